/*
 * Drives the registration form: it requests an SMS verification code for a mobile number, runs a
 * countdown before another code may be requested, and submits the registration. The views,
 * businessProcessor and the options menu are supplied by a subclass, which then calls init(); init
 * wires the agreement checkbox to the submit menu item and the agreement button to a browser
 * screen. sendValcode and the countdown share isSending and resendSecondRemain: a code request
 * locks further requests until the countdown resets the lock or the request fails. resend and
 * resendTime call each other, so the pacing of the countdown depends on how a subclass overrides
 * them.
 */
package cn.synevel.community.android.ui.user;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.BrowserActivity_;
import cn.synevel.community.dto.user.UserRegisterRequest;

import java.util.Map;

public class UserRegisterActivity extends BaseActionBarActivity {
    EditText mEditMobile;
    EditText mEditValcode;
    TextView mTvSendValcode;
    TextView mTvSecond;
    TextView mTvSecondUnit;
    EditText mEditPassword;
    EditText mEditUserName;

    CheckBox protocalCheck;

    Button protocalBtn;

    RemoteServiceProcessor businessProcessor;

    MenuItem menuItem;

    /**
     * 倒计时（单位：s）
     */
    private int resendSecondRemain = 59;
    /**
     * Set at the start of a code request and cleared on an invalid number, a failed request or the
     * end of the countdown, so taps in between do nothing.
     */
    boolean isSending = false;
    String mobile;
    String protocalUrl = "http://www.app.example/static/agreement.html";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so the checkbox listener can show or hide the submit item; the field stays null
        // until the menu has been created.
        menuItem = menu.findItem(R.id.action_submit);
        menuItem.setVisible(protocalCheck.isChecked());
        return super.onCreateOptionsMenu(menu);

    }

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        protocalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Submit is offered only while the agreement box is ticked.
                if (menuItem == null) {
                    return;
                }
                if (isChecked) {
                    menuItem.setVisible(true);
                } else {
                    menuItem.setVisible(false);
                }
            }
        });
        protocalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegisterActivity.this, BrowserActivity_.class);
                intent.putExtra("url", protocalUrl);
                intent.putExtra("title", "用户使用协议");
                startActivity(intent);
            }
        });


    }

    void sendValcode() {
        if (!isSending) {
            isSending = true;

            // Copied from the input before the request so sendRequest sends this stored number
            // rather than reading the view.
            mobile = mEditMobile.getText().toString();
            if (!InputValidator.getInstance().checkPhone(this, mEditMobile, "请输入正确的手机号码！")) {
                isSending = false;
            } else {
                businessProcessor.process(this, new DefaultRemoteService() {
                    @Override
                    public Object sendRequest() {
                        RemoteClientFactory.userRestClient().preRegister(mobile);
                        return null;
                    }

                    @Override
                    public void renderUi(Object response) {
                        setSendModeUi(MODE_RESEND);
                        resend();
                    }

                    @Override
                    public void onErrorFinished() {
                        super.onErrorFinished();
                        isSending = false;
                    }
                });
            }
        }
    }

    void submit() {
        // The checks short-circuit, so only the first failing one runs; the password must also be
        // at least 6 characters long.
        if (!(InputValidator.getInstance().checkNotEmpty(this, mEditMobile, "请输入手机号码！") &&
                InputValidator.getInstance().checkNotEmpty(this, mEditValcode, "请输入验证码！") &&
                InputValidator.getInstance().checkNotEmpty(this, mEditUserName, "请输入用户名！") &&
                InputValidator.getInstance().checkNotEmpty(this, mEditPassword, "请输入密码！") &&
                InputValidator.getInstance().checkMinLength(this, mEditPassword, 6, "密码至少6位！"))) {
            return;
        }
        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                UserRegisterRequest request = new UserRegisterRequest();
                request.setMobile(mEditMobile.getText().toString());
                request.setValCode(mEditValcode.getText().toString());
                request.setUsername(mEditUserName.getText().toString());
                // The password is passed through UserSecurityService.hashPasswd before it is sent,
                // not sent as typed.
                request.setPassword(UserSecurityService.hashPasswd(mEditPassword.getText().toString()));

                return RemoteClientFactory.userRestClient().register(request);
            }

            @Override
            public void renderUi(Object response) {
                // A non-null response is treated as a map whose msg entry is shown; either way the
                // screen moves on to RoomAuthActivity_ with the mobile number, read again from the
                // input field.
                if (response != null) {
                    Map map = (Map) response;
                    String msg = (String) map.get("msg");
                    ToastUtil.show(UserRegisterActivity.this, msg);
                }
                Intent intent = new Intent(UserRegisterActivity.this, RoomAuthActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.register.mobile", mEditMobile.getText().toString());
                intent.putExtra("cn.synevel.community.android.extra.parent.activity", 3);
                startActivity(intent);
            }
        });


    }

    void resend() {
        resendTime();
    }

    void resendTime() {
        // Each call lowers the counter by one, shows it, then asks resend for the next tick;
        // starting from 59 the label reads 58, 57, down to 0, and the call made at 0 switches the
        // UI back to allow a new request, so 60 ticks in all.
        if (resendSecondRemain == 0) {
            setSendModeUi(MODE_RESEND_VALID);
        } else {
            resendSecondRemain--;
            mTvSecond.setText(String.valueOf(resendSecondRemain));
            resend();
        }

    }

    static int MODE_RESEND_VALID = 0;
    static int MODE_RESEND = 1;

    final void setSendModeUi(int mode) {
        if (mode == MODE_RESEND_VALID) {
            mTvSendValcode.setText(getString(R.string.resend1));
            mTvSecond.setVisibility(View.INVISIBLE);
            mTvSecondUnit.setVisibility(View.INVISIBLE);
            // countdown finished: allow requesting a new code
            isSending = false;
        } else if (mode == MODE_RESEND) {
            mTvSendValcode.setText(getString(R.string.resend));
            mTvSecond.setVisibility(View.VISIBLE);
            // The label and the counter are both reset to 59 so every new countdown starts full.
            mTvSecond.setText("59");
            mTvSecondUnit.setVisibility(View.VISIBLE);
            resendSecondRemain = 59;
        }
    }


}
