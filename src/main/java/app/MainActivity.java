/*
 * Hosts a game engine whose view fills the activity and links it to native services: a cashier
 * payment flow, an in-app WebView for payment pages, runtime permissions, text and image sharing,
 * and per-channel attribution SDKs. onCreate builds the engine through initEngine, which also sets
 * the static _channel that the later lifecycle and SDK branches test by substring. Calls that
 * finish asynchronously park one Listener in a field (paySandCallback, askPermitCallback). The
 * matching system callback takes that listener, clears it, and answers with a JSON object whose
 * code field reports the outcome. Engine lifecycle forwarding is gated by isLoad, and the WebView
 * is created lazily and torn down on the UI thread.
 */
package app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private static final int PHONE_STATE_PERMISSIONS_CODE = 1;
    public static final int AR_CHECK_UPDATE = 0x1;
    /**
     * Request code that onActivityResult treats as the cashier payment result and maps to a status
     * for paySandCallback.
     */
    public static final int UNION_CODE = 10;
    public static SplashDialog mSplashDialog;
    /**
     * Channel tag read with contains() in onCreate, onPause, onResume and AllSDKStart; initEngine
     * assigns it, so any read before initEngine sees the initial value.
     */
    public static String _channel = "";
    /**
     * Filled in onCreate from the clipboard system service; getClipboardManager returns null until
     * then.
     */
    public static ClipboardManager clipboardManager;
    ShareUtil shareUtil;

    private View gameView = null;
    /**
     * Null whenever no page is shown; onKeyDown, openWebView and closeWebView all treat null as
     * meaning no WebView is on screen.
     */
    private WebView webView = null;
    private FrameLayout rootLayout = null;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * True from the end of initEngine until onDestroy; guards every forward to the engine plugin
     * and the JSBridge focus and destroy hooks.
     */
    boolean isLoad = false;
    boolean isExit = false;
    boolean isDebug = false;

    /**
     * Holds at most one pending payment listener; a second cashierPay before the result arrives
     * replaces the first, which is then never answered.
     */
    private MainActivity.Listener<JSONObject> paySandCallback = null;
    /**
     * Pending listener for askPermission, answered and cleared in onRequestPermissionsResult.
     */
    private MainActivity.Listener<JSONObject> askPermitCallback = null;
    public interface Listener<T> {
        void onResponse(T response);
    }

    private static MainActivity instance;
    /**
     * Returns the most recently created activity, or null with an error log if onCreate has not
     * run yet; newWebView and the share thread rely on it being set.
     */
    public static synchronized MainActivity getInstance() {
        if (instance == null) {
            Log.e(TAG, "get MainActivity instance failed!");
        }
        return instance;
    }

    public static ClipboardManager getClipboardManager() {
        return  clipboardManager;
    }
    // 判断APK是否处于debug模式
    private boolean isApkInDebug() {
        // Reads the debuggable bit from the application flags; any exception is reported as not
        // debuggable.
        try {
            ApplicationInfo info = getApplicationContext().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a launcher intent starts a second copy on top of an existing task, this copy
        // finishes at once so that only one activity runs.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // Assigned before the engine and the WebView code run, because newWebView reaches the
        // activity through getInstance.
        instance = this;

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestFeature must run before any content is set, and initEngine calls setContentView,
        // so these window calls have to stay above initEngine or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // initEngine also assigns _channel, so the channel test below reads the value set there.
        initEngine();
        isDebug = isApkInDebug();

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        Log.i(TAG, "BuildConfig.DEBUG:false");

        shareUtil = new ShareUtil(this);

        // Auto start is turned off, so the analytics SDK only begins once AllSDKStart calls
        // AppLog.start after permissions are granted.
        if (_channel.contains("douyin")) {
            InitConfig config = null;
            // Chooses the app id by channel name; any other channel containing "douyin" uses the
            // second id.
            if (_channel == "douyincancle") {
                config = new InitConfig("YOUR_DOUYIN_APP_ID_1", "douyin");
            } else if (_channel == "douyincandy") {
                config = new InitConfig("YOUR_DOUYIN_APP_ID_2", "douyin");
            }else{
                config = new InitConfig("YOUR_DOUYIN_APP_ID_2", "douyin");
            }
            config.setUriConfig(0);
            config.setImeiEnable(false); // 关闭imei采集
            config.setAutoTrackEnabled(true);//设置是否自动采集
            config.setLogEnable(false); // 日志是否输出到控制台
            config.setAutoStart(false); //是否自启动
            AppLog.setEncryptAndCompress(true); // 加密并压缩
            config.setEnablePlay(true);
            AppLog.init(getApplicationContext(), config,this);
        }
    }

    /**
     * Hashes the first signing certificate of this package with the given digest algorithm and
     * returns lowercase hex; it returns an empty string if the package or the algorithm is not
     * found.
     */
    public String getSHA1Signature(Context context, String algorithm) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] publicKey = md.digest(cert);
            StringBuilder hexDigest = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking turns the signed byte into 0–255 before hex conversion: byte -6 gives
                // 250, which is "fa", and byte 10 gives "a", which is padded to "0a", so each byte
                // yields exactly two characters.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toLowerCase(Locale.US);
                if (appendString.length() == 1) hexDigest.append("0");
                hexDigest.append(appendString);
            }
            return hexDigest.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    // 游戏引擎初始化
    public void initEngine() {
        // The proxy is created first and attached before init, so the engine has it when it
        // starts.
        mProxy = new RuntimeProxy(this);

        mPlugin = new GameEngine(this);

        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");

        long time = System.currentTimeMillis();
        Log.e(TAG, "System.currentTimeMillis: " + time);

        // Fixes the channel for the whole run; with time 12345 the query becomes
        // "?channelid=kuaishouseabed&packagename=jlbapp&now=12345", so the script URL differs on
        // every launch.
        _channel = "kuaishouseabed" ;
        String num = "?channelid="+_channel + "&packagename=jlbapp" + "&now="+time;
         mPlugin.game_plugin_set_option("gameUrl", "https://game-cdn.example/resource/index.js"+num);
        // Both options are set before game_plugin_init, and the view is fetched only after init.
        mPlugin.game_plugin_init(3);

        gameView = mPlugin.game_plugin_get_view();
        setContentView(gameView);
        isLoad = true;

        // Takes the root of the content view as a FrameLayout; openWebView adds its WebView here,
        // so this must run after setContentView.
        rootLayout = (FrameLayout) findViewById(android.R.id.content).getRootView();
        Log.i("rootLayout:", rootLayout != null ? "true" : "false");
    }

    // 检查当前网络是否联通
    public boolean isOpenNetwork(Context context) {
        // When network checking is turned off in the engine config, the method reports connected
        // without asking the system.
        boolean ret = config.GetInstance().m_bCheckNetwork;
        if(!ret)
            return true;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and is both available and connected.
        return !(manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isAvailable() || !manager.getActiveNetworkInfo().isConnected());
    }
    // 当由于无法连接网络而退出程序时, 提供设置界面, 允许用户对网络进行配置
    public void settingNetwork(final Context context, final int requestCode){
        // context must be an Activity because both buttons cast it; "yes" opens wireless settings
        // for a result with requestCode, and "no" finishes the activity.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    String sdkVersion = Build.VERSION.SDK;
                    Intent intent;
                    // The SDK string is parsed as an integer: levels above 10 (GINGERBREAD_MR1),
                    // for example "28", use the settings action, and lower levels address the
                    // settings component directly; any exception is only printed.
                    if (Integer.valueOf(sdkVersion) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not dismiss it, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 收银台支付：组装参数并签名后调起支付
    public void cashierPay(JSONObject value, MainActivity.Listener<JSONObject> callback) {
        // Stored before the payment starts so that onActivityResult can answer it later.
        paySandCallback = callback;
        JSONObject payParam = new JSONObject();
        try {
            payParam.put("version", "1.0");
            payParam.put("sign_type", "MD5");
            // The input must carry mer_no, mer_key, order_id, create_time, expire_time, order_amt,
            // notify_url, create_ip, goods_name and md5_key; getString throws JSONException for
            // any that is missing.
            payParam.put("mer_no", value.getString("mer_no"));
            payParam.put("mer_key", value.getString("mer_key"));
            payParam.put("mer_order_no", value.getString("order_id"));
            payParam.put("create_time", value.getString("create_time"));
            payParam.put("expire_time", value.getString("expire_time"));
            payParam.put("order_amt", value.getString("order_amt"));
            payParam.put("notify_url", value.getString("notify_url"));
            payParam.put("return_url", "");
            payParam.put("create_ip", value.getString("create_ip"));
            payParam.put("goods_name", value.getString("goods_name"));
            payParam.put("store_id", "000000");
            payParam.put("product_code", "02020004");
            payParam.put("clear_cycle", "0");
            payParam.put("pay_extra", "");
            payParam.put("accsplit_flag", "NO");
            payParam.put("jump_scheme", "qumiyouxi://auth_back/ss");
            payParam.put("activity_no", "");
            payParam.put("benefit_amount", "");
            String md5Key = value.getString("md5_key");
            // Only these eleven fields enter the signature; expire_time, goods_name, product_code
            // and the other fields are sent without being signed.
            Map<String, String> signMap = new HashMap<String, String>();
            signMap.put("version", payParam.getString("version"));
            signMap.put("mer_no", payParam.getString("mer_no"));
            signMap.put("mer_key", payParam.getString("mer_key"));
            signMap.put("mer_order_no", payParam.getString("mer_order_no"));
            signMap.put("create_time", payParam.getString("create_time"));
            signMap.put("order_amt", payParam.getString("order_amt"));
            signMap.put("notify_url", payParam.getString("notify_url"));
            signMap.put("create_ip", payParam.getString("create_ip"));
            signMap.put("store_id", payParam.getString("store_id"));
            signMap.put("accsplit_flag", payParam.getString("accsplit_flag"));
            signMap.put("sign_type", payParam.getString("sign_type"));

            // Entries are joined in the order MD5Utils.sortMap returns, each as key=value followed
            // by '&', and then "key=" plus the merchant MD5 key is appended; entries a=1 and b=2
            // with key K give "a=1&b=2&key=K".
            List<Map.Entry<String, String>> mapList = MD5Utils.sortMap(signMap);

            StringBuilder signStrBuilder = new StringBuilder();
            for (Map.Entry<String, String> stringStringEntry : mapList) {
                signStrBuilder.append(stringStringEntry.getKey());
                signStrBuilder.append("=");
                signStrBuilder.append(stringStringEntry.getValue());
                signStrBuilder.append("&");
            }

            signStrBuilder.append("key");
            signStrBuilder.append("=");
            signStrBuilder.append(md5Key);

            String sign = MD5Utils.getMD5(signStrBuilder.toString());
            //统一转为大写之后发送出去
            sign = sign.toUpperCase();

            // The sign is added after the signing string is built, so it is never part of its own
            // input.
            payParam.put("sign", sign);


            Log.e(TAG, payParam.toString());
        } catch (Exception e) {
        e.getStackTrace();
        }
        // Hands the assembled parameter JSON, as a string, to the payment library's cashier
        // screen.
        PayUtil.CashierPay(this, payParam.toString());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent returns early, so a pending paySandCallback stays set.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode);
        if (data == null) {
            return;
        }else{
            switch (requestCode) {
                case UNION_CODE:
                    if (resultCode == RESULT_OK) {
                        if (data.getExtras() == null) {
                            return;
                        }
                        //status：0 成功、1 失败、2 取消支付、3 异常
                        String result = data.getExtras().getString("pay_result");
                        // Starts at the exception status 3, so a missing or unknown pay_result
                        // reports status 3.
                        int status = 3;
                        String msg = "支付异常";
                        Log.i(TAG, "result:" + result);
                        // The match ignores case: "SUCCESS" gives 0, "fail" gives 1, "cancel"
                        // gives 2, and anything else gives 3.
                        if (result != null) {
                            if (result.equalsIgnoreCase("success")) {
                                status = 0;
                                msg = "支付成功";
                            } else if (result.equalsIgnoreCase("fail")) {
                                status = 1;
                                msg = "支付失败";
                            } else if (result.equalsIgnoreCase("cancel")) {
                                status = 2;
                                msg = "用户取消支付";
                            }  else {
                                status = 3;
                                msg = "支付异常";
                            }
                        } else {
                            status = 3;
                            msg = "支付异常";
                        }
                        if (paySandCallback != null) {
                            // The field is cleared before the listener runs, so a new cashierPay
                            // started from inside the listener keeps its own callback.
                            Listener<JSONObject> temp = paySandCallback;
                            paySandCallback = null;
                            JSONObject response = new JSONObject();
                            try {
                                response.put("code", status);
                                response.put("message", msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            temp.onResponse(response);
                        }
                    }
                    break;
                case 100: {
                    if (resultCode == RESULT_OK) {
                        OrderInfo order = (OrderInfo) data.getSerializableExtra("orderInfo");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Reads this package's version code and returns 0 if the package lookup fails.
     */
    public int getVersionCode() {
        Context ctx = getApplicationContext();
        int versionCode = 0;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads this package's version name and returns an empty string if the package lookup fails.
     */
    public String getVersionName() {
        Context ctx = getApplicationContext();
        String versionName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "on pause!");
        // The engine and JSBridge receive the pause only while the engine is loaded.
        if(isLoad){
            mPlugin.game_plugin_onPause();
            JSBridge.onBlur();
        }
        // Substring match, so the "kuaishouseabed" channel set in initEngine matches here.
        if (_channel.contains("kuaishou")) {
            TurboAgent.onPagePause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "on resume!");
        if(isLoad){
            mPlugin.game_plugin_onResume();
            JSBridge.onFocus();
        }

        if (_channel.contains("kuaishou")) {
            TurboAgent.onPageResume(this);
        }
        // This start event is logged on every resume, not only on the first launch.
        if (_channel.contains("tengxun")) {
            GDTAction.logAction("START_APP"); // 激活
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "on destroy!");
        // Clearing isLoad stops later pause and resume calls from reaching the destroyed engine.
        if(isLoad){
            mPlugin.game_plugin_onDestory();
            JSBridge.onDestroy();
            isLoad = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听 后退键 事件
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                this.closeWebView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public WebView newWebView() {
        // Built on the application context obtained through getInstance, so instance must already
        // be set.
        webView = new WebView(MainActivity.getInstance().getApplicationContext());
        webView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For http and https URLs, a URL containing one of the three markers closes the
                // WebView and is consumed; any other network URL returns false so the WebView
                // loads it.
                if (URLUtil.isNetworkUrl(url)) {
                    if ((url.contains("wapPayReturn")) || (url.contains("finishPay")) || url.contains("success.txt")) {
                        Log.i(TAG, "close webview by url: " + url);
                        MainActivity.this.closeWebView();
                        return true;
                    } else {
                        Log.i(TAG, "openNetworkUrl: " + url);
                    }
                    return false;
                } else {
                    // Other schemes are never loaded by the WebView: the pay scheme is handed to
                    // another app through a VIEW intent, and anything else only shows a toast.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Log.i(TAG, "intent openUrl: " + url);
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        MainActivity.this.startActivity(intent);
                    } else {
                        Toast.makeText(MainActivity.getInstance(), "无法打开:" + url, Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error, so the page does not open.
                handler.cancel();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");	 // 字符集
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 缩放密度：far（较远）
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        return webView;
    }

    public void openWebView(final String url) {
        Log.i(TAG, "openWebView ...");
        // Posted to the UI thread so that callers on any thread can open a page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created and attached only on the first call; later calls reuse the same WebView
                // and just load the new URL.
                if (webView == null) {
                    webView = newWebView();
                    Log.i(TAG, "add webView to rootLayout ...");
                    rootLayout.addView(webView);
                }
                webView.loadUrl(url);
            }
        });
    }

    public void closeWebView() {
        Log.i(TAG, "closeWebView ...");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The WebView is removed, destroyed and set to null so that the next open builds a
                // fresh one; the null check means extra close calls do nothing.
                if(webView != null){
                    Log.i(TAG, "remove webView from rootLayout ...");
                    webView.setVisibility(View.GONE);
                    rootLayout.removeView(webView);
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }

    /**
     * Called from checkPermission and onRequestPermissionsResult whenever all permissions are
     * granted, so it can run more than once in a session.
     */
    private void AllSDKStart(){
        AliOneLoginMgr.getInstance().initSDK(this);
        if (_channel.contains("douyin")) {
            BDConvert.getInstance().init(this,AppLog.getInstance());
            AppLog.start();
        }
        if (_channel == "kuaishouseabed") {
                  // Only the channel set in initEngine reaches this branch; onAppActive is
                  // reported right after the SDK is initialized.
                  TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(this)
                        .setAppId("YOUR_KUAISHOU_APP_ID") // 快手渠道AppId
                        .setAppName("seabed2")
                        .setAppChannel("kuaishou")
                        .setEnableDebug(false)
                        .build();
                TurboAgent.init(turboConfig);
                TurboAgent.onAppActive();
        }
    }

    public void checkPermission(MainActivity.Listener<JSONObject> callback){
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        // The loop stops at the first permission that is missing; no permission is requested here.
        boolean granted = true;
        for(String perm : permissions) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        // Code 0 means all three are granted and the SDKs were started, and code 1 means at least
        // one is missing; the callback runs synchronously.
        JSONObject response = new JSONObject();
        try {
            if(granted) {
                AllSDKStart();
                response.put("code", 0);
            }else{
                response.put("code", 1);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResponse(response);
    }

    public void askPermission(MainActivity.Listener<JSONObject> callback){
        // On API levels below 23 nothing is requested and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            askPermitCallback = callback;
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE},
                    PHONE_STATE_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored and leave askPermitCallback untouched.
        if (requestCode != PHONE_STATE_PERMISSIONS_CODE) {
            return;
        }

        boolean granted = true;
        // The first denial shows one toast and ends the scan.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                Toast.makeText(this, "请求权限被拒绝", Toast.LENGTH_LONG).show();
                break;
            }
        }

        if(granted){
            AllSDKStart();
        }

        if(askPermitCallback != null){
            // The field is cleared before the listener runs, so the listener fires at most once
            // per request.
            Listener<JSONObject> temp = askPermitCallback;
            askPermitCallback = null;

            JSONObject response = new JSONObject();
            try {
                if(granted) {
                    response.put("code", 0);
                }else{
                    response.put("code", 1);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            temp.onResponse(response);
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("游戏需要读取imei和储存权限，否则无法游戏！");

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        MainActivity.this.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /*
     * 微信分享
     * */
    public void shareNativeWeChatText(String text) {
        // Shares through the app with package "com.tencent.mm" when it is installed; otherwise
        // ShareUtil opens its download page.
        if (shareUtil.checkInstall("com.tencent.mm")) {
            shareUtil.shareUrl("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", text, "分享", "分享到微信");
        } else {
            shareUtil.toInstallWebView("http://weixin.qq.com/download");
        }
    }


    /*
     * 微信分享图片
     * */
    public void shareNativeWechatImage(final String typeShare, final String imgUrl) {
        // The download runs on a new thread because network access is not allowed on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    URL url = new URL(imgUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connect and read each time out after 5 seconds, and any response other than
                    // 200 skips the share.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();
                    // On a 200 response the body is copied through a 1 MiB buffer into invite.jpg
                    // in the external cache directory, which replaces the image from the previous
                    // share.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        //将取到的数据转化成流
                        is = conn.getInputStream();

                        // 在外部缓存目录下创建文件
                        File file = new File(MainActivity.instance.getExternalCacheDir(), "invite.jpg");
                        // 缓冲区大小1M
                        byte[] buffer = new byte[1024 * 1024 * 1];
                        //写入的长度
                        int len = 0;
                        // 输出的文件流
                        os = new FileOutputStream(file);
                        // 读取到末尾,确保全部读取,-1代表读完
                        while ((len = is.read(buffer)) != -1) {
                            // 开始读取
                            os.write(buffer, 0, len);
                        }
                        // 完成，关闭流
                        os.flush();
                        is.close();
                        os.close();
                        //调用微信分享
                        if (typeShare.equals("friend")) { //微信好友
                            // A typeShare of "friend" sends the image to a single contact screen,
                            // and any other value sends it to the timeline screen.
                            shareUtil.shareImg("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", file);
                        } else {//微信朋友圈
                            shareUtil.shareImgToWXCircle("分享", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", file);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on IOException alike, closing whichever streams were
                    // opened and dropping the connection.
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
    /**
     * "register" reports a registration, and "pay" parses dataJsonStr as a number (for example
     * "6.0" gives 6.0; text that is not a number throws NumberFormatException); other types do
     * nothing.
     */
    public void kuaiShouUpload(String type,String dataJsonStr){
        if (type.equals("register")) {
            TurboAgent.onRegister();
        }
        else if (type.equals("pay")) {
            TurboAgent.onPay(Double.parseDouble(dataJsonStr));
        }
    }
    /**
     * Reads way for a registration, or name, id, pay_channel and an integer price for a purchase
     * counted as one item; a missing field throws JSONException to the caller, and other types do
     * nothing.
     */
    public void douyinUpload(String type,JSONObject jsonObject) throws JSONException {
        if (type.equals("register")) {
            GameReportHelper.onEventRegister(jsonObject.getString("way"),true);
        }else if (type.equals("pay")) {
             GameReportHelper.onEventPurchase("gold", jsonObject.getString("name"), jsonObject.getString("id"), 1, jsonObject.getString("pay_channel"), "¥", true, jsonObject.getInt("price"));
        }
    }
    /**
     * Takes the same fields as douyinUpload but reports the currency as "CNY"; a missing field
     * throws JSONException to the caller, and other types do nothing.
     */
    public void tengxunUpload(String type,JSONObject jsonObject) throws JSONException {
        if (type.equals("register")) {
            //上传注册行为数据
            ActionUtils.onRegister(jsonObject.getString("way"),true);
        }else if (type.equals("pay")) {
            //上传付费行为数据
             ActionUtils.onPurchase("gold",jsonObject.getString("name"),jsonObject.getString("id"), 1 ,jsonObject.getString("pay_channel"),"CNY", jsonObject.getInt("price"),true);
        }
    }
}
