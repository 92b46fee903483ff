package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The one place AppActivity hands its context, its game view and its lifecycle to.
 * The app wraps no further SDK through it, so the lifecycle calls end here.
 */
public class SDKWrapper {

    /**
     * Made eagerly, so getInstance never returns null and every caller shares this one object.
     */
    private static final SDKWrapper instance = new SDKWrapper();

    /**
     * Package-private: AppActivityTest reads this field and glSurfaceView to check that the
     * activity handed over itself and its game view.
     */
    Context context;
    GLSurfaceView glSurfaceView;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * This also replaces the context given to init, so whichever call comes last wins.
     */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        this.glSurfaceView = view;
        this.context = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
