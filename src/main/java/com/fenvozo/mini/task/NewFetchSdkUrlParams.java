/*
 * Adds the saved device id, game id and channel id to the caller's map, overwriting those keys,
 * and returns that same map, so the map must be mutable.
 */
package com.fenvozo.mini.task;

import android.content.Context;

import com.fenvozo.mini.util.UtilSharedPreferences;

import java.util.Map;

public class NewFetchSdkUrlParams {
    private final Context mContext;

    public NewFetchSdkUrlParams(Context context) {
        mContext = context;
    }

    public Map<String, String> fetchParams(Map<String, String> params) {
        UtilSharedPreferences prefs = UtilSharedPreferences.getInstance(mContext);
        params.put("deviceId", prefs.getDeviceId(mContext));
        // Ids that were never saved read as 0, so they are sent as "0".
        params.put("gameId", String.valueOf(prefs.getGameId(mContext)));
        params.put("channelId", String.valueOf(prefs.getChannelId(mContext)));
        return params;
    }
}
