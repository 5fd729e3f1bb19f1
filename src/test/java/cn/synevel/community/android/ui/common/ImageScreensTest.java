/*
 * Checks the image screens, with a bundled drawable as every picture. One test covers the gallery
 * that a forward target string opens, its page counter and its back button. The other checks that
 * the single-image view shows its picture with matrix scaling.
 */
package cn.synevel.community.android.ui.common;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.common.utils.PageForwardUtils;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The full-screen gallery an ad or a push opens, and the single zoomable image. */
@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    static final String PHOTO = "drawable://" + R.drawable.default_image;

    @Test
    public void galleryStartsAtTheGivenPhotoCountsPagesAndGoesBack() {
        AppTestSupport.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The target gives the start index before '@', followed by the photo addresses joined by
        // '|', here index 1 of three photos.
        PageForwardUtils.forward(host, "IMAGE_SLIDE,1@" + PHOTO + "|" + PHOTO + "|" + PHOTO, "店内环境");
        ImageSlideActivity_ gallery = startNext(host, ImageSlideActivity_.class);
        HackyViewPager pager = (HackyViewPager) gallery.findViewById(R.id.hackyview_pager);
        assertEquals(1, pager.getCurrentItem());
        // Index 1 of 3 reads "2/3", so the shown number is the index plus one.
        assertEquals("2/3", page(gallery));

        pager.setCurrentItem(2);
        // The counter is polled until it reads "3/3" for index 2.
        waitUntil("third page", () -> page(gallery).equals("3/3"));
        gallery.findViewById(R.id.iv_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void singleImageIsShownZoomable() {
        AppTestSupport.server();
        // The first address names resource 0, and position 1 selects the real photo, which must
        // load for a drawable to appear.
        final ImagePhotoViewActivity_ photo = Robolectric.buildActivity(ImagePhotoViewActivity_.class,
                ImagePhotoViewActivity_.intent(Robolectric.setupActivity(Activity.class))
                        .images(Arrays.asList("drawable://0", PHOTO)).position(1).get()).setup().get();
        final ImageView image = (ImageView) photo.findViewById(R.id.iv_photoview);
        waitUntil("the image", () -> image.getDrawable() != null);
        // The test takes MATRIX scaling as the sign of a zoomable view.
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
    }

    static String page(ImageSlideActivity_ gallery) {
        // Joins the two counter texts with nothing between them, so the slash must come from their
        // own contents.
        return ((TextView) gallery.findViewById(R.id.text_currentItem)).getText().toString()
                + ((TextView) gallery.findViewById(R.id.text_totalCount)).getText();
    }
}
