package app;

import android.util.Log;

import layaair.game.browser.ConchJNI;

// The bridge that the game's script and MainActivity share.
public class JSBridge {
    private static final String TAG = "JSBridge";
    public static MainActivity mMainActivity = null;

    // Called by the game's script once it has loaded.
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "hide splash");
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }

    public static void onBlur() {
        ConchJNI.RunJS("window.onBlur && window.onBlur()");
    }

    public static void onFocus() {
        ConchJNI.RunJS("window.onFocus && window.onFocus()");
    }

    public static void onDestroy() {
        mMainActivity = null;
    }
}
