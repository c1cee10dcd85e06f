/*
 * Stand-in for the Cocos engine's activity (org.cocos2dx.lib). A plain Activity whose content is
 * one empty frame where the engine's GL view would be. There is no GL thread without the engine,
 * so runOnGLThread posts to the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
