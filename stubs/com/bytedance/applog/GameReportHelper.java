// Stand-in for the ad SDK's GameReportHelper: reports nothing, logs each event under the tag AppLog.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("AppLog", "register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i("AppLog", "login " + method + " " + success);
    }

    /**
     * type, name, num and currency are dropped here, while the SDK's onEventPurchase reports them
     * with the rest.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.i("AppLog", "purchase " + id + " " + channel + " " + success + " " + amount);
    }
}
