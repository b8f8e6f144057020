/*
 * Stand-in for cocos2d-x's Cocos2dxHelper: the engine's writable folder, which the stand-in
 * Cocos2dxActivity sets to the app's files folder when it is created.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    static String writablePath = "";

    public static String getCocos2dxWritablePath() {
        return writablePath;
    }
}
