/*
 * Provides one lazily built, process-wide executor holder. Its diskIO executor runs tasks one at a
 * time on a single background thread. MainThreadExecutor posts tasks to a Handler on the main
 * looper.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public final Executor diskIO;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
    }

    public static AppExecutors instance;
    public static final Object lock = new Object();
    /**
     * Checks once without the lock and again while holding it, so two threads racing on first use
     * still construct only one holder.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(3),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }

    public static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main looper, so posted commands run on the UI thread in
         * posting order.
         */
        public Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }

}
