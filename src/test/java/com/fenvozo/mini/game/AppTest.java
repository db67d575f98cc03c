/*
 * Runs the app's screens under Robolectric against the stub game server, which is started once on
 * a free port. setUp resets JVM-wide state that tests change: the game.server property, the stub
 * SDK's device ids and the ad switch. The js helper imitates page script calls, and page loads are
 * read back from the stub XWalkView. Replies arrive on Volley threads, so tests that need one go
 * through StartApp.open or StartApp.waitFor.
 */
package com.fenvozo.mini.game;

import static android.Manifest.permission.*;
import static android.view.KeyEvent.KEYCODE_BACK;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.fenvozo.game.rexue.R;
import com.fenvozo.mini.network.VolleySingleton;
import com.fenvozo.mini.util.UtilSharedPreferences;
import com.fenvozo.mini.webview.*;
import com.bun.miitmdid.core.MdidSdkHelper;

import gameserver.GameServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.xwalk.core.XWalkView;

import java.io.*;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static String address;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and the real port is then read back from the
        // bound address.
        address = "http://localhost:" + GameServer.start(0).getAddress().getPort();
    }

    @Before
    public void setUp() {
        // UtilData builds every request url from this property, so requests reach the stub server.
        System.setProperty("game.server", address);
        // null makes the stub SDK report no support, which is the ANDROID_ID fallback case.
        MdidSdkHelper.deviceIds = null;
        BRCrossWalkGameActivity.isAd = 0;
    }

    /**
     * ApkCommentChannelHelper reads this file's zip comment as the channel; passing null writes no
     * comment.
     */
    private void installApk(String comment) throws IOException {
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // A zip with no entries fails on close, so one empty entry is written.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment(comment);
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    /**
     * setup runs create through resume, and the stub XWalkActivity counts that first resume as the
     * runtime being ready.
     */
    private static ActivityController<BRCrossWalkGameActivity> game() {
        return Robolectric.buildActivity(BRCrossWalkGameActivity.class, new Intent().putExtra("gameUrl", "http://g/?c=1").putExtra("channelCode", "yxchannelhw")).setup();
    }

    private static Activity pay() {
        return Robolectric.buildActivity(CWPayWebViewActivity.class, new Intent().putExtra("payUrl", "http://pay/1")).setup().get();
    }

    private static XWalkView web(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /**
     * Calls the annotated method of the object registered as appAndroidJS, as page script would,
     * passing every argument as a String.
     */
    private static void js(Activity activity, String method, String... args) throws Exception {
        web(activity).callJavascriptInterface("appAndroidJS", method, args);
    }

    /**
     * No screen is opened here, so the queue and the InitEntry log must already exist when the
     * test starts.
     */
    @Test
    public void appStartSetsUpVolleyAndDeviceIdSdk() {
        assertNotNull(VolleySingleton.getRequestQueue());
        assertEquals("InitEntry", ShadowLog.getLogsForTag("JLibrary").get(0).msg);
    }

    @Test
    public void permissionsStorageThenPhoneStateAskedOnceBeforeGoingOn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions);
        splash.pause().resume();
        assertArrayEquals(new String[] {READ_PHONE_STATE}, shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions);
        // No progress dialog appears in the two seconds after the second request; one appears a
        // second after the next resume.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        splash.pause().resume();
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void noNetworkIsToldToTheUser() throws Exception {
        // A null active network is the case that Utils.checkNet toasts about.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StartApp.open();
        assertTrue(ShadowToast.showedToast("网络不可用，请检查网络设置"));
    }

    @Test
    public void channelFromTheApkCommentIsSentAndAnUnknownOneGetsTheServersMsg() throws Exception {
        installApk("nochannel");
        assertNull(StartApp.open());
        assertEquals("unknown channel nochannel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstNonEmptyDeviceIdIsSavedAndSent() throws Exception {
        // OAID is empty, so VAID is the first usable id; the stub server puts the sent deviceId at
        // the end of gameUrl.
        MdidSdkHelper.deviceIds = new String[] {"", "vaid-1", "aaid-1"};
        assertTrue(StartApp.open().getStringExtra("gameUrl").endsWith("deviceId=vaid-1"));
    }

    @Test
    public void deviceIdSdkNotSupportedSavesThePhonesOwnId() throws Exception {
        // With deviceIds null the SDK reports no support, so the ANDROID_ID set here is what gets
        // sent.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        assertTrue(StartApp.open().getStringExtra("gameUrl").endsWith("deviceId=android-1"));
    }

    @Test
    public void gameInitOpensTheGameScreenWithItsUrl() throws Exception {
        // With no comment the channel code sent is yxchannelmain, the stub's one known channel
        // with id 1, and the server answers with gameId 7.
        installApk(null);
        Intent game = StartApp.open();
        assertEquals(BRCrossWalkGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("yxchannelmain", game.getStringExtra("channelCode"));
        assertTrue(game.getStringExtra("gameUrl").startsWith(address + "/game?channelId=1&"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(7, UtilSharedPreferences.getInstance(app).getGameId(app));
    }

    @Test
    public void gameInitFailedRequestToastsAndClosesTheDialog() throws Exception {
        // Nothing listens on port 1, so the handler's error path runs: the dialog is dismissed,
        // the failure toast is shown and no screen opens.
        System.setProperty("game.server", "http://localhost:1");
        assertNull(StartApp.open());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameScreenLoadsGameUrlWithItsClients() {
        XWalkView web = web(game().get());
        // isAd=0 comes from setUp, and with ads off AppLog gets no entries.
        assertEquals("http://g/?c=1&isAd=0&appVer=2", web.getUrl());
        assertTrue(web.getUIClient() instanceof BRXWUIClient);
        assertTrue(web.getResourceClient() instanceof BRXWResourceClient);
        assertTrue(ShadowLog.getLogsForTag("AppLog").isEmpty());
    }

    @Test
    public void jsGoToPayWebViewOpensThePayScreen() throws Exception {
        js(game().get(), "goToPayWebView", "http://pay/1");
        // Idling first lets any work the call posted to the main looper run before the check.
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(CWPayWebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://pay/1", pay.getStringExtra("payUrl"));
    }

    @Test
    public void jsRegisterSuccessPostsMsgDataThenLoadsGoUrl() throws Exception {
        Activity game = game().get();
        // Cleared first, so a message left by an earlier test cannot end the wait.
        GameServer.lastMessage = null;
        js(game, "gameRegisterSuccess", "wechat", "http://g/home");
        // The go url loads at once, while the msg_data post finishes later on Volley's threads.
        assertEquals("http://g/home", web(game).getUrl());
        StartApp.waitFor(() -> GameServer.lastMessage != null);
        // lastMessage is the toString of the decoded form map, which gives the key=value text.
        assertTrue(GameServer.lastMessage.contains("msgData=进入客户端：registerTypeName=wechat&goRul=http://g/home"));
    }

    @Test
    public void jsLoginSuccessLoadsGoUrl() throws Exception {
        Activity game = game().get();
        js(game, "gameLoginSuccess", "quick", "http://g/home");
        assertEquals("http://g/home", web(game).getUrl());
    }

    @Test
    public void payScreenLoadsPayUrlAndJsCancelClosesIt() throws Exception {
        Activity pay = pay();
        assertEquals("http://pay/1", web(pay).getUrl());
        js(pay, "payWebViewCancel", "T1", "cancel", "600");
        ShadowLooper.idleMainLooper();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void backKeyAsksBeforeLeavingTheGame() {
        Activity game = game().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK);
        // true means the key was consumed and a confirm dialog is shown instead of the screen
        // finishing.
        assertTrue(game.onKeyDown(KEYCODE_BACK, back));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        // The negative button only closes the dialog; the positive one, after another back press,
        // finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing() || game.isFinishing());
        game.onKeyDown(KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void adReportingWhenSwitchedOn() throws Exception {
        BRCrossWalkGameActivity.isAd = 1;
        // Pausing after setup adds the onPause entry after init and onResume.
        Activity game = game().pause().get();
        js(game, "gameRegisterSuccess", "wechat", "http://g/home");
        js(game, "gameLoginSuccess", "quick", "http://g/home");
        js(pay(), "payWebViewCancel", "T1", "success", "600");
        // Read this against the stub's formats: login is logged with the method login, not the
        // quick argument, and the purchase line holds id, channel, success and amount, where the
        // 600 argument shows as 6.
        assertArrayEquals(new Object[] {"init yxchannelhw", "onResume", "onPause", "register wechat true", "login login true",
                "purchase 1008 T1 true 6"}, ShadowLog.getLogsForTag("AppLog").stream().map(log -> log.msg).toArray());
    }

    @Test
    public void payLinkOfAnotherSchemeGoesToThePhonesApp() {
        XWalkView web = web(pay());
        assertFalse(web.getResourceClient().shouldOverrideUrlLoading(web, "https://pay.example/order"));
        // An https link stays in the view; any other scheme is overridden and sent out as a view
        // intent with the same data.
        assertTrue(web.getResourceClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", intent.getDataString());
    }
}
