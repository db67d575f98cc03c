/*
 * Runs once per process before any activity: initialises VolleySingleton, then JLibrary, whose
 * failure is only printed so startup still continues.
 */
package com.fenvozo.mini.game;

import android.app.Application;

import com.fenvozo.mini.network.VolleySingleton;
import com.bun.miitmdid.core.JLibrary;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();


        VolleySingleton.initialize(this);

        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
