/*
 * Opens ImageSlideActivity with its extras and views wired in through the AndroidAnnotations
 * view-change notifier. onCreate makes this instance's notifier current, registers the activity as
 * listener and copies the image list and start index from the intent, then runs the parent
 * onCreate, restores the earlier notifier and sets the layout. Every setContentView overload then
 * fires onViewChanged, which binds the pager and counters, hooks the back button and calls init().
 * Since extras are read before the layout is set, init() sees images and currentPosition already
 * filled. IntentBuilder_ writes the same two extra keys when launching the screen.
 */
package cn.synevel.community.android.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.synevel.community.android.R;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageSlideActivity_ extends ImageSlideActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Key for the image URL list; IntentBuilder_.images writes the same literal, so both must
     * change together.
     */
    public static final String IMAGES_EXTRA = "cn.synevel.community.android.extra.slide.images";
    /**
     * Key for the index of the first image shown, read into currentPosition.
     */
    public static final String CURRENT_POSITION_EXTRA = "cn.synevel.community.android.extra.slide.images.id";
    /**
     * Owned by this instance; it receives the registration made in init_ only because onCreate
     * makes it the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was active before, so it can be put back
        // once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the extras are injected, is what starts view binding and
        // init().
        setContentView(R.layout.common_image_slide_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets onViewChanged find the new views; the other
        // two overloads do the same.
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Typical use: intent(context).images(list).currentPosition(2).start().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Keeps the fragment so that startForResult returns the result to it and not to its activity.
     */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by hand only when the value from org.androidannotations.api.SdkVersionHelper.getSdkInt() is below 5; otherwise
        // the platform's default key handling applies.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // A repeat count of 0 means only the first down event of a press calls
                    // onBackPressed, so holding the key does not fire it again.
                    if ((event.getRepeatCount() == 0)) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        // The parent handler runs in every case, including after onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews) {
        // These three lookups are not null-checked; only iv_back below is.
        this.mViewPager = ((HackyViewPager) hasViews.findViewById(R.id.hackyview_pager));
        this.totalCount = ((TextView) hasViews.findViewById(R.id.text_totalCount));
        this.currentItem = ((TextView) hasViews.findViewById(R.id.text_currentItem));
        {
            View view = hasViews.findViewById(R.id.iv_back);
            // The back control is optional, and a click listener is attached only when the layout
            // has it.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ImageSlideActivity_.this.back();
                    }
                });
            }
        }
        // Runs last, once every field above is set.
        init();
    }

    private void injectExtras_() {
        // Without extras, images and currentPosition keep whatever values they already hold.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // containsKey keeps an absent key from overwriting the field with a default.
            if (extras_.containsKey(IMAGES_EXTRA)) {
                this.images = extras_.getStringArrayList(IMAGES_EXTRA);
            }

            if (extras_.containsKey(CURRENT_POSITION_EXTRA)) {
                this.currentPosition = extras_.getInt(CURRENT_POSITION_EXTRA);
            }
        }
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates images and currentPosition, but views are not rebound and
        // init() is not run again.
        injectExtras_();
    }

    public static class IntentBuilder_ {
        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            this.context_ = context;
            this.intent_ = new Intent(context, ImageSlideActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            this.fragmentSupport_ = fragment;
            // The context comes from the fragment's activity at construction time.
            this.context_ = fragment.getActivity();
            this.intent_ = new Intent(this.context_, ImageSlideActivity_.class);
        }

        public Intent get() {
            return this.intent_;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier rather than adding to them.
            this.intent_.setFlags(flags);
            return this;
        }

        public void start() {
            this.context_.startActivity(this.intent_);
        }

        public void startForResult(int requestCode) {
            // Result delivery falls back from fragment to Activity; with any other kind of Context
            // the screen starts without a result and requestCode is dropped.
            if (this.fragmentSupport_ != null)
                this.fragmentSupport_.startActivityForResult(this.intent_, requestCode);
            else if ((this.context_ instanceof Activity))
                ((Activity) this.context_).startActivityForResult(this.intent_, requestCode);
            else
                this.context_.startActivity(this.intent_);
        }

        public IntentBuilder_ images(ArrayList<String> images) {
            // Literal equal to IMAGES_EXTRA, so the activity reads it back from the same key.
            this.intent_.putExtra("cn.synevel.community.android.extra.slide.images", images);
            return this;
        }

        public IntentBuilder_ currentPosition(int currentPosition) {
            this.intent_.putExtra("cn.synevel.community.android.extra.slide.images.id", currentPosition);
            return this;
        }
    }
}
