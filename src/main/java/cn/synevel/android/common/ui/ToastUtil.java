/*
 * Shows one toast at a time: the static field holds the last toast, which is cancelled before a
 * new one is shown, so rapid messages replace each other rather than queue.
 */
package cn.synevel.android.common.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {


    private static Toast toast;
    public static void show(Context context, String msg) {
        showWithDuration(context, msg, Toast.LENGTH_LONG);
    }

    public static void showWithDuration(Context context, String msg, int duration){
        if(toast != null){
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, duration);
        toast.setText(msg);
        toast.setDuration(duration);
        toast.show();
    }

}
