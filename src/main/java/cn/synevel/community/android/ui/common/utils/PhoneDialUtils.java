/*
 * Opens the phone dialer or an SMS composer from an activity. A string holding several numbers
 * goes to a chooser dialog instead of the dialer.
 */
package cn.synevel.community.android.ui.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.synevel.community.android.R;
import cn.synevel.community.android.utils.DialogUtils;

public class PhoneDialUtils {
    public static void dialPhoneNumber(Activity from, String mobile, boolean comfirm) {
        // Passes a null prompt to the chooser.
        dialPhoneNumber(from,mobile,comfirm,null);
    }

    public static void dialPhoneNumber(Activity from, String mobile, boolean comfirm,String prompt) {
        // Null or empty input only shows a no-phone toast.
        if(TextUtils.isEmpty(mobile)){
            Toast.makeText(from, R.string.no_phone,Toast.LENGTH_SHORT).show();
        }else {
        // Slash, comma, bar and non-breaking space all become spaces before the split, so
        // "123/456" becomes "123 456" and splits into two parts.
        mobile = mobile.replace("/", " ");
        mobile = mobile.replace(",", " ");
        mobile = mobile.replace("|", " ");
        mobile = mobile.replace("\u00A0", " ");
            String[] numbers = mobile.split(" ");
            // The dialer opens directly only for a single number with comfirm set, and ACTION_DIAL
            // fills in the number without placing the call. Several numbers, or comfirm false, go
            // to the chooser with the normalized string.
            if(numbers.length==1 && comfirm){
                from.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
            }else {
                DialogUtils.showPhoneNumberChooser(from,mobile,prompt);
            }
        }

    }
    
    public static void dialPhoneNumber(Activity from, String mobile) {
        dialPhoneNumber(from, mobile, true);
    }


    public static void sendSms(Activity from, String mobile, String body) {
        Uri smsToUri = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", body);
        from.startActivity(intent);
    }

}
