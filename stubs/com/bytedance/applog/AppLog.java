// Stand-in for ByteDance AppLog (an ad SDK is not rebuilt here): it logs what it would send.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final AppLog sInstance = new AppLog();

    public static AppLog getInstance() {
        return sInstance;
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.i(TAG, "init " + config);
    }

    public static void start() {
        Log.i(TAG, "start");
    }
}
