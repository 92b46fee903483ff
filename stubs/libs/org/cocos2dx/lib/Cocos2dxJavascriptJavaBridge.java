/*
 * Stand-in for the Cocos2d-x bridge from Java to the game's JavaScript. No script engine runs here:
 * each script the game is given is logged under the tag "evalString".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "evalString";

    /**
     * Logs the script and returns nothing, while Cocos2d-x's native evalString runs it and returns
     * an int.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
