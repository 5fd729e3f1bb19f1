/*
 * Extends ImagePhotoViewActivity with lifecycle wiring. onCreate reads the position and image-list
 * extras and then sets the photo-view layout. Each setContentView overload hands this activity to
 * onViewChangedNotifier_, and onViewChanged binds imageView and then calls init() to load and zoom
 * the image. IntentBuilder_ writes the two extras that injectExtras_ reads back.
 */
package cn.synevel.community.android.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.synevel.community.android.R;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImagePhotoViewActivity_
        extends ImagePhotoViewActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by IntentBuilder_ and injectExtras_; the position and list must travel under
     * these exact names.
     */
    public static final String POSITION_EXTRA = "cn.synevel.community.android.extra.slide.images.id";
    public static final String IMAGES_EXTRA = "cn.synevel.community.android.extra.slide.images";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OnViewChangedNotifier.a receives onViewChangedNotifier_ before init_ and the parent onCreate, and gets the
        // returned value back afterwards, limiting the swap to those two steps.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has returned.
        setContentView(R.layout.common_image_photoview_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ImagePhotoViewActivity_.IntentBuilder_ intent(Context context) {
        return new ImagePhotoViewActivity_.IntentBuilder_(context);
    }

    public static ImagePhotoViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ImagePhotoViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // imageView is bound before init(), because init() loads the image into it and attaches
        // zoom to it.
        imageView = ((ImageView) hasViews.findViewById(R.id.iv_photoview));
        init();
    }

    private void injectExtras_() {
        // Fields keep their current values when a key is absent. Without the images extra, images
        // stays null and init() shows nothing.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ImagePhotoViewActivity_.POSITION_EXTRA)) {
                this.position = extras_.getInt(POSITION_EXTRA);
            }
            if (extras_.containsKey(ImagePhotoViewActivity_.IMAGES_EXTRA)) {
                // Unchecked cast: the extra is read back as List<String>, matching what
                // IntentBuilder_.images stores.
                this.images = ((List<String> ) extras_.getSerializable(IMAGES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads position and images from the new intent. The image already shown is not
        // reloaded, because init() is not called again.
        injectExtras_();
    }

    /**
     * Fluent builder for an explicit Intent to ImagePhotoViewActivity_, carrying the start index
     * and image list.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ImagePhotoViewActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ImagePhotoViewActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ImagePhotoViewActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * The result goes to the fragment if present, else to an Activity context. A non-Activity
         * context just starts the screen, with no result.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        /**
         * Index into images of the picture to show.
         */
        public ImagePhotoViewActivity_.IntentBuilder_ position(int position) {
            intent_.putExtra(ImagePhotoViewActivity_.POSITION_EXTRA, position);
            return this;
        }

        public ImagePhotoViewActivity_.IntentBuilder_ images(List<String> images) {
            // images is cast to Serializable, so the list passed in must be a serializable type
            // such as ArrayList, or the cast throws ClassCastException.
            intent_.putExtra(ImagePhotoViewActivity_.IMAGES_EXTRA, ((Serializable) images));
            return this;
        }

    }

}
