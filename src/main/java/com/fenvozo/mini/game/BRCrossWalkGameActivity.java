/*
 * Hosts the game web page in a Crosswalk XWalkView and bridges it to native code. onCreate reads
 * the game URL and channel code from the launching intent, appends the isAd and appVer query
 * parameters and, when the static isAd flag is 1, starts AppLog. The view is set up and loaded
 * only once onXWalkReady fires. The page calls back through the appAndroidJS bridge to open
 * payment, report registration or login, and navigate. Resume and pause are forwarded to AppLog
 * under the same flag, and the back key asks before ending the whole process.
 */
package com.fenvozo.mini.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.fenvozo.mini.network.TwitterRestClient;
import com.fenvozo.mini.task.NewFetchSdkUrlParams;
import com.fenvozo.mini.task.SdkAsyncHttpProgressBarResponseHandler;
import com.fenvozo.mini.util.UtilData;
import com.fenvozo.mini.webview.BRXWResourceClient;
import com.fenvozo.mini.webview.BRXWUIClient;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.fenvozo.game.rexue.R;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkActivity;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkView;

public class BRCrossWalkGameActivity extends XWalkActivity {
    private static final String APP_CACHE_DIRNAME = File.separator + "br_web_cache";

    /**
     * The payment screen reads this same static flag, so one value switches reporting for both
     * activities; any value other than 1 skips every AppLog and GameReportHelper call shown here.
     */
    public static int isAd = 0;
    /**
     * Sent to the page as the appVer query parameter alongside isAd.
     */
    private static int appVer = 2;

    private XWalkView mWebView;

    private String mGameUrl;
    private String mChannel;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * bridge callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler();


    @Override
    protected void onXWalkReady() {
        // Settings and loadUrl are deferred to this callback because the view is not usable until
        // the Crosswalk runtime is ready; onCreate only looks the view up.
        this.initWebView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        mWebView = findViewById(R.id.web_view);


        // The launching intent must carry extras; SplashActivity supplies both gameUrl and
        // channelCode.
        Bundle bundle = getIntent().getExtras();
        mGameUrl = bundle.getString("gameUrl");
        mChannel = bundle.getString("channelCode");
        // Parameters are joined with "&", so the incoming URL is expected to already hold a query:
        // "g?x=1" becomes "g?x=1&isAd=0&appVer=2".
        mGameUrl += "&isAd=" + String.valueOf(isAd) + "&appVer=" + String.valueOf(appVer);

        if (BRCrossWalkGameActivity.isAd == 1) {
            Log.i("开始初始化广告头条", "开始初始化广告" + mChannel);
            // The channel code from the intent is passed to AppLog as its channel.
            InitConfig config = new InitConfig("210835", mChannel);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setAutoStart(true);
            config.setEnablePlay(true);
            // Initialised in onCreate so the SDK is ready before onResume forwards to
            // AppLog.onResume.
            AppLog.init(this, config);
        }
    }

    private void initWebView() {
        // Clears cached resources on every start, so the game is fetched fresh each launch.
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
        // JavaScript must stay enabled, or the page cannot reach the appAndroidJS bridge
        // registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(1);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        // The page calls these methods as appAndroidJS.*; the payment screen registers its own
        // object under the same name.
        mWebView.addJavascriptInterface(new JSInterfaceObj(), "appAndroidJS");
        mWebView.setUIClient(new BRXWUIClient(mWebView, this));
        mWebView.setResourceClient(new BRXWResourceClient(mWebView, this));

        Log.i("webView地址", mGameUrl);
        //可以尝试在这里拼接参数
        mWebView.loadUrl(mGameUrl);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Guarded by the same isAd check as AppLog.init, so these calls are made only when the SDK
        // was started.
        if (isAd == 1) {
            AppLog.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isAd == 1) {
            AppLog.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Crosswalk view's resources when the activity is destroyed.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and replaced by an exit prompt; Cancel just closes the dialog, while
        // Confirm finishes the activity and then kills the app process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setMessage("是否退出游戏？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).create().show();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Bridge methods invoked from page script; every UI step is handed to the main thread through
     * mHandler or runOnUiThread rather than touching views directly.
     */
    private class JSInterfaceObj {

        /**
         * 跳转支付网页
         *
         * @param wxPayUrl 支付地址
         */
        @JavascriptInterface
        public void goToPayWebView(final String wxPayUrl) {
            // Starts the payment screen with the URL in the "payUrl" extra; the game activity
            // stays underneath and is shown again when that screen finishes.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BRCrossWalkGameActivity.this, CWPayWebViewActivity.class);
                    intent.putExtra("payUrl", wxPayUrl);
                    BRCrossWalkGameActivity.this.startActivity(intent);
                }
            });
        }


        /**
         * 玩家注册成功
         *
         * @param registerType 注册方式(微信和快捷)
         * @param goUrl        游戏地址

         */
        @JavascriptInterface
        public void gameRegisterSuccess(String registerType, final String goUrl) {
            // The key=value summary is sent through doText once on entry and again when isAd is 1.
            String commitInfo = "registerTypeName=" + registerType + "&goRul=" + goUrl;
            doText("进入客户端：" + commitInfo);
            if (isAd == 1) {
                doText("执行头条上报：" + commitInfo);
                Log.i("广告头条上报", "注册成功" + goUrl);
                // The register event always reports "wechat" as the method, whatever registerType
                // was passed.
                GameReportHelper.onEventRegister("wechat", true);//建议按照真实代码录入

                Log.i("广告头条上报1111", "注册成功111" + goUrl);
            }

            // Navigates this same view to goUrl, replacing the current page.
            BRCrossWalkGameActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    BRCrossWalkGameActivity.this.mWebView.loadUrl(goUrl);
                }
            });
        }


        /**
         * 玩家登录成功
         *
         * @param loginType 登录方式(微信和快捷)
         * @param goUrl     游戏地址
         */
        @JavascriptInterface
        public void gameLoginSuccess(String loginType, final String goUrl) {
            if (isAd == 1) {
                Log.i("广告头条上报", "登录成功" + goUrl);
                // The login event always reports "login" as the method, ignoring loginType.
                GameReportHelper.onEventLogin("login", true);//按照真实登录方式填写
            }
            BRCrossWalkGameActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Navigates this same view to goUrl on the UI thread.
                    BRCrossWalkGameActivity.this.mWebView.loadUrl(goUrl);
                }
            });
        }
    }


    /**
     * Posts the message with the channel code and a fixed sdkPlatform to the "/test/msg_data"
     * path, resolved through UtilData.getNewUserUrl. The empty onSuccess means any reply is
     * ignored.
     */
    private void doText(String msgData) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("msgData", msgData);
        paramsMap.put("channelCode", mChannel);
        paramsMap.put("sdkPlatform", "yxchannelmain");
        String urlCheck = "/test/msg_data";
        TwitterRestClient.post(UtilData.getNewUserUrl(urlCheck), new NewFetchSdkUrlParams(BRCrossWalkGameActivity.this).fetchParams(paramsMap), new SdkAsyncHttpProgressBarResponseHandler(BRCrossWalkGameActivity.this) {
            @Override
            public void onSuccess(int statusCode, Map<String, String> headers, byte[] response) {

            }
        });
    }

}
