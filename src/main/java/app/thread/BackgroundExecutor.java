/*
 * Runs background tasks on a fixed pool of five threads, and posts main-thread tasks through a
 * Handler on the main Looper.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor extends TaskExecutor {

    public final Object lock = new Object();

    /**
     * Once all five threads are busy, further tasks wait in the pool's queue.
     */
    public ExecutorService workers = Executors.newFixedThreadPool(5);
    public Handler mainHandler;

    @Override
    public void executeInBackground(Runnable runnable) {
        workers.execute(runnable);

    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The Handler is created on first use and bound to the main Looper, so posts from any
        // thread run on the main thread.
        if (mainHandler == null) {
            synchronized (lock) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // 通过handler post runnable
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
