// Stand-in for Crosswalk's XWalkPreferences: there is no runtime to debug, so values are dropped.
package org.xwalk.core;

public class XWalkPreferences {
    public static final String REMOTE_DEBUGGING = "remote-debugging";

    public static void setValue(String key, boolean enabled) {
    }
}
