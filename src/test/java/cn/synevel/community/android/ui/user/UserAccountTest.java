/*
 * Walks the account screens as a user does: login after an expired session, logout, registration
 * with an SMS code and room authentication, forgotten and changed passwords, a changed bound
 * mobile, user info, and steps the server refuses. UserTestSupport's helpers build screens, type,
 * click, pick the next started screen and read toasts, while lastValcode reads the SMS code the
 * server issued for a mobile. Outcomes are checked on screen and again through direct calls such
 * as myInfo and login. assertRefused expects the IllegalStateException those calls throw for a
 * refused answer. tearDown closes every screen after each test.
 */
package cn.synevel.community.android.ui.user;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.ui.MainActivity_;

import static cn.synevel.community.android.AppTestSupport.login;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Log in and out, register, forgot and change password, change the bound mobile, user info. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so no screen carries into the next
        // one.
        closeAll();
    }

    @Test
    public void expiredSessionOpensLoginThenUserLogsInAndOut() {
        AppTestSupport.server();
        useCommunity(0);
        final CommunityApplication app = CommunityApplication_.getInstance();
        // An unknown token in the prefs makes the user centre's first request come back 401, and
        // that answer opens login.
        new DefaultPrefs_(app).sessionToken().put("expired-token");
        UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        // Peeks rather than takes, so next() can still take the started activity.
        waitUntil("login opened by the 401", () -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals("登录已失效，请重新登录！", toast());

        final UserLoginActivity_ login = next(centre, UserLoginActivity_.class);
        type(login, R.id.edit_username, OWNER);
        type(login, R.id.edit_password, OWNER_PASSWORD);
        click(login, R.id.login);
        // Waits for both the screen to finish and the profile to load, because the assertions
        // below read app.myInfo.
        waitUntil("logged in", () -> login.isFinishing() && app.myInfo != null);
        assertEquals("登录成功！", toast());
        assertEquals("张伟", app.myInfo.getUsername());
        // Kept so that after logout the same token can be shown to be refused.
        String token = app.getSessionId();
        assertEquals("张伟", myInfo(token).get("username"));

        final UserMainActivity_ again = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        waitUntil("centre shows the user", () -> visibleText(again).contains("张伟"));
        click(again, R.id.user_layout);
        final UserInfoActivity_ info = next(again, UserInfoActivity_.class);
        click(info, R.id.tv_logout);
        waitUntil("logged out", info::isFinishing);
        assertEquals("已退出登录", toast());
        assertEquals(MainActivity_.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves an empty session id.
        assertEquals("", app.getSessionId());
        // The old token is now refused by the server too, so logout ended the session there as
        // well as in the app.
        assertRefused(() -> myInfo(token), "401 登录已失效，请重新登录！");
    }

    @Test
    public void registerWithSmsCodeAndAgreementThenAuthenticateRoomAndLogIn() {
        AppTestSupport.server();
        useCommunity(0);
        final CommunityApplication app = CommunityApplication_.getInstance();
        // Signs out first so the login screen opens for a signed-out user.
        app.logout();
        UserLoginActivity_ login = build(UserLoginActivity_.class, new Intent(app, UserLoginActivity_.class));
        menu(login, R.id.action_register);
        final UserRegisterActivity_ register = next(login, UserRegisterActivity_.class);
        final String mobile = newMobile();
        type(register, R.id.edit_mobile, mobile);
        click(register, R.id.tv_send_valcode);
        // Waits both for the server to hold the code and for the countdown view to appear.
        waitUntil("code sent", () -> AppTestSupport.server().lastValcode(mobile) != null && shown(register, R.id.tv_second));
        type(register, R.id.edit_valcode, AppTestSupport.server().lastValcode(mobile));
        // The name takes the mobile from index 7 onward, so each run's user is different.
        type(register, R.id.edit_user_name, "新住户" + mobile.substring(7));
        type(register, R.id.edit_password, "pass1234");
        // The submit item stays hidden until the agreement box is ticked.
        assertFalse(register.menuItem.isVisible());
        ((CheckBox) register.findViewById(R.id.protocal_check)).setChecked(true);
        assertTrue(register.menuItem.isVisible());
        menu(register, R.id.action_submit);
        waitUntil("room authentication opened", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("注册成功", toast());

        final RoomAuthActivity_ auth = next(register, RoomAuthActivity_.class);
        // The community shown is the one useCommunity(0) chose.
        assertEquals("阳光花园", ((android.widget.TextView) auth.findViewById(R.id.edit_community)).getText().toString());
        click(auth, R.id.edit_room);
        waitUntil("room picker", () -> latestDialog() != null && latestDialog().isShowing());
        // Scrolls the room number picker one step before confirming.
        scroll((android.widget.NumberPicker) latestDialog().findViewById(R.id.picker_room_no), 1);
        latestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("1-1-102", ((android.widget.EditText) auth.findViewById(R.id.edit_room)).getText().toString());
        type(auth, R.id.edit_code, "503774");
        menu(auth, R.id.action_auth);
        waitUntil("login opened", () -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals("认证成功！", toast());

        UserLoginActivity_ back = next(auth, UserLoginActivity_.class);
        // The login screen opens with the new mobile already filled in.
        assertEquals(mobile, ((android.widget.EditText) back.findViewById(R.id.edit_username)).getText().toString());
        // Logging in as the new user and reading the profile shows that the server linked the
        // room.
        String rooms = myInfo(login(mobile, "pass1234")).get("communities").toString();
        assertTrue(rooms, rooms.contains("roomNo=102") && rooms.contains("role=0"));
    }

    @Test
    public void forgotPasswordSetsNewPasswordWithSmsCode() {
        AppTestSupport.server();
        // Registers straight through the server, so only the forgot-password screen is exercised.
        final String mobile = register("忘记密码", "old123456");
        CommunityApplication app = CommunityApplication_.getInstance();
        app.logout();
        UserLoginActivity_ login = build(UserLoginActivity_.class, new Intent(app, UserLoginActivity_.class));
        click(login, R.id.tv_forget_password);
        final UserForgotPasswordActivity_ forgot = next(login, UserForgotPasswordActivity_.class);
        type(forgot, R.id.edit_mobile, mobile);
        click(forgot, R.id.send_mobile);
        waitUntil("code sent", () -> AppTestSupport.server().lastValcode(mobile) != null && shown(forgot, R.id.tv_second));
        type(forgot, R.id.edit_valcode, AppTestSupport.server().lastValcode(mobile));
        type(forgot, R.id.edit_password, "new123456");
        menu(forgot, R.id.action_submit);
        waitUntil("password reset", forgot::isFinishing);
        assertEquals("新密码生效！", toast());
        login(mobile, "new123456");
        // After the reset the old password gets the server's 401.
        assertRefused(() -> login(mobile, "old123456"), "401 用户名或密码错误");
    }

    @Test
    public void changePasswordWithCodeSentToOwnMobile() {
        AppTestSupport.server();
        useCommunity(0);
        final String mobile = register("改密码", "old123456");
        // This signIn returns the app with the new user's session set.
        CommunityApplication app = signIn(mobile, "old123456");
        UserInfoActivity_ info = openUserInfo(app);
        click(info, R.id.tv_change_password);
        final UserChangePasswordActivity_ change = next(info, UserChangePasswordActivity_.class);
        // The mobile is masked: the first three digits, four stars, then the digits from index 7
        // on.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(change, R.id.tv_mobile));
        click(change, R.id.send_mobile);
        waitUntil("code sent", () -> AppTestSupport.server().lastValcode(mobile) != null && shown(change, R.id.tv_second));
        type(change, R.id.edit_valcode, AppTestSupport.server().lastValcode(mobile));
        type(change, R.id.edit_password, "new123456");
        menu(change, R.id.action_submit);
        waitUntil("password changed", change::isFinishing);
        assertEquals("密码修改成功！", toast());
        // The same session still works after the change, and the bound mobile is unchanged.
        assertEquals(mobile, myInfo(app.getSessionId()).get("mobile"));
        login(mobile, "new123456");
        assertRefused(() -> login(mobile, "old123456"), "401 用户名或密码错误");
    }

    @Test
    public void changeBoundMobileThenUserInfoShowsTheNewOne() {
        AppTestSupport.server();
        useCommunity(0);
        String mobile = register("换手机", "pass123456");
        CommunityApplication app = signIn(mobile, "pass123456");
        UserInfoActivity_ info = openUserInfo(app);
        click(info, R.id.tv_change_mobile);
        final UserMobileActivity_ change = next(info, UserMobileActivity_.class);
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(change, R.id.tv_mobile));
        final String newMobile = newMobile();
        type(change, R.id.edit_new_mobile, newMobile);
        click(change, R.id.send_mobile);
        waitUntil("code sent", () -> AppTestSupport.server().lastValcode(newMobile) != null && shown(change, R.id.tv_second));
        type(change, R.id.edit_valcode, AppTestSupport.server().lastValcode(newMobile));
        type(change, R.id.edit_password, "pass123456");
        menu(change, R.id.action_submit);
        // Waits on the toast, since that is the success signal this screen gives.
        waitUntil("mobile changed", () -> "修改绑定手机成功！".equals(toast()));
        assertEquals(newMobile, myInfo(app.getSessionId()).get("mobile"));
        // Logging in with the new mobile proves the binding moved on the server.
        login(newMobile, "pass123456");

        // NavUtils.navigateUpTo relaunches the user info screen with the intent the mobile screen builds.
        final UserInfoActivity_ reloaded = build(UserInfoActivity_.class,
                new Intent(change, UserInfoActivity_.class).putExtra(UserInfoActivity_.RELOAD_EXTRA, true));
        // The reloaded screen fetches the user again and shows the new mobile.
        waitUntil("user info reloaded", () -> newMobile.equals(text(reloaded, R.id.tv_mobile)));
    }

    @Test
    public void userInfoShowsNameAndMobileOfTheUser() {
        AppTestSupport.server();
        useCommunity(0);
        CommunityApplication app = signIn(RESIDENT, RESIDENT_PASSWORD);
        // Clearing the cached profile makes the info screen fetch the user from the server.
        app.myInfo = null;
        final UserInfoActivity_ info = build(UserInfoActivity_.class, new Intent(app, UserInfoActivity_.class));
        waitUntil("user fetched", () -> "李娜".equals(text(info, R.id.user_name_tv)));
        assertEquals(RESIDENT, text(info, R.id.tv_mobile));
    }

    @Test
    public void refusedAccountStepsShowTheServersReason() {
        AppTestSupport.server();
        useCommunity(0);
        CommunityApplication app = CommunityApplication_.getInstance();
        app.logout();
        final UserLoginActivity_ login = build(UserLoginActivity_.class, new Intent(app, UserLoginActivity_.class));
        type(login, R.id.edit_username, OWNER);
        type(login, R.id.edit_password, "wrong-password");
        click(login, R.id.login);
        // A wrong password shows the toast, keeps the login screen open and sets no session.
        waitToast("手机号码或密码错误！");
        assertFalse(login.isFinishing());
        assertEquals("", app.getSessionId());

        menu(login, R.id.action_register);
        final UserRegisterActivity_ register = next(login, UserRegisterActivity_.class);
        type(register, R.id.edit_mobile, OWNER);
        click(register, R.id.tv_send_valcode);
        // An already registered mobile is refused before any code is sent; isSending going back to
        // false lets the send button work again.
        waitToast("该手机号码已注册，请直接登录");
        assertFalse(register.isSending);
        String mobile = newMobile();
        type(register, R.id.edit_mobile, mobile);
        click(register, R.id.tv_send_valcode);
        waitUntil("code sent", () -> shown(register, R.id.tv_second));
        // Chooses a code that always differs from the one issued: 000000, or 111111 when 000000
        // happens to be the issued code.
        type(register, R.id.edit_valcode, "000000".equals(AppTestSupport.server().lastValcode(mobile)) ? "111111" : "000000");
        type(register, R.id.edit_user_name, "错码");
        type(register, R.id.edit_password, "pass1234");
        ((CheckBox) register.findViewById(R.id.protocal_check)).setChecked(true);
        menu(register, R.id.action_submit);
        waitToast("验证码错误");
        // A wrong code starts no next screen.
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        // Signs in on the app itself so the mobile screen sends the owner's session.
        signIn(OWNER, OWNER_PASSWORD);
        final UserMobileActivity_ change = build(UserMobileActivity_.class, new Intent(app, UserMobileActivity_.class));
        final String newMobile = newMobile();
        type(change, R.id.edit_new_mobile, newMobile);
        click(change, R.id.send_mobile);
        waitUntil("code sent", () -> AppTestSupport.server().lastValcode(newMobile) != null);
        type(change, R.id.edit_valcode, AppTestSupport.server().lastValcode(newMobile));
        type(change, R.id.edit_password, "wrong-password");
        menu(change, R.id.action_submit);
        // A wrong password refuses the change even though the code is correct, and the bound
        // mobile stays as it was.
        waitToast("密码错误");
        assertEquals(OWNER, myInfo(app.getSessionId()).get("mobile"));
    }

    /** Opens the user info screen from the user centre, as the user does. */
    private static UserInfoActivity_ openUserInfo(CommunityApplication app) {
        // Clicking user_layout on the centre is how a user reaches the info screen, so the helper
        // goes the same way.
        UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.user_layout);
        return next(centre, UserInfoActivity_.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertRefused(Runnable call, String answer) {
        // Passes only when the call throws IllegalStateException with exactly this message. If the
        // call succeeds, fail's AssertionError is not caught and ends the test.
        try {
            call.run();
            fail("accepted");
        } catch (IllegalStateException e) {
            assertEquals(answer, e.getMessage());
        }
    }
}
