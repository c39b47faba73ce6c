// Stand-in for the one-tap phone-number login SDK (a sign-in service is not rebuilt here): it logs its set-up.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.util.Log;

public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuthHelper";
    private static PhoneNumberAuthHelper instance;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    public void setAuthSDKInfo(String secret) {
        Log.i(TAG, "setAuthSDKInfo " + secret);
    }
}
