/*
 * Keeps one shared login manager for the app. mAuthHelper stays null until initSDK runs, which
 * builds the SDK helper from the application context and gives it the key.
 */
package app;

import android.app.Activity;
import android.util.Log;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

// Sets up the one-tap phone-number login.
public class AliOneLoginMgr {
    private static final String TAG = "AliOneLoginMgr";
    private static final String AUTH_SECRET = "YOUR_ALI_ONE_LOGIN_SECRET"; // 一键登录秘钥
    private static AliOneLoginMgr instance;
    private PhoneNumberAuthHelper mAuthHelper;

    /**
     * Creates the single instance on first call; synchronized so two threads cannot each make one.
     */
    public static synchronized AliOneLoginMgr getInstance() {
        if (instance == null) {
            instance = new AliOneLoginMgr();
        }
        return instance;
    }

    public void initSDK(Activity activity) {
        mAuthHelper = PhoneNumberAuthHelper.getInstance(activity.getApplicationContext());
        mAuthHelper.setAuthSDKInfo(AUTH_SECRET);
        Log.i(TAG, "one-tap login set up");
    }
}
