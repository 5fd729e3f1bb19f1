/*
 * Full-screen gallery that pages through images with a ViewPager, starting at currentPosition.
 * currentItem shows the 1-based page number and totalCount shows the total after a slash. Page
 * changes are posted as messages to handler, which rewrites the current-number label.
 */
package cn.synevel.community.android.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImageSlideActivity extends BaseActionBarActivity {

    int currentPosition;
    // images(Uris)
    ArrayList<String> images;

    TextView currentItem;
    TextView totalCount;
    HackyViewPager mViewPager;

    // Updates the current page number shown in the indicator
    Handler handler = new Handler() {
        public void handleMessage(Message m) {
            if (m != null) {
                // m.what holds the zero-based page index, so page 0 shows as 1.
                currentItem
                        .setText(String.valueOf(m.what + 1));
            }
        }
    };

    void init() {
        // The action bar is hidden so the pager fills the screen.
        getSupportActionBar().hide();
        if (images != null && images.size() > 0) {
            // Sets an Adapter (ViewPager)
            SamplePagerAdapter adapter = new SamplePagerAdapter(ImageSlideActivity.this, images, handler);
            mViewPager.setAdapter(adapter);
            // Jumps to the requested page before the labels are set. With currentPosition 2 and 5
            // images, the labels read 3 and /5.
            mViewPager.setCurrentItem(currentPosition);
            currentItem.setText(String.valueOf(currentPosition + 1));
            totalCount.setText("/" + images.size());
        }
        // The listener is attached even when there are no images, so page changes are always
        // reported.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {

                // Only what is used; it carries the selected page index to handler.
                Message message = new Message();
                message.what = position;
                handler.sendMessage(message);
            }

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }


    /**
     * Goes straight to the parent's back handling, bypassing any onBackPressed override in this
     * class or its subclasses.
     */
    void back() {
        super.onBackPressed();
    }

    /**
     * Builds one PhotoView page per image on demand. The page view itself is the key object, which
     * is why isViewFromObject compares by identity and destroyItem casts the key back to a View.
     */
    static class SamplePagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> images;
        private Handler handler;

        /**
         * Leaves images null, which getCount reports as zero pages.
         */
        public SamplePagerAdapter() {
        }

        public SamplePagerAdapter(Context context, ArrayList<String> images, Handler handler) {
            this.context = context;
            this.images = images;
            this.handler = handler;
        }

        @Override
        public int getCount() {
            // Returns 0 for both a null list and an empty list, so the pager shows no pages in
            // either case.
            return (images != null && images.size() > 0) ? images.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Loads the image at this page's index, passing R.drawable.default_image as the
            // drawable argument.
            ImageLoader.getInstance().displayWithOptions(images.get(position), photoView, R.drawable.default_image, null, false);

            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
