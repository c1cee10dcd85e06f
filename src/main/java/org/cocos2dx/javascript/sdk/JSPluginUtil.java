package org.cocos2dx.javascript.sdk;

import org.cocos2dx.javascript.AppActivity;

/**
 * Runs work on the game's threads: the GL thread for script calls, the UI thread for views.
 */
public class JSPluginUtil {
    public static void runOnGLThread(Runnable runnable) {
        AppActivity.appActivity.runOnGLThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        AppActivity.appActivity.runOnUiThread(runnable);
    }
}
