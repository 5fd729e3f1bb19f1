/*
 * Shows a single image chosen by position from images, with pinch zoom supplied by
 * PhotoViewAttacher. imageView, position and images are filled by ImagePhotoViewActivity_ before
 * init() runs.
 */
package cn.synevel.community.android.ui.common;

import android.widget.ImageView;

import cn.synevel.community.android.ui.BaseActionBarActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePhotoViewActivity extends BaseActionBarActivity {

    int position;
    // images(Uris)
    List<String> images;

    ImageView imageView;
    // This is the Android Widget that will do the Zooming we need
    private PhotoViewAttacher mAttacher;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With a null or empty list, nothing is loaded and no zoom is attached. Otherwise position
        // must be a valid index into images.
        if (images != null && images.size() > 0) {
            String url = images.get(position);
            ImageLoader.getInstance().displayImage(url, imageView);
            mAttacher = new PhotoViewAttacher(imageView);
            mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }
}
