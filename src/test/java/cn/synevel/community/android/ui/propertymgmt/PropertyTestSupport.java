package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.dto.Community;

import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the property and discovery tests share: a user logged in as the login screen does it, the
 * community chosen as the selector does it, and the launcher on the property home tab.
 */
public final class PropertyTestSupport {

    public static final String OWNER = "13800138000";
    public static final String OWNER_PASSWORD = "123456";
    public static final String RESIDENT = "13900139000";
    public static final String RESIDENT_PASSWORD = "lina2024";

    private PropertyTestSupport() {
    }

    /** Logs in through the server, stores the session as the login screen does, loads the user. */
    public static CommunityApplication login(String mobile, String password) {
        AppTestSupport.server();
        AppTestSupport.signIn(mobile, password);
        final CommunityApplication app = CommunityApplication_.getInstance();
        return app;
    }

    /** Chooses the community with this tid as the server lists it. */
    public static Community chooseCommunity(int tid) {
        AppTestSupport.server();
        for (Community community : RemoteClientFactory.pmRestClient().getCommunities().getCommunities()) {
            if (community.getTid() == tid) {
                CommunityApplication_.getInstance().setCommunity(community);
                return community;
            }
        }
        throw new AssertionError("no community " + tid);
    }

    /** The launcher on the property home tab, once the home info has arrived. */
    public static MainActivity_ openHome() {
        CommunityApplication_.getInstance().setHomeInfo(null);
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitUntil("home info", () -> CommunityApplication_.getInstance().getHomeInfo() != null);
        return main;
    }

    /** Taps the row of a list that shows the text. */
    public static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.visibleText(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The dialog shown last (an AlertDialog or a plain Dialog). */
    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog;
    }

    /**
     * Taps the grid's add cell, picks the camera in the source chooser, and answers the camera
     * with a small JPEG written where the screen asked for it.
     */
    public static void takePhoto(Activity screen, AdapterView<?> grid) throws IOException {
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ((ViewGroup) latestDialog().findViewById(R.id.number_container)).getChildAt(0).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
