// Stand-in for the UnionPay plugin's pay screen (com.unionpay.uppay.PayActivity). No UnionPay is
// here: it finishes at once with the result extra pay_result = "cancel"; only a test may set paid
// to true to get "success".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    /** Set by tests only: true makes a payment answer "success". Defaults to cancelled. */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "cancel"));
        finish();
    }
}
