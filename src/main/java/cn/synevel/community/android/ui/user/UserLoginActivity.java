/*
 * Logs the user in with mobile and password. UserLoginActivity_ sets prefs, registerMobile and
 * businessProcessor, binds the two edit fields, wires the login and forgot-password clicks and the
 * register menu item, then calls init. login sends the mobile and the hashed password; on success
 * the returned session token is stored in prefs, the application drops the previous session and
 * user, loads the new user's info, and a UserLoginEvent tells the other screens.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.core.eventbus.UserLoginEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.user.LoginRequest;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class UserLoginActivity extends BaseActionBarActivity {

    DefaultPrefs_ prefs;

    /**
     * The mobile just registered, handed on by the room-auth screen; it fills the user name field.
     */
    String registerMobile;

    RemoteServiceProcessor<Map> businessProcessor;

    EditText editUsername;

    EditText editPassword;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (StringUtils.isNotBlank(registerMobile)) {
            editUsername.setText(registerMobile);
        }
    }

    void login() {
        if (!(InputValidator.getInstance().checkNotEmpty(this, editUsername, "请输入手机号码！") &&
                InputValidator.getInstance().checkNotEmpty(this, editPassword, "请输入密码！"))) {
            return;
        }
        final LoginRequest request = new LoginRequest();
        request.setMobile(editUsername.getText().toString().trim());
        request.setPassword(UserSecurityService.hashPasswd(editPassword.getText().toString()));
        businessProcessor.process(this, true, new DefaultRemoteService<Map>() {
            @Override
            public Map sendRequest() {
                return RemoteClientFactory.userRestClient().login(request);
            }

            @Override
            public void renderUi(Map result) {
                // logout() is the only way to clear the token the application caches, and it also
                // drops the previous user's info and rooms; the new token is stored after it.
                app.logout();
                prefs.sessionToken().put((String) result.get("sessionId"));
                app.loadUserInfo();
                EventBus.getDefault().post(new UserLoginEvent());
                ToastUtil.show(UserLoginActivity.this, "登录成功！");
                finish();
            }

            @Override
            public void handleClientError(Activity activity, RetrofitError e) {
                // A refused login answers 401; the default handling would open another login
                // screen, so the reason is shown here instead.
                if (e.getResponse().getStatus() == 401) {
                    ToastUtil.show(activity, "手机号码或密码错误！");
                } else {
                    super.handleClientError(activity, e);
                }
            }

            @Override
            public String getDialogTitle() {
                return "正在登录";
            }
        });
    }

    void forgotPassword() {
        startActivity(new Intent(this, UserForgotPasswordActivity_.class));
    }

    void register() {
        startActivity(new Intent(this, UserRegisterActivity_.class));
    }
}
