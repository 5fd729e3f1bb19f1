/*
 * Resets a forgotten password: the user types a mobile number, requests an SMS code and submits it
 * with a new password. sendValcode checks the number, asks the common REST client for the code,
 * then runs a 59-second countdown while isSending blocks further sends. resend and resendTime call
 * each other once per tick; the subclass UserForgotPasswordActivity_ adds the one-second delay and
 * the move back to the main thread. submit checks all four input rules, then sends the mobile, the
 * hashed password and the code to the user REST client.
 */
package cn.synevel.community.android.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.enumeration.ValcodeType;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.ui.BaseActionBarActivity;

public class UserForgotPasswordActivity extends BaseActionBarActivity {
    CommunityApplication app;
    EditText editMobile;
    EditText editPassword;
    RemoteServiceProcessor businessProcessor;
    TextView tvSecond;
    TextView tvSecondUnit;
    TextView tvSend;
    EditText editValcode;
    private String newPassword;
    /**
     * Seconds left in the countdown. setSendModeUi sets it to 59 and each resendTime tick lowers
     * it by one.
     */
    private int resendSecondRemain = 59;
    /**
     * True from the start of a send until the request fails, the number is rejected or the
     * countdown ends.
     */
    boolean isSending = false;
    static int MODE_RESEND_VALID = 0;
    static int MODE_RESEND = 1;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void sendValcode() {
        if (isSending) {
            return;
        }

        // Set before the phone check, so a second tap during validation or the request returns
        // early.
        isSending = true;

        // Captured now, so the request uses the number as it was when the send was tapped, even if
        // the field changes later.
        final String mobile = editMobile.getText().toString();
        if (!InputValidator.getInstance().checkPhone(this, editMobile, "请输入正确的手机号码！")) {
            // No request was made, so the lock is released at once.
            isSending = false;
        } else {
            businessProcessor.process(this, new DefaultRemoteService() {
                @Override
                public Object sendRequest() {
                    RemoteClientFactory.commonRestClient().sendValcode(mobile, ValcodeType.MODIFY_PASSWD.name());
                    return null;
                }

                @Override
                public void renderUi(Object result) {
                    // Shows 59 and resets the counter before resend schedules the first tick.
                    setSendModeUi(MODE_RESEND);
                    resend();
                }

                @Override
                public void onErrorFinished() {
                    super.onErrorFinished();
                    // A failed request clears the lock; a successful one keeps it until the
                    // countdown ends.
                    isSending = false;
                }
            });
        }
    }

    void submit() {
        if (inputValid()) {
            businessProcessor.process(this, new DefaultRemoteService() {
                @Override
                public Object sendRequest() {
                    // The fields are read again at request time, and the password text passes
                    // through UserSecurityService.hashPasswd before sending.
                    RemoteClientFactory.userRestClient().changePassword(editMobile.getText().toString(), UserSecurityService.hashPasswd
                            (editPassword.getText().toString()), editValcode.getText().toString());
                    return null;
                }

                @Override
                public void renderUi(Object result) {
                    ToastUtil.show(UserForgotPasswordActivity.this, "新密码生效！");
                    finish();
                }
            });
        }
    }

    private boolean inputValid() {
        // Checks run left to right and && stops at the first failure, so only that check's message
        // is used. The order is phone, code, password present, then a length of at least 6; for
        // example, a password of "12345" with the other fields valid fails only the last check.
        return InputValidator.getInstance().checkPhone(this, editMobile, "请输正确的手机号码！") && InputValidator.getInstance()
                .checkNotEmpty(this, editValcode, "请输入短信验证码！") && InputValidator.getInstance().checkNotEmpty(this, editPassword,
                "请输入新密码！") && InputValidator.getInstance().checkMinLength(this, editPassword, 6, "密码至少6位！");
    }

    // The generated subclass runs this after a one-second delay in the background
    void resend() {
        resendTime();
    }

    // Counts the resend timer down by one second until it reaches zero
    void resendTime() {
        // Starting from 59, the count shows "0" after 59 ticks, and the 60th tick restores the
        // send button and clears isSending.
        if (resendSecondRemain == 0) {
            setSendModeUi(MODE_RESEND_VALID);
            isSending = false;
        } else {
            resendSecondRemain--;
            tvSecond.setText(String.valueOf(resendSecondRemain));
            resend();
        }
    }

    /**
     * Only the two mode constants change anything. Entering MODE_RESEND also resets the counter to
     * 59.
     */
    final void setSendModeUi(int mode) {
        if (mode == MODE_RESEND_VALID) {
            tvSend.setText(getString(R.string.resend1));
            tvSecond.setVisibility(View.INVISIBLE);
            tvSecondUnit.setVisibility(View.INVISIBLE);
        } else if (mode == MODE_RESEND) {
            tvSend.setText(getString(R.string.resend));
            tvSecond.setVisibility(View.VISIBLE);
            tvSecond.setText("59");
            tvSecondUnit.setVisibility(View.VISIBLE);
            resendSecondRemain = 59;
        }
    }

}
