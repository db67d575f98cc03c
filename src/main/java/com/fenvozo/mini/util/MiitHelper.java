/*
 * Asks the device-id SDK for this device's ids and passes them on as one JSON string. getDeviceIds
 * starts the SDK, and its OnSupport callback builds the string and hands it to the listener.
 */
package com.fenvozo.mini.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MiitHelper implements MdidSdkHelper.IdsListener {
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private static final String[] KEYS = {"OAID", "VAID", "AAID"};
    private final AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean support, String[] ids) {
        Map<String, Object> json = new HashMap<>();
        json.put("support", support);
        for (int i = 0; i < KEYS.length; i++) {
            // Missing ids become "", so all three keys always appear; a non-null array needs at
            // least three entries.
            json.put(KEYS[i], ids == null || ids[i] == null ? "" : ids[i]);
        }
        mListener.OnIdsAvalid(new JSONObject(json).toString());
    }
}
