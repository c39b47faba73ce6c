// Stand-in for ByteDance's conversion SDK (an ad SDK is not rebuilt here): it logs its set-up.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final String TAG = "BDConvert";
    private static final BDConvert sInstance = new BDConvert();

    public static BDConvert getInstance() {
        return sInstance;
    }

    public void init(Context context, AppLog appLog) {
        Log.i(TAG, "init");
    }
}
