/*
 * Small helpers on one shared instance: a network check that only warns by toast, copying the
 * phone's ANDROID_ID into saved preferences, and short toasts.
 */
package com.fenvozo.mini.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

public class Utils {
    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    public void checkNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Both a null active network and one that is not yet connected get the warning.
        if (info == null || !info.isConnected()) {
            toast(context, "网络不可用，请检查网络设置");
        }
    }

    public void getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The id is saved, not returned; code reads it back through
        // UtilSharedPreferences.getDeviceId.
        UtilSharedPreferences.getInstance(context).saveDeviceId(context, id);
    }

    public void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
