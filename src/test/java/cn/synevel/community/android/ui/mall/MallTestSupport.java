package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.remote.client.UserRestClient;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.dto.user.ShippingAddress;
import cn.synevel.community.dto.user.UserRegisterRequest;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;

/**
 * What the mall tests share: a signed-in app as the login screen leaves it (a seed account, or a
 * new resident of 阳光花园 1-1-102 with a default shipping address, so that cart and orders start
 * empty), the launcher on its mall tab, the way to an item's page, and taps on shown text.
 */
final class MallTestSupport {

    static final String OWNER = "13800138000";
    static final String OWNER_PASSWORD = "123456";

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private MallTestSupport() {
    }

    /** Logs in through the server, stores the session as the login screen does, chooses 阳光花园. */
    static CommunityApplication signIn(final String mobile, String password) {
        AppTestSupport.server();
        AppTestSupport.signIn(mobile, password);
        final CommunityApplication app = CommunityApplication_.getInstance();
        app.setCommunity(RemoteClientFactory.pmRestClient().getCommunities().getCommunities().get(0));
        app.setHomeInfo(null);
        return app;
    }

    /** Registers a new account living in 阳光花园 1-1-102, signs in, and adds its default address. */
    static CommunityApplication newResident() {
        AppTestSupport.server();
        String mobile = String.format("136%04d%04d", (System.currentTimeMillis() / 1000) % 10000, COUNTER.incrementAndGet());
        UserRestClient client = RemoteClientFactory.userRestClient();
        client.preRegister(mobile);
        UserRegisterRequest register = new UserRegisterRequest();
        register.setMobile(mobile);
        register.setValCode(AppTestSupport.server().lastValcode(mobile));
        register.setUsername("王芳" + mobile.substring(7));
        register.setPassword(UserSecurityService.hashPasswd("mall2024"));
        client.register(register);
        client.authRoom("503774", mobile, 102);
        CommunityApplication app = signIn(mobile, "mall2024");
        ShippingAddress address = new ShippingAddress();
        address.setName("王芳");
        address.setPhone(mobile);
        address.setCommunityId(1);
        address.setRoomFullNo("1-1-102");
        client.addShippingAddress(address);
        return app;
    }

    /** The launcher on its mall tab, once the property home (privilege) and the categories are in. */
    static MainActivity_ mallHome() {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitUntil("property home info", () -> CommunityApplication_.getInstance().getHomeInfo() != null);
        ActionBar bar = main.getSupportActionBar();
        bar.selectTab(bar.getTabAt(1));
        waitUntil("mall categories", () -> visibleText(main).contains("日用百货"));
        return main;
    }

    /** From the mall home: the category, then the item's cell in the result grid; the item's page once loaded. */
    static ItemDetailActivity_ openItem(MainActivity_ main, String category, final String title) {
        click(main, category);
        final MallBuyActivity_ results = startNext(main, MallBuyActivity_.class);
        waitUntil("result grid", () -> visibleText(results).contains(title));
        click(results, title);
        final ItemDetailActivity_ detail = startNext(results, ItemDetailActivity_.class);
        waitUntil("item page", () -> detail.mItem != null);
        return detail;
    }

    /** Taps the shown text: the nearest clickable view that holds it, or its row of a list. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown in:\n" + visibleText(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitToast(final String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
