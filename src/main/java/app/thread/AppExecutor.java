/*
 * Forwards all task scheduling to a replaceable TaskExecutor held in delegate, and exposes itself
 * as a lazily created singleton. delegate starts as a BackgroundExecutor; assigning another
 * executor redirects every later call, while defaultExecutor keeps the original.
 */
package app.thread;

import java.util.concurrent.Executor;

public class AppExecutor extends TaskExecutor {

    public TaskExecutor defaultExecutor = new BackgroundExecutor();
    public TaskExecutor delegate = defaultExecutor;
    /**
     * Adapts background scheduling to java.util.concurrent.Executor and looks up the singleton on
     * each call, so a replaced delegate takes effect.
     */
    private static final Executor backgroundExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeInBackground(command);
        }
    };
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnMainThread(command);
        }
    };
    public static volatile AppExecutor instance;

    /**
     * The volatile field lets the fast path skip the lock once the instance is set, and the second
     * check inside the lock stops two threads from each creating one.
     */
    public static TaskExecutor getInstance() {
        if (instance != null)
            return instance;
        synchronized (AppExecutor.class) {
            if (instance == null)
                instance = new AppExecutor();
            return instance;
        }
    }

    @Override
    public void executeInBackground(Runnable runnable) {
        delegate.executeInBackground(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void executeOnMainThread(Runnable runnable) {
        delegate.executeOnMainThread(runnable);
    }
}
