/*
 * Keeps one process-wide Volley queue: getRequestQueue gives null until initialize runs, and each
 * initialize call builds a new queue from the application context.
 */
package com.fenvozo.mini.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private static RequestQueue sRequestQueue;

    public static void initialize(Context context) {
        sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }
}
