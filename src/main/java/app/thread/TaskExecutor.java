/*
 * Abstract scheduler. Subclasses supply the three primitives, and the two concrete methods are
 * built on top of them.
 */
package app.thread;

/**
 * Runs work in the background or on the main thread; AppExecutor hands out the shared one.
 */
public abstract class TaskExecutor {

    public abstract void executeInBackground(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public void executeOnMainThread(Runnable runnable) {
        // Running at once keeps the work in order with the caller's following code. From another
        // thread it runs later, after whatever the main thread already has queued.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    public void execute(Runnable runnable) {
        // Plain execute always means background.
        executeInBackground(runnable);
    }
}
