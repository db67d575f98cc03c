/*
 * Shows a payment page in a second XWalkView, opened by the game activity with its URL in the
 * "payUrl" extra. Setup mirrors the game screen and likewise waits for onXWalkReady before
 * loading. The page reports its outcome through the same appAndroidJS bridge name; the bridge may
 * log a purchase, then always closes this screen, which returns the user to the game underneath.
 */
package com.fenvozo.mini.game;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.fenvozo.mini.webview.BRXWResourceClient;
import com.fenvozo.mini.webview.BRXWUIClient;
import com.bytedance.applog.GameReportHelper;

import java.io.File;

import com.fenvozo.game.rexue.R;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkActivity;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;

public class CWPayWebViewActivity extends XWalkActivity {
    private static final String APP_CACHE_DIRNAME = File.separator + "br_web_cache";
    private XWalkView mWebView;
    private String payUrl;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        mWebView = findViewById(R.id.web_view);

        Bundle bundle = getIntent().getExtras();
        // Requires the "payUrl" extra that BRCrossWalkGameActivity puts on the intent.
        payUrl = bundle.getString("payUrl");
    }

    @Override
    protected void onXWalkReady() {
        // The URL read in onCreate is loaded only here, once the runtime is ready.
        this.initWebView();
    }


    private void initWebView() {
        mWebView.clearCache(true);
        XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, true);
        XWalkSettings webSettings = mWebView.getSettings();

        webSettings.setLayoutAlgorithm(XWalkSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setSaveFormData(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(1);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.addJavascriptInterface(new JSInterfaceObj(), "appAndroidJS");
        mWebView.setUIClient(new BRXWUIClient(mWebView, this));
        mWebView.setResourceClient(new BRXWResourceClient(mWebView, this));

        Log.i("打开支付页面", payUrl);
        //可以尝试在这里拼接参数
        mWebView.loadUrl(payUrl);
    }


    private class JSInterfaceObj {
        /**
         * 支付结果回调
         */
        @JavascriptInterface
        public void payWebViewCancel(String tradeNo, String payResult, String amount) {

            if (BRCrossWalkGameActivity.isAd == 1) {
                if (payResult.equals("success")) {
                    int amountYuan = Integer.valueOf(amount) / 100;
                    Log.i("广告头条上报", "支付完成" + amountYuan);
                    GameReportHelper.onEventPurchase("道具", "道具", "1008", 1, tradeNo, "¥", true, amountYuan);//建议按照真实代码录入
                }
            }

            // Finishing is posted to the main thread, so the screen closes whether or not a
            // purchase was reported.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CWPayWebViewActivity.this.finish();
                }
            });
        }
    }
}
