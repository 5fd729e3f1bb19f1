/*
 * Runs the app once against the StubServer. It builds the launcher and picks the first community
 * when the launcher starts without tabs. It then selects each action-bar tab in turn, prints that
 * tab's visible text and saves a PNG of the window.
 */
package cn.synevel.community.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.CommunitySelectorActivity_;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;

/**
 * The app's start (not part of the test run): starts the stand-in server, starts the app on it,
 * picks the first community, then prints each home tab's text and writes a PNG of it to target/.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ main = controller.get();
        // No tabs means that no community is chosen yet and the launcher has started the selector,
        // which startNext then builds.
        if (main.getSupportActionBar().getTabCount() == 0) {
            final CommunitySelectorActivity_ selector = startNext(main, CommunitySelectorActivity_.class);
            final ListView list = (ListView) selector.findViewById(R.id.communitySelectList);
            // The list fills from the server in the background, so the click waits for at least
            // one row.
            waitUntil("communities", () -> list.getCount() > 0);
            list.performItemClick(list.getChildAt(0), 0, 0);
            // Pauses and resumes the launcher so that it is back in the foreground after the
            // selection, before its tabs are read.
            controller.pause().resume();
        }
        ActionBar bar = main.getSupportActionBar();
        for (int i = 0; i < bar.getTabCount(); i++) {
            bar.selectTab(bar.getTabAt(i));
            // A fixed 2-second pump is used instead of a condition, because nothing here knows
            // what each tab should show.
            AppTestSupport.settle(2000);
            View root = main.getWindow().getDecorView();
            System.out.println("==== " + bar.getTabAt(i).getText() + " ====");
            System.out.println(visibleText(root));
            // The bitmap takes the decor view's laid-out size, e.g. 720x1280 pixels for a full
            // 360x640dp xhdpi screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Writes one file per tab index, e.g. target/start-tab0.png, relative to the working
            // directory, and overwrites any earlier file.
            try (FileOutputStream out = new FileOutputStream("target/start-tab" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
