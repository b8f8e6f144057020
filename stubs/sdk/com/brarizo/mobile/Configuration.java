/*
 * Stand-in for the BFD SDK's Configuration (no registry serves it): keeps the debug switch, which
 * nothing else reads here.
 */
package com.brarizo.mobile;

public class Configuration {
    private static final Configuration instance = new Configuration();
    private boolean debugMode;

    public static Configuration getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
