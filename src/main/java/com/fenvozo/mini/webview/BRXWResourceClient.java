/*
 * Keeps http and https links inside the web view and hands every other link to the system as a
 * view intent.
 */
package com.fenvozo.mini.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

public class BRXWResourceClient extends XWalkResourceClient {
    private final Activity mActivity;

    public BRXWResourceClient(XWalkView view, Activity activity) {
        super(view);
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        // The match covers the whole string and is case-sensitive, so an upper-case HTTP: link
        // also leaves the view.
        if (url.matches("https?:.*")) {
            return false;
        }
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
