/*
 * Robolectric tests of MainActivity. Each test gets a freshly set-up activity, and replies the
 * activity sends back are collected in answers. SDK calls are checked through the lines they log
 * under their tags. The after-hook resets the engine config's network flag, because that config
 * object lives for the whole test run.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pay.paytypelibrary.PayUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Package name installed into the fake package manager so the text-share path sees that app as
     * present.
     */
    private static final String WECHAT = "com.tencent.mm";
    /**
     * Order matters: assertArrayEquals compares element by element, and the fake results in the
     * permission test are given in this same order.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Every reply the activity sends lands here in arrival order, so answers.size() counts replies
     * and index n is the n-th reply.
     */
    private final List<JSONObject> answers = new ArrayList<JSONObject>();
    private final MainActivity.Listener<JSONObject> caller = answers::add;

    @Before
    public void start() {
        // setup() runs create, start and resume, so each test begins with a resumed activity and
        // the splash showing.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void resetEngineConfig() {
        // config.GetInstance() returns one shared object, so without this reset a test that turns
        // the check on would leak into later tests.
        config.GetInstance().m_bCheckNetwork = false;
    }

    /**
     * True if any log line under the tag contains the text as a substring; for example, "pause"
     * matches a GameEngine line that merely includes that word.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so dialog clicks, dismisses and posted UI work
        // take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int code(int answer) throws JSONException {
        // Reads the "code" field of the reply at that index. It throws if fewer replies have
        // arrived or if the field is missing.
        return answers.get(answer).getInt("code");
    }

    @Test
    public void startShowsGameUnderSplashUntilScriptHidesIt() {
        TextView game = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The now parameter accepts any run of digits, so the test does not depend on its value at
        // run time.
        assertTrue(game.getText().toString()
                .matches("https://.*/index\\.js\\?channelid=kuaishouseabed&packagename=jlbapp&now=\\d+"));
        assertTrue(logged("GameEngine", "init(3)") && logged("GameEngine", "localize=false"));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // hideSplash goes through JSBridge.mMainActivity, so this also proves the activity
        // registered itself with the bridge during creation.
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void secondLaunchFromLauncherFinishesAtOnce() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, launcher);
        // A launcher intent into a task this activity does not root: only create() is run, and the
        // second instance must finish while the first stays the registered instance.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        assertSame(activity, MainActivity.getInstance());
    }

    @Test
    public void pauseResumeDestroyReachEngineScriptAndPageStats() {
        // Clears the logs first, so lines written during setup cannot satisfy the checks below.
        ShadowLog.clear();
        controller.pause();
        assertTrue(logged("GameEngine", "pause") && logged("ConchJNI", "onBlur") && logged("TurboAgent", "page pause"));
        controller.resume();
        assertTrue(logged("GameEngine", "resume") && logged("ConchJNI", "onFocus") && logged("TurboAgent", "page resume"));
        controller.pause().stop().destroy();
        assertTrue(logged("GameEngine", "destroy"));
        // After destroy the bridge holds no activity, so a later hideSplash call would hit a null
        // reference.
        assertNull(JSBridge.mMainActivity);
    }

    @Test
    public void networkCheckAndSettingsDialog() {
        // First checked with the engine's network check off, the value the after-hook restores.
        assertTrue(activity.isOpenNetwork(activity));
        config.GetInstance().m_bCheckNetwork = true;
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the check on, a null active network gives false. A connected Wi-Fi network then
        // gives true again.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(activity.isOpenNetwork(activity));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isOpenNetwork(activity));

        // 7 is only a request code; the test checks that it comes back unchanged on the settings
        // request.
        activity.settingNetwork(activity, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts the wireless settings screen for a result.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(7, settings.requestCode);
        activity.settingNetwork(activity, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button finishes the activity itself.
        assertTrue(activity.isFinishing());
    }

    /**
     * A complete order; the cashier test removes one field from a copy to reach the unsigned path.
     */
    private static JSONObject order() throws JSONException {
        return new JSONObject().put("mer_no", "M1").put("mer_key", "K1").put("order_id", "O1")
                .put("create_time", "20261216120000").put("expire_time", "20261216130000").put("order_amt", "0.01")
                .put("notify_url", "https://shop.example/notify").put("create_ip", "ip1").put("goods_name", "gold")
                .put("md5_key", "SECRET");
    }

    private JSONObject cashierOrder() throws JSONException {
        // Takes the next for-result start, checks that it used UNION_CODE, and parses the order
        // JSON carried in PayUtil.EXTRA_ORDER.
        ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.UNION_CODE, cashier.requestCode);
        return new JSONObject(cashier.intent.getStringExtra(PayUtil.EXTRA_ORDER));
    }

    @Test
    public void cashierPayHandsSignedOrderToCashier() throws JSONException {
        activity.cashierPay(order(), caller);
        JSONObject sent = cashierOrder();
        // The expected sign is 32 upper-case hex digits, while MD5Utils.getMD5 yields lower case.
        assertEquals("79DDC89D81CAA7E229532ABB9BB97795", sent.getString("sign"));
        // The caller's order_id reaches the cashier under the key mer_order_no.
        assertEquals("O1", sent.getString("mer_order_no"));
        // No reply yet, because the answer only comes through onActivityResult.
        assertTrue(answers.isEmpty());

        JSONObject partial = order();
        partial.remove("goods_name");
        // Without goods_name the order is still sent, with mer_no kept but no sign.
        activity.cashierPay(partial, caller);
        sent = cashierOrder();
        assertEquals("M1", sent.getString("mer_no"));
        assertFalse(sent.has("sign"));
    }

    @Test
    public void cashierResultAnswersCallerOnceWithItsCode() throws JSONException {
        // results and messages pair by index, and the expected code is min(i, 3): "success" gives
        // 0, "FAIL" 1, "cancel" 2, and both "odd" and null give 3.
        String[] results = {"success", "FAIL", "cancel", "odd", null};
        String[] messages = {"支付成功", "支付失败", "用户取消支付", "支付异常", "支付异常"};
        for (int i = 0; i < results.length; i++) {
            answers.clear();
            activity.cashierPay(order(), caller);
            Intent cashier = shadowOf(activity).getNextStartedActivityForResult().intent;
            Intent data = new Intent().putExtra("pay_result", results[i]);
            // The same result is delivered twice, once through the shadow and once directly, yet
            // exactly one reply is expected each round.
            shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, data);
            activity.onActivityResult(MainActivity.UNION_CODE, Activity.RESULT_OK, data);
            assertEquals(1, answers.size());
            assertEquals(Math.min(i, 3), code(0));
            assertEquals(messages[i], answers.get(0).getString("message"));
        }
    }

    @Test
    public void appInfoFromManifestAndSigningCertificate() {
        // The version code and name come from the test manifest.
        assertEquals(1, activity.getVersionCode());
        assertEquals("1.0", activity.getVersionName());
        // Lets the test set the signing certificate. The expected value is the SHA1 of the
        // signature's bytes as lower-case hex with no separators.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.signatures = new Signature[]{new Signature("0102abcd")};
        assertEquals("0d3d322d90d8ffc63568094fe6255e95238c2292", activity.getSHA1Signature(activity, "SHA1"));
    }

    private WebView webView() {
        // Searches only the direct children of the decor view, asserts there is at most one
        // WebView, and returns null when there is none.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        WebView found = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) {
                assertNull(found);
                found = (WebView) root.getChildAt(i);
            }
        }
        return found;
    }

    @Test
    public void webViewOpensOverGameGoesBackAndCloses() {
        // Opening twice must leave a single WebView showing the second URL; a second one would
        // trip the assertNull in webView().
        activity.openWebView("https://shop.example/a");
        activity.openWebView("https://shop.example/b");
        idle();
        WebView web = webView();
        assertEquals("https://shop.example/b", shadowOf(web).getLastLoadedUrl());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        // Back with history moves the page back and keeps the same WebView. Without history, the
        // page is removed from the window and destroyed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertSame(web, webView());
        shadowOf(web).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle();
        assertNull(webView());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void webViewUrlRules() {
        // Loading any of these three URLs is consumed and closes the page, so a fresh page is
        // opened each round.
        for (String url : new String[]{"https://shop.example/wapPayReturn", "https://shop.example/finishPay",
                "https://shop.example/success.txt"}) {
            activity.openWebView("https://shop.example/pay");
            idle();
            WebView web = webView();
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
            idle();
            assertNull(webView());
        }
        activity.openWebView("https://shop.example/pay");
        idle();
        WebView web = webView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary https link is not overridden, so it loads inside the page.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://shop.example/next"));
        // The weixin: link is consumed and handed on as an ACTION_VIEW intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", wechat.getDataString());
        // The market: link is consumed too, but it ends in a toast naming the URL and starts no
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertEquals("无法打开:market://details?id=x", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        boolean[] cancelled = {false};
        // An SSL error must cancel the load; the handler records the cancel call, and no SslError
        // object is passed.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void permissionsCheckedAskedAndSdksStarted() throws JSONException {
        // A fresh activity lacks the permissions, so the check replies with code 1.
        activity.checkPermission(caller);
        assertEquals(1, code(0));
        activity.askPermission(caller);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // A single denial among three is enough for a code 1 reply and the toast, and the stats
        // SDK is not started.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, denied);
        assertEquals(1, code(1));
        assertEquals("请求权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("TurboAgent", "init"));

        // Once all permissions are granted, the check replies 0 and starts the login and stats
        // SDKs with the settings shown in their logs.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.checkPermission(caller);
        assertEquals(0, code(2));
        assertTrue(logged("PhoneNumberAuthHelper", "setAuthSDKInfo"));
        assertTrue(logged("TurboAgent", "init appId=YOUR_KUAISHOU_APP_ID appName=seabed2 channel=kuaishou"));
        assertTrue(logged("TurboAgent", "app active"));

        ShadowLog.clear();
        activity.askPermission(caller);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // The granted result is delivered twice, yet the count stays 4: replies 0 to 2 come from
        // earlier, and only the first granted result adds reply 3.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, granted);
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, granted);
        assertEquals(4, answers.size());
        assertEquals(0, code(3));
        assertTrue(logged("TurboAgent", "app active"));
    }

    @Test
    public void adReportsSendRegisterAndPay() throws JSONException {
        // Each field appears in the report logs below. price 6 becomes amount=6 and value=6, and
        // num is 1 in both.
        JSONObject data = new JSONObject().put("way", "phone").put("name", "gems").put("id", "g1")
                .put("pay_channel", "wx").put("price", 6);
        // kuaiShouUpload takes the amount as text: "6.5" is logged as pay 6.5, and register takes
        // an empty string.
        activity.kuaiShouUpload("register", "");
        activity.kuaiShouUpload("pay", "6.5");
        activity.douyinUpload("register", data);
        activity.douyinUpload("pay", data);
        activity.tengxunUpload("register", data);
        activity.tengxunUpload("pay", data);
        assertTrue(logged("TurboAgent", "register") && logged("TurboAgent", "pay 6.5"));
        assertTrue(logged("GameReportHelper", "register method=phone"));
        // The douyin report uses the currency ¥, while the tengxun report uses CNY.
        assertTrue(logged("GameReportHelper", "name=gems id=g1 num=1 channel=wx currency=¥ success=true amount=6"));
        assertTrue(logged("ActionUtils", "register method=phone"));
        assertTrue(logged("ActionUtils", "name=gems id=g1 num=1 channel=wx currency=CNY value=6 success=true"));
    }

    @Test
    public void clipboardKeptForTheGame() {
        // The clipboard manager is reached through a static accessor, so the game can read what
        // was copied.
        MainActivity.getClipboardManager().setPrimaryClip(ClipData.newPlainText("code", "ABC123"));
        assertEquals("ABC123", MainActivity.getClipboardManager().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareTextToWeChatOrItsDownloadPage() {
        // Without that package installed, the share opens the download page. After installPackage,
        // it targets the share component with ACTION_SEND and the text.
        activity.shareNativeWeChatText("hi");
        assertEquals("http://weixin.qq.com/download", shadowOf(activity).getNextStartedActivity().getDataString());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        activity.shareNativeWeChatText("hi");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Polls up to 30 times at 100 ms, about 3 s, because the image download finishes after the
     * call returns; returns null if nothing was started.
     */
    private Intent sharedImage(String type, String url) throws InterruptedException {
        activity.shareNativeWechatImage(type, url);
        for (int i = 0; i < 30; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void shareImageDownloadedToFriendOrTimeline() throws Exception {
        byte[] image = {1, 2, 3, 4};
        // Port 0 picks any free port. Only /img.jpg gets the four bytes, and other paths get 404
        // with length -1, meaning no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/img.jpg");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            if (found) {
                exchange.getResponseBody().write(image);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Both shares use this same cache file, so the timeline share overwrites the friend
            // share's download.
            File file = new File(activity.getExternalCacheDir(), "invite.jpg");
            Intent friend = sharedImage("friend", base + "/img.jpg");
            assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
            assertEquals(Uri.fromFile(file), friend.getParcelableExtra(Intent.EXTRA_STREAM));
            assertArrayEquals(image, Files.readAllBytes(file.toPath()));
            Intent timeline = sharedImage("timeline", base + "/img.jpg");
            assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", timeline.getComponent().getClassName());
            assertEquals(Uri.fromFile(file), timeline.getParcelableExtra(Intent.EXTRA_STREAM));
            // A 404 download must start no share within the polling time.
            assertNull(sharedImage("friend", base + "/missing.jpg"));
        } finally {
            // In a finally block, so the port is freed even if an assertion fails.
            server.stop(0);
        }
    }
}
