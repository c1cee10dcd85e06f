/*
 * Stand-in for the Cocos engine's script bridge (org.cocos2dx.lib), which this project does not
 * hold. The engine would run the script; here it is written to the log so a run can read what the
 * app told the game's scripts.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
