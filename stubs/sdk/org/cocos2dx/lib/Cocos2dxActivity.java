/*
 * Stand-in for cocos2d-x's Cocos2dxActivity (the game engine's host activity; no registry serves
 * it and the engine is not rebuilt): a plain Activity that gives the game's Java side its GL view
 * and the engine's writable folder (the app's files folder).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.writablePath = getFilesDir().getAbsolutePath();
    }

    public Cocos2dxGLSurfaceView GetGLSurfaceView() {
        return glSurfaceView;
    }
}
