/*
 * Routes Runnables to the main thread, to NormalHand's shared Handler, or to a fresh single-thread
 * executor, all through one lazily built singleton. The main-thread Handler is bound to the main
 * Looper, so it works no matter which thread creates the manager.
 */
package org.cocos2dx.javascript.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    private static volatile TaskManager manager;
    /**
     * Tied to Looper.getMainLooper, so posted work runs on the UI thread even when posted from
     * another thread.
     */
    private Handler MainHandler = new Handler(Looper.getMainLooper());

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (manager == null) {
            synchronized (TaskManager.class) {
                if (manager == null) {
                    manager = new TaskManager();
                }
            }
        }
        return manager;
    }

    public void runOnMainThread(Runnable r) {
        MainHandler.post(r);
    }


    public void runOnMainThreadDelayed(Runnable r, int time) {
        MainHandler.postDelayed(r, time);
    }

    /**
     * Runs on the thread whose Looper NormalHand's Handler was bound to, that is, whichever thread
     * first called NormalHand.getInstance.
     */
    public void runOnOtherThread(Runnable r) {
        NormalHand.getInstance().run_proxy(r);
    }

    public void runOnOtherThreadDelayed(Runnable r, int time) {
        NormalHand.getInstance().run_proxyDelayed(r, time);
    }

    /**
     * Each call builds its own executor, so separate calls can run at the same time on different
     * threads.
     */
    public void runOnSingleThreadPool(Runnable r) {
        ExecutorService threadPool = Executors
                .newSingleThreadExecutor();
        threadPool.execute(r);
        // Its thread ends once r has run.
        threadPool.shutdown();
    }
}
