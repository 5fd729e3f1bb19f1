/*
 * Lets the signed-in user change their password with an SMS code sent to the mobile number in
 * app.myInfo. sendValcode requests the code and starts a 59-second countdown, and isSending keeps
 * the send button locked while it runs. resend and resendTime call each other once per tick; the
 * subclass UserChangePasswordActivity_ adds the one-second background delay and the move back to
 * the main thread. submit validates the inputs, then sends the mobile, the hashed new password and
 * the code to the user REST client. The subclass fills the view and service fields and calls init
 * before any other method runs.
 */
package cn.synevel.community.android.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.enumeration.ValcodeType;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import org.apache.commons.lang3.StringUtils;

public class UserChangePasswordActivity extends BaseActionBarActivity {
    CommunityApplication app;
    TextView tvMobile;
    EditText editValcode;
    EditText editPassword;
    RemoteServiceProcessor businessProcessor;
    String mobile;
    String newPassword;
    TextView tvSecond;
    TextView tvSecondUnit;
    TextView tvSend;
    /**
     * Seconds left before another code may be requested. setSendModeUi resets it to 59 and
     * resendTime lowers it by one per tick.
     */
    private int resendSecondRemain = 59;
    /**
     * Set when a send starts and cleared only on a failed request or when the countdown ends, so
     * taps during a request or a countdown do nothing.
     */
    boolean isSending = false;
    static int MODE_RESEND_VALID = 0;
    static int MODE_RESEND = 1;

    void init() {
        mobile = app.myInfo.getMobile();
        // Show the mobile number with its middle digits masked
        tvMobile.setText(StringUtils.substring(mobile, 0, 3) + "****" + StringUtils.substring(mobile, 7));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void sendValcode() {
        if (isSending) {
            return;
        }

        isSending = true;

        businessProcessor.process(this, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                RemoteClientFactory.commonRestClient().sendValcode(mobile, ValcodeType.MODIFY_PASSWD.name());
                return null;
            }

            @Override
            public void renderUi(Object result) {
                // Shows 59 and resets the counter before the first tick, so resend always starts
                // from a full countdown.
                setSendModeUi(MODE_RESEND);
                resend();
            }

            @Override
            public void onErrorFinished() {
                super.onErrorFinished();
                // Without this reset a failed send would lock the button for good, since no
                // countdown runs to clear the flag.
                isSending = false;
            }
        });
    }

    void submit() {
        if (inputValid()) {
            businessProcessor.process(this, new DefaultRemoteService() {
                @Override
                public Object sendRequest() {
                    // The password goes through UserSecurityService.hashPasswd before sending.
                    // newPassword was set by inputValid just before this request was queued.
                    RemoteClientFactory.userRestClient().changePassword(mobile, UserSecurityService.hashPasswd
                            (newPassword), editValcode.getText().toString());
                    return null;
                }

                @Override
                public void renderUi(Object result) {
                    ToastUtil.show(UserChangePasswordActivity.this, "密码修改成功！");
                    finish();
                }
            });
        }
    }

    private boolean inputValid() {
        if (StringUtils.isBlank(editValcode.getText().toString())) {
            ToastUtil.show(this, "请输入短信验证码！");
            return false;
        }
        // Stores the text in newPassword, which submit's request reads, so inputValid must run
        // before that request.
        newPassword = editPassword.getText().toString();
        if (StringUtils.isBlank(newPassword)) {
            ToastUtil.show(this, "请输入新密码！");
            return false;
        }
        // The rule counts characters: "abc12" (5) is rejected and "abc123" (6) passes.
        if (newPassword.length() < 6) {
            ToastUtil.show(this, "密码至少6位字符！");
            return false;
        }
        return true;
    }

    // The generated subclass runs this after a one-second delay in the background
    void resend() {
        resendTime();
    }

    // Counts the resend timer down by one second until it reaches zero
    void resendTime() {
        // Trace from 59: each tick lowers and shows the count, so "0" shows after 59 ticks, and
        // the 60th tick restores the send button and clears isSending.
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
     * Any mode other than the two constants leaves the views and the counter unchanged.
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
