// Stand-in for the device-id SDK: answers with the ids this device is set to have (OAID, VAID, AAID);
// none, the default, means the maker does not support them.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static String[] deviceIds;

    public interface IdsListener {
        void OnSupport(boolean support, String[] ids);
    }

    public static void InitSdk(Context context, IdsListener listener) {
        listener.OnSupport(deviceIds != null, deviceIds);
    }
}
