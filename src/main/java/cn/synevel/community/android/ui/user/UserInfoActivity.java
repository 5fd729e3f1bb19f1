/*
 * Shows the user's portrait, name and mobile, and leads to changing the bound mobile and the
 * password, and to logging out. UserInfoActivity_ fills the fields and the reload extra, binds the
 * views and clicks, then calls init. The user is fetched again when the screen is opened with
 * reload set (the mobile screen does so after a change) or when no user is cached.
 */
package cn.synevel.community.android.ui.user;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.UserLogoutEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.dto.user.User;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class UserInfoActivity extends BaseActionBarActivity {

    CommunityApplication app;

    RemoteServiceProcessor<User> userBusinessProcessor;

    RemoteServiceProcessor businessProcessor;

    ImageView ivPortrait;

    TextView tvUserName;

    TextView tvMobile;

    /**
     * Read from the intent extra: true asks for the user to be fetched again.
     */
    boolean reload;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (reload || app.myInfo == null) {
            userBusinessProcessor.process(this, true, new DefaultRemoteService<User>() {
                @Override
                public User sendRequest() {
                    app.myInfo = RemoteClientFactory.userRestClient().getMyinfoV2();
                    return app.myInfo;
                }

                @Override
                public void renderUi(User user) {
                    initUI();
                }
            });
        } else {
            initUI();
        }
    }

    final void initUI() {
        if (app.myInfo == null) {
            ToastUtil.show(this, "你还没有登录，请先登录！");
            finish();
            return;
        }
        if (StringUtils.isNotBlank(app.myInfo.getPortrait())) {
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.drawable.user_default_portrait)
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(app.myInfo.getPortrait(), ivPortrait, options);
        }
        tvUserName.setText(app.myInfo.getUsername());
        tvMobile.setText(app.myInfo.getMobile());
    }

    void clickMobile() {
        startActivity(new Intent(this, UserMobileActivity_.class));
    }

    void clickPassword() {
        startActivity(new Intent(this, UserChangePasswordActivity_.class));
    }

    /**
     * Ends the session on the server, then in the application; the other screens hear of it
     * through UserLogoutEvent, and the user is taken back to the home screen.
     */
    void clickLogout() {
        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                RemoteClientFactory.userRestClient().logout();
                return null;
            }

            @Override
            public void renderUi(Object result) {
                app.logout();
                EventBus.getDefault().post(new UserLogoutEvent());
                ToastUtil.show(UserInfoActivity.this, "已退出登录");
                Intent intent = new Intent(UserInfoActivity.this, MainActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
