/*
 * Sets up shared fields when the activity is created, tracks each resume and pause with
 * MobclickAgent analytics, and gives subclasses helpers to open other screens and to check access.
 * In onCreate it gets the application singleton and a remote service processor, reads which screen
 * launched it, and registers itself with the application. The home/up button and back both go
 * through onBackPressed. If the screen was launched from a system notification, that method
 * rebuilds the parent task stack; otherwise it finishes. hasLogin and hasAuth each show a dialog
 * and return false when the user may not go on.
 */
package cn.synevel.community.android.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.ui.common.BrowserActivity_;
import cn.synevel.community.android.ui.preferential.BranchPlaza;
import cn.synevel.community.android.ui.preferential.SinglePointMapActivity_;
import cn.synevel.community.android.ui.user.RoomAuthActivity_;
import cn.synevel.community.android.ui.user.UserLoginActivity_;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.dto.propertymgmt.HomeInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class BaseActionBarActivity extends ActionBarActivity {
    /**
     * Set in onCreate from the ParentActivityName.name extra, or -1 when the extra is absent.
     * onBackPressed compares it with SYSTEM_NOTIFICATION (0), so a missing extra never triggers
     * the stack rebuild.
     */
    protected int mParentActivity;
    public CommunityApplication app;
    public RemoteServiceProcessor remoteServiceProcessor;

    /**
     * Compared with HomeInfo.getPrivilege() in hasAuth. The two values choose whether the confirm
     * button opens login or room auth.
     */
    private static final String PRIVILEGE_NeedLogin = "NeedLogin";
    private static final String PRIVILEGE_NeedAuth = "NeedAuth";

    /**
     * 必须设置竖屏显示
     */
    @Override
    protected void onResume() {
        // Portrait is requested only when some other orientation is currently requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Starts the analytics session for this screen; onPause ends it, so the two calls must
        // stay paired.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is consumed. Any other id returns false without calling super.
        boolean handled = false;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up is sent through onBackPressed so that up and back obey the same notification
            // rule.
            onBackPressed();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // NavUtils derives the parent intent from the activity's declared parent.
        // addNextIntentWithParentStack adds that parent and its own parents before the stack is
        // started.
        if (mParentActivity == IntentConstants.ParentActivityName.SYSTEM_NOTIFICATION) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            TaskStackBuilder
                    .create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = CommunityApplication_.getInstance();
        remoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);

        // -1 is the default when no parent code was sent, and no ParentActivityName code uses it.
        mParentActivity = getIntent()
                .getIntExtra(IntentConstants.ParentActivityName.name, -1);

        // Registers this instance with the application only after app and remoteServiceProcessor
        // are set.
        CommunityApplication_.getInstance().addActivity(this);
    }

    // 跳转到地图界面
    public void showMap(String title, String plaza, ArrayList<BranchPlaza> branchPlazaList) {
        Intent intent = new Intent(this, SinglePointMapActivity_.class);
        intent.putExtra(IntentConstants.EXTRA_MAP_TITLE, title);
        intent.putExtra(IntentConstants.EXTRA_PLAZA_NAME, plaza);
        intent.putParcelableArrayListExtra(IntentConstants.EXTRA_BRANCH_PLAZA, branchPlazaList);
        startActivity(intent);
    }

    // 跳转到地图界面
    protected void showMap(String title, String plaza, String shopAddress, String latitude,
                           String longtitude) {

        // Wraps one point in a one-element BranchPlaza list. The map screen then gets the same
        // EXTRA_BRANCH_PLAZA shape as the list overload above.
        BranchPlaza branch = new BranchPlaza();
        branch.setLatitude(latitude);
        branch.setLongitude(longtitude);
        branch.setPlazaName(plaza);
        branch.setAddress(shopAddress);

        ArrayList<BranchPlaza> singleBranchPlazaList = new ArrayList<BranchPlaza>();
        singleBranchPlazaList.add(branch);
        Intent intent = new Intent(this, SinglePointMapActivity_.class);
        intent.putExtra(IntentConstants.EXTRA_MAP_TITLE, title);
        intent.putExtra(IntentConstants.EXTRA_PLAZA_NAME, plaza);
        intent.putParcelableArrayListExtra(IntentConstants.EXTRA_BRANCH_PLAZA, singleBranchPlazaList);
        startActivity(intent);
    }

    /**
     * When StringUtils.isBlank(url) is true nothing is started and no message is shown, so the call is silently
     * ignored.
     */
    public void linkToWebBrowser(String title, String url) {
        // isBlank is true for null, empty and whitespace-only URLs.
        if (!StringUtils.isBlank(url)) {
            Intent intent = new Intent(this, BrowserActivity_.class);
            intent.putExtra(IntentConstants.EXTRA_BROWER_ACTIVITY_URL, url);
            intent.putExtra(IntentConstants.EXTRA_BROWER_ACTIVITY_TITLE, title);
            startActivity(intent);
        }
    }

    /*
     * 下面为页面跳转逻辑
     */
    protected void gotoLogin() {
        Intent it = new Intent(this, UserLoginActivity_.class);
        startActivity(it);
    }

    protected void gotoAuth() {
        Intent it = new Intent(this, RoomAuthActivity_.class);
        // Tags the auth screen with parent code USER_MAIN_ROOM_INHABITANT_ADD (5).
        it.putExtra(IntentConstants.ParentActivityName.name,
                IntentConstants.ParentActivityName.USER_MAIN_ROOM_INHABITANT_ADD);
        startActivity(it);
    }

    /**
     * Returns true when StringUtils.isBlank on the session id is false. Otherwise it shows a dialog whose
     * confirm button opens login and whose cancel button does nothing, and it returns false.
     */
    protected boolean hasLogin() {
        if (StringUtils.isBlank(app.getSessionId())) {
            DialogUtils.showCommonDialog(this, "", "只有登录以后才能使用该功能哦!",
                    "去登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoLogin();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Checks in order. Missing home info opens login directly with no dialog. NeedLogin shows a
     * dialog whose confirm opens login. NeedAuth shows the same text, but its confirm opens room
     * auth. Any other privilege, including null, returns true.
     */
    protected boolean hasAuth() {
        HomeInfo homeInfo = app.getHomeInfo();
        if (homeInfo == null) {
            gotoLogin();
            return false;
        }

        // StringUtils.equals is null-safe, so a null privilege fails both tests and falls through
        // to true.
        if (StringUtils.equals(homeInfo.getPrivilege(), PRIVILEGE_NeedLogin)) {
            DialogUtils.showCommonDialog(this, "", "亲，小区住户身份认证通过的用户才可使用本功能哦！ ",
                    "去认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoLogin();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return false;
        }

        if (StringUtils.equals(homeInfo.getPrivilege(), PRIVILEGE_NeedAuth)) {
            DialogUtils.showCommonDialog(this, "", "亲，小区住户身份认证通过的用户才可使用本功能哦！ ",
                    "去认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAuth();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return false;
        }
        return true;
    }

}
