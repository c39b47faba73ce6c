// Stand-in for Kuaishou's TurboAgent (an ad SDK is not rebuilt here): it logs what it would send.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onAppActive() {
        Log.i(TAG, "app active");
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "page pause " + activity.getLocalClassName());
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "page resume " + activity.getLocalClassName());
    }

    public static void onRegister() {
        Log.i(TAG, "register");
    }

    public static void onPay(double amount) {
        Log.i(TAG, "pay " + amount);
    }
}
