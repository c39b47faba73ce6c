// Stand-in for the pay SDK (a billing service is not rebuilt here): it starts the cashier for a result under
// request code 10, carrying the order, and makes no payment; no result comes from it, so the order stays unpaid.
package com.pay.paytypelibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PayUtil {
    private static final String TAG = "PayUtil";
    public static final String ACTION_CASHIER = "com.pay.paytypelibrary.CASHIER";
    public static final String EXTRA_ORDER = "order";
    private static final int CASHIER_CODE = 10;

    public static void CashierPay(Activity activity, String order) {
        Log.i(TAG, "cashier " + order);
        activity.startActivityForResult(new Intent(ACTION_CASHIER).putExtra(EXTRA_ORDER, order), CASHIER_CODE);
    }
}
