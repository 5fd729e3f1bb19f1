/*
 * Builds and shows AlertDialogs, each returned already shown, for confirm prompts, text input,
 * single-choice lists and item lists. Button presses are turned into View.OnClickListener calls by
 * buttonListener, which hands over the pressed Button. For the review dialog, it puts the trimmed
 * text into that Button's tag. List choices reach the caller either as a Handler message whose
 * what is the chosen index, or through DialogOnItemSelectedListener via itemListener. The class
 * keeps no state; every method is static.
 */
package cn.synevel.community.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Plain AlertDialog helpers shared by the screens. Button listeners get the pressed button as
 * their view; the send-review dialog puts the entered text into that view's tag.
 */
public class DialogUtils {

    /**
     * Receives the zero-based index of the chosen row in a list chooser.
     */
    public interface DialogOnItemSelectedListener {
        void onSelected(int which);
    }

    public interface PhoneNumberChoosedListener {
        void onChoosedNumber(String phoneNumber);
    }

    /**
     * Passes an empty title, which the full overload treats as "no title".
     */
    public static AlertDialog showCommonDialog(Context context, String body, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        return showCommonDialog(context, "", body, okListener, cancelListener);
    }

    /**
     * Uses fixed labels for the OK and cancel buttons.
     */
    public static AlertDialog showCommonDialog(Context context, String title, String body, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        return showCommonDialog(context, title, body, "确定", okListener, "取消", cancelListener);
    }

    public static AlertDialog showCommonDialog(Context context, String title, String body, String okText, View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the dialog without
        // a title bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Both listeners are called through buttonListener without a null check, so each must be
        // given.
        return builder.setMessage(body)
                .setPositiveButton(okText, buttonListener(okListener, null))
                .setNegativeButton(cancelText, buttonListener(cancelListener, null))
                .show();
    }

    /**
     * Review dialog: the send listener gets the button whose tag holds the entered text; an empty
     * text sends nothing.
     */
    public static AlertDialog showSendReview(String title, String hint, Context context, View.OnClickListener sendListener, View.OnClickListener cancelListener) {
        // The EditText is the dialog's whole content and is handed to the send button's wrapper,
        // which reads it when the button is pressed.
        EditText editText = new EditText(context);
        editText.setHint(hint);
        return new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton("发送", buttonListener(sendListener, editText))
                .setNegativeButton("取消", buttonListener(cancelListener, null))
                .show();
    }

    /**
     * Single-choice list; the chosen index goes to the handler as msg.what.
     */
    public static AlertDialog showSelectDialog(Context context, String title, final Handler handler, List<String> items, int selected) {
        // selected is the row shown as checked when the dialog opens; the items are copied into an
        // array once, so later changes to the list do not reach the dialog.
        return new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[items.size()]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing first closes the dialog as soon as a row is tapped, since a
                        // single-choice list does not close by itself.
                        dialog.dismiss();
                        handler.sendEmptyMessage(which);
                    }
                }).show();
    }

    public static AlertDialog showListChooser(Context context, String title, String[] items, DialogOnItemSelectedListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, itemListener(listener)).show();
    }

    /**
     * As above; with no items, the tip text is toasted instead.
     */
    public static AlertDialog showListChooser(Context context, String title, String[] items, int tipRes, DialogOnItemSelectedListener listener) {
        // With no items the toast replaces the dialog and null is returned, so callers must allow
        // for a null result.
        if (items.length == 0) {
            Toast.makeText(context, tipRes, Toast.LENGTH_SHORT).show();
            return null;
        }
        return showListChooser(context, title, items, listener);
    }

    /**
     * Consult type chooser: the chosen row index goes to the handler as msg.what.
     */
    public static AlertDialog showChooseReferType(Activity activity, final Handler handler, ListAdapter adapter) {
        return new AlertDialog.Builder(activity).setTitle("请选择咨询类型").setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the adapter position of the tapped row; the list dialog closes on its
                // own after the tap.
                handler.sendEmptyMessage(which);
            }
        }).show();
    }

    /**
     * Lists the space-separated numbers; the chosen one opens the dialer.
     */
    public static AlertDialog showPhoneNumberChooser(final Activity from, String mobile, String prompt) {
        // StringUtils.split drops empty tokens, so "123  456" with two spaces gives exactly two
        // entries, "123" and "456".
        final String[] numbers = StringUtils.split(mobile, ' ');
        return new AlertDialog.Builder(from).setTitle(prompt == null ? "请选择号码" : prompt)
                .setItems(numbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        from.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[which])));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Asks for a mobile number, prefilled with the given one; OK passes the entered number on.
     */
    public static AlertDialog showSendMobilePhone(Context context, String defaultNumber, final PhoneNumberChoosedListener listener) {
        final EditText editText = new EditText(context);
        // Brings up the phone-number keyboard.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setHint("请输入手机号码");
        editText.setText(defaultNumber);
        return new AlertDialog.Builder(context).setTitle("发送到手机").setView(editText)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed but may be empty; unlike the review dialog, an empty
                        // entry is still passed on.
                        listener.onChoosedNumber(editText.getText().toString().trim());
                    }
                }).setNegativeButton("取消", null).show();
    }

    private static DialogInterface.OnClickListener itemListener(final DialogOnItemSelectedListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelected(which);
            }
        };
    }

    /**
     * input is non-null only for the review dialog; for every other button the listener is called
     * directly with the Button.
     */
    private static DialogInterface.OnClickListener buttonListener(final View.OnClickListener listener, final EditText input) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the button constant the dialog passed in (positive or negative), and
                // getButton maps it back to the Button view the listener receives.
                View button = ((AlertDialog) dialog).getButton(which);
                if (input != null) {
                    String text = input.getText().toString().trim();
                    // An empty or blank entry returns before the listener runs, so nothing is
                    // sent, although the dialog still closes after a button press.
                    if (text.length() == 0) {
                        return;
                    }
                    // The text travels in the Button's tag, so the send listener reads it with
                    // getTag() on the view it receives.
                    button.setTag(text);
                }
                listener.onClick(button);
            }
        };
    }
}
