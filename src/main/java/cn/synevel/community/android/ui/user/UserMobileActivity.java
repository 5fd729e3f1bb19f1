/*
 * Lets a signed-in user rebind the account to a new mobile number. The current number is shown
 * masked. sendValcode asks the server for a verification code and starts a resend countdown.
 * submit sends the new number, the code and the hashed password, then goes up to the user info
 * screen. isSending, resendSecondRemain and the send-button views form a small state shared by
 * sendValcode, resendTime and setSendModeUi. UserMobileActivity_ fills the fields and calls init
 * once the views are bound.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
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

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class UserMobileActivity extends BaseActionBarActivity {
	
    /**
     * Mode values for setSendModeUi: 0 shows the send label ready for another request and hides
     * the seconds, and 1 shows the countdown.
     */
    static int MODE_RESEND_VALID=0;
    static int MODE_RESEND=1;
    private int resendSecondRemain = 59;
    /**
     * Stays true from the first tap until the countdown ends or the request fails, so taps in
     * between are ignored.
     */
    boolean isSending = false;
    
	TextView tvMobile;//当前手机号码
	
	EditText editNewMobile;//输入新手机号码
	
	EditText editValcode;//验证码
	
	EditText editPassword;//输入密码
	
	
	TextView tvSend;//发送验证码
	
	TextView tvSecond;//倒计时秒数
	
	TextView tvSecondUnit;//秒
	
	CommunityApplication app;
	
	RemoteServiceProcessor businessProcessor;
	
	
	
	void init() {
		String mobile = app.myInfo.getMobile();
		// Keeps the first three characters and everything from index 7 on, e.g. 12345678901
		// becomes 123****8901.
		tvMobile.setText(StringUtils.substring(mobile, 0, 3)+"****"+StringUtils.substring(mobile, 7));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}
	
	void sendValcode() {
		if(isSending)
			return;
		// Set before validation so that a second tap is dropped at once. Every exit that will not
		// start a countdown must clear it again, as the validation failure and onErrorFinished do.
		isSending = true;
		
		final String newMobile = editNewMobile.getText().toString();
		if(!InputValidator.getInstance().checkPhone(this, editNewMobile, "请输入正确的手机号码！")){
			isSending = false;
			return;
		}
		businessProcessor.process(this, new DefaultRemoteService() {
			@Override
			public Object sendRequest() {
				RemoteClientFactory.commonRestClient().sendValcode(newMobile, ValcodeType.MODIFY_MOBILE.name());
				return null;
			}
			public void renderUi(Object data) {
				
				setSendModeUi(MODE_RESEND);
				// On success the flag stays set, and the countdown clears it when it reaches zero.
				resendTime();
			}
			public void onErrorFinished() {
				super.onErrorFinished();
				isSending = false;
			}
		});	
	}
	
	
	// Counts down one second per call; the generated subclass delays each call on the main thread
	void resendTime() {
		// Trace: from 59, each call lowers and shows the value (58, 57, down to 0). The call after
		// 0 is shown restores the send label. With one-second steps that takes about 60 seconds.
		if (resendSecondRemain == 0) {
			setSendModeUi(MODE_RESEND_VALID);
			isSending = false;
		} else {
			resendSecondRemain--;
			tvSecond.setText(String.valueOf(resendSecondRemain));
			resendTime();
		}
	}
    final void setSendModeUi(int mode) {
        //发送
        if (mode == MODE_RESEND_VALID) {
            tvSend.setText(getString(R.string.resend1));
            tvSecond.setVisibility(View.INVISIBLE);
            tvSecondUnit.setVisibility(View.INVISIBLE);
        } else if (mode == MODE_RESEND) {
            tvSend.setText(getString(R.string.resend));
            tvSecond.setVisibility(View.VISIBLE);
            tvSecond.setText("59");
            tvSecondUnit.setVisibility(View.VISIBLE);
            // Reset here so that each new countdown starts from 59, wherever the last one stopped.
            resendSecondRemain=59;
        }
    }
    
	void submit() {
		if (!inputValid()) {
			return;
		}

		businessProcessor.process(this, new DefaultRemoteService() {
			@Override
			public Object sendRequest() {
			    RemoteClientFactory.userRestClient().modifyMobile(
			    		editNewMobile.getText().toString(),
			    		UserSecurityService.hashPasswd(editPassword.getText().toString()),
			    		editValcode.getText().toString()
			    		);
				return null;
			}

			public void renderUi(Object data) {
				ToastUtil.show(UserMobileActivity.this, "修改绑定手机成功！");
				Intent upIntent = new Intent(UserMobileActivity.this, UserInfoActivity_.class);
				// Sets the reload extra to true on the intent used to navigate up to the user info
				// screen.
				upIntent.putExtra("cn.synevel.community.android.extra.userinfo.reload", true);
				NavUtils.navigateUpTo(UserMobileActivity.this, upIntent);
			}
			@Override
			public void handleClientError(Activity activity, RetrofitError e) {
				// A response with status 401 is reported as a wrong password; other client errors
				// (such as a wrong code) get the default handling.
				if(null!= e.getResponse() && e.getResponse().getStatus()==401 ){
					ToastUtil.show(UserMobileActivity.this, "密码错误！");
				} else {
					super.handleClientError(activity, e);
				}
			}
			
		});
		
	}

	/**
	 * Checks run in screen order and stop at the first failure, so the user sees one message at a
	 * time.
	 */
	private boolean inputValid() {
		if(!InputValidator.getInstance().checkPhone(this, editNewMobile, "请输入正确的手机号码！")){
			return false;
		}
		if(!InputValidator.getInstance().checkNotEmpty(this,editValcode, "请输入验证码！")){
			return false;
		}
		if(!InputValidator.getInstance().checkNotEmpty(this,editPassword, "请输入密码！")){
			return false;
		}
		return true;
		
	}
	
}
