/*
 * Stand-in for the engine's GL view (a cocos2d-x fork's Cocos2dxGLSurfaceView): without the
 * engine there is no text field in the game to take the input string, so it is kept and nothing
 * more.
 */
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
    private String inputString = "";

    public void SetInputString(String str) {
        inputString = str;
    }
}
