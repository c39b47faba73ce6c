// Stand-in for Tencent's GDT action SDK (an ad SDK is not rebuilt here): it logs what it would send.
package com.qq.gdt.action;

import android.util.Log;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void logAction(String action) {
        Log.i(TAG, "action " + action);
    }
}
