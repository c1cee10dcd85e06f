/*
 * Gives one shared Handler for posting Runnables, used by TaskManager's "other thread" methods.
 * The singleton is built with double-checked locking on TaskManager.class, the same lock
 * TaskManager uses for its own instance.
 */
package org.cocos2dx.javascript.util;

import android.os.Handler;

public class NormalHand {
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of whichever thread
     * first calls getInstance.
     */
    private Handler NormalHandler = new Handler();
    private static volatile NormalHand instance = null;

    private NormalHand() {
    }

    public static NormalHand getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new NormalHand();
                }
            }
        }
        return instance;
    }

    public void run_proxy(Runnable r) {
        this.NormalHandler.post(r);
    }

    public void run_proxyDelayed(Runnable r, int offset) {
        this.NormalHandler.postDelayed(r, offset);
    }
}
