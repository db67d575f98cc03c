/*
 * Stores the device id, game id and channel id in the private preferences file "game", opening it
 * from the given context on each call. getInstance ignores its context and always returns the one
 * shared instance.
 */
package com.fenvozo.mini.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilSharedPreferences {
    private static final UtilSharedPreferences INSTANCE = new UtilSharedPreferences();

    public static UtilSharedPreferences getInstance(Context context) {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("game", Context.MODE_PRIVATE);
    }

    public void saveDeviceId(Context context, String deviceId) {
        // apply writes to disk in the background, but a get that follows already sees the new
        // value.
        prefs(context).edit().putString("deviceId", deviceId).apply();
    }

    public String getDeviceId(Context context) {
        // Before any save this gives "", and the int getters below give 0.
        return prefs(context).getString("deviceId", "");
    }

    public void saveGameId(Context context, int gameId) {
        prefs(context).edit().putInt("gameId", gameId).apply();
    }

    public int getGameId(Context context) {
        return prefs(context).getInt("gameId", 0);
    }

    public void saveChannelId(Context context, int channelId) {
        prefs(context).edit().putInt("channelId", channelId).apply();
    }

    public int getChannelId(Context context) {
        return prefs(context).getInt("channelId", 0);
    }
}
