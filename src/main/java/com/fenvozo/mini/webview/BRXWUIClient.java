/*
 * A UI client for the Crosswalk view that adds nothing to XWalkUIClient's own behaviour.
 */
package com.fenvozo.mini.webview;

import android.app.Activity;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class BRXWUIClient extends XWalkUIClient {
    public BRXWUIClient(XWalkView view, Activity activity) {
        super(view);
    }
}
