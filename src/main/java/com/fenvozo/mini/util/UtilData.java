/*
 * Builds request urls by appending a path to the game.server property, or to its built-in default
 * when the property is unset.
 */
package com.fenvozo.mini.util;

public class UtilData {
    /** The game server's address, set by the system property game.server. */
    public static String getNewUserUrl(String path) {
        return System.getProperty("game.server", "http://localhost:8080") + path;
    }
}
