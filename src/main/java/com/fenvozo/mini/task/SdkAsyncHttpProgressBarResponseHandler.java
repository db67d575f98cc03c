/*
 * Ties a progress dialog to one request: onStart shows it, onFinish dismisses it, subclasses get
 * the raw reply through onSuccess, and failures are handled here. onStart must come before
 * onFinish, since the dialog field is set only there.
 */
package com.fenvozo.mini.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvozo.mini.util.Utils;

import java.util.Map;

public abstract class SdkAsyncHttpProgressBarResponseHandler implements Response.ErrorListener {
    private final Context mContext;
    private ProgressDialog mDialog;

    public SdkAsyncHttpProgressBarResponseHandler(Context context) {
        mContext = context;
    }

    public void onStart() {
        // ProgressDialog.show with these arguments makes a dialog the user cannot cancel.
        mDialog = ProgressDialog.show(mContext, null, "加载中…");
    }

    public void onFinish() {
        mDialog.dismiss();
    }

    public abstract void onSuccess(int statusCode, Map<String, String> headers, byte[] response);

    @Override
    public void onErrorResponse(VolleyError error) {
        onFinish();
        Utils.getInstance().toast(mContext, "网络请求失败，请稍后重试");
    }
}
