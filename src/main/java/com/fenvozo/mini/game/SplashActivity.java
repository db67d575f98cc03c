/*
 * Splash screen that gates the game launch. onResume asks for storage permissions, then
 * phone-state permission, one round each, and otherwise calls initData. After a one-second delay,
 * initData checks the network, resolves the channel code, starts the device-ID lookup, and posts
 * to the game-init endpoint. A reply with status 1 stores the game and channel ids, then opens
 * BRCrossWalkGameActivity with the returned URL and finishes this screen.
 */
package com.fenvozo.mini.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.fenvozo.game.rexue.R;
import com.fenvozo.mini.code.impl.JsonObjectCoder;
import com.fenvozo.mini.network.TwitterRestClient;
import com.fenvozo.mini.task.NewFetchSdkUrlParams;
import com.fenvozo.mini.task.SdkAsyncHttpProgressBarResponseHandler;
import com.fenvozo.mini.util.ApkCommentChannelHelper;
import com.fenvozo.mini.util.MiitHelper;
import com.fenvozo.mini.util.UtilData;
import com.fenvozo.mini.util.UtilSharedPreferences;
import com.fenvozo.mini.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
    private JsonObjectCoder mJsonObjectCoder;
    /**
     * Empty until initChannelCode runs; it is sent to the init request and forwarded to the game
     * activity.
     */
    private String mChannelCode = "";

    private boolean gameInitFinish = false;
    private String gameUrl = "";
    /**
     * 0 means nothing has been asked, 1 means storage was asked, and 2 means phone state was
     * asked. Each permission dialog pauses and resumes the activity, and this counter stops the
     * same request repeating.
     */
    private int permissionsAsked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mJsonObjectCoder = new JsonObjectCoder();
    }

    private void initData(){
        // Waits 1000 ms on the main looper before running the network check, channel lookup and
        // init request in that order.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                //检查网络
                Utils.getInstance().checkNet(SplashActivity.this);
                initChannelCode();
                doGameInit();
            }
        },1000);
    }

    private void initChannelCode(){
        String channelCodeTmp = ApkCommentChannelHelper.getChannel(SplashActivity.this);
        // Falls back to "yxchannelmain" when no channel can be read from the APK.
        if(TextUtils.isEmpty(channelCodeTmp)){
            channelCodeTmp = "yxchannelmain";
        }
        mChannelCode = channelCodeTmp;

        MiitHelper.AppIdsUpdater listener = new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids)
            {
                // The ids string is decoded as JSON; a "support" value of "false" falls back to
                // Utils.getDeviceId.
                Map<String,Object> map = mJsonObjectCoder.decode(ids, null);
                String stringSupport = map.get("support").toString();
                if(stringSupport.equals("false")){
                    //手机厂商不支持获取ID
                    Utils.getInstance().getDeviceId(SplashActivity.this);
                }else{
                    String OAID = map.get("OAID").toString();
                    String VAID = map.get("VAID").toString();
                    String AAID = map.get("AAID").toString();

                    // The first non-empty id wins in the order OAID, VAID, AAID: with OAID "" and
                    // VAID "v1", "v1" is saved. If all are empty, the code falls back to
                    // Utils.getDeviceId.
                    String firstDeviceId = "";
                    if(!TextUtils.isEmpty(OAID)){
                        firstDeviceId = OAID;
                    }else if(!TextUtils.isEmpty(VAID)){
                        firstDeviceId = VAID;
                    }else if(!TextUtils.isEmpty(AAID)){
                        firstDeviceId = AAID;
                    }

                    if(TextUtils.isEmpty(firstDeviceId)){
                        //厂商没有返回ID
                        Utils.getInstance().getDeviceId(SplashActivity.this);
                    }else{
                        //厂商返回ID
                        UtilSharedPreferences.getInstance(SplashActivity.this).saveDeviceId(SplashActivity.this, firstDeviceId);
                    }
                }
            }
        };
        MiitHelper appIdsHelper = new MiitHelper(listener);
        // The ids arrive through the listener's OnIdsAvalid callback rather than as a return
        // value.
        appIdsHelper.getDeviceIds(SplashActivity.this);
    }



    private void toLoginActivity(String gameUrlTmp){
        Intent intent = new Intent(SplashActivity.this, BRCrossWalkGameActivity.class);
        intent.putExtra("gameUrl",gameUrlTmp);
        intent.putExtra("channelCode",mChannelCode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Trace: storage missing on first resume sets the counter to 1 and asks; the next resume
        // skips storage and asks for phone state if it is missing, setting 2. Once neither branch
        // applies, initData runs. With everything already granted, initData runs straight away.
        if(permissionsAsked < 1 && (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)){
            permissionsAsked = 1;
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else if(permissionsAsked < 2 && ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            permissionsAsked = 2;
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
        }else{
            initData();
        }
    }

    private void doGameInit() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("channelCode", mChannelCode);
        paramsMap.put("sdkPlatform", "yxchannelmain");

        String urlCheck = "/wd/game/init";
        // The channel code and fixed sdkPlatform are wrapped by NewFetchSdkUrlParams before
        // posting to the init path.
        TwitterRestClient.post(UtilData.getNewUserUrl(urlCheck), new NewFetchSdkUrlParams(SplashActivity.this).fetchParams(paramsMap), new SdkAsyncHttpProgressBarResponseHandler(SplashActivity.this) {
            @Override
            public void onSuccess(int statusCode, Map<String, String> headers, byte[] response) {

                Map<String,Object> result = mJsonObjectCoder.decode(new String(response), null);
                // Only HTTP 200 is acted on. Status 1 launches the game, while any other status
                // shows the server's msg as a toast and leaves the splash screen open.
                if(statusCode==200){
                    if(Integer.parseInt(result.get("status").toString())==1){

                        gameUrl = result.get("gameUrl").toString();
                        int gameId = Integer.parseInt(result.get("gameId").toString());
                        int channelId = Integer.parseInt(result.get("channelId").toString());


                        UtilSharedPreferences.getInstance(SplashActivity.this).saveGameId(SplashActivity.this,gameId);
                        UtilSharedPreferences.getInstance(SplashActivity.this).saveChannelId(SplashActivity.this,channelId);

                        // The flag must be set before checkToLogin, which launches the game only
                        // when it is true.
                        gameInitFinish = true;

                        checkToLogin();
                    }else{
                        Utils.getInstance().toast(SplashActivity.this,result.get("msg").toString());
                    }
                }
            }
        });
    }

    private void checkToLogin(){
        if(gameInitFinish){
            // Passes the URL stored by doGameInit to the game activity, which then finishes this
            // screen.
            toLoginActivity(gameUrl);
        }
    }
}
