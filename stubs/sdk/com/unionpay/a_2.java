// Stand-in for the UnionPay plugin's UPPayAssistEx, under the shrunk name the app calls
// (com.unionpay.a_2.a(activity, PayActivity.class, spId, sysProvider, tn, mode) = startPayByJAR).
// It starts the given pay screen for a result with the trade number and mode; the stand-in
// com.unionpay.uppay.PayActivity answers with the extra pay_result.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    public static int a(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        return 0;
    }
}
