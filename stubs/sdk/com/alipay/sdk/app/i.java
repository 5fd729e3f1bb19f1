// Stand-in for the Alipay SDK's PayTask, under the shrunk name the app calls (com.alipay.sdk.app.i:
// new i(activity), a(orderInfo) = pay(orderInfo)). No Alipay is here: pay answers at once with
// Alipay's result string for "cancelled by the user" (resultStatus={6001}); only a test may set
// paid to true to get resultStatus={9000}.
package com.alipay.sdk.app;

import android.app.Activity;

public class i {
    /** Set by tests only: true makes a payment answer 9000 (paid). Defaults to cancelled. */
    public static boolean paid = false;

    public i(Activity activity) {
    }

    public String a(String orderInfo) {
        return paid ? "resultStatus={9000};memo={};result={}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
