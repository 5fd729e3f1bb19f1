/*
 * Wires the brand detail screen into the Android lifecycle. onCreate installs this instance's view
 * notifier, injects businessProcessor and registers the activity as a listener. It then runs the
 * parent onCreate, restores the previous notifier and sets the layout. Setting any content view
 * fires the notifier, whose callback runs the parent's init, so the data load starts only after
 * the views exist and the processor is set. IntentBuilder_ builds the launch intent for this class
 * from a Context or a support Fragment, and starts it with or without a result request.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandServiceDetailActivity_
        extends BrandServiceDetailActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so that the
        // registration lands on this instance's notifier; the old one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_, because this call triggers onViewChanged, which calls init and
        // uses businessProcessor.
        setContentView(R.layout.preferential_brand_service_detail_layout);
    }

    private void init_(Bundle savedInstanceState) {
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the view is attached, so findViewById
        // in init already sees the new layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for callers, used as in intent(context).flags(f).start().
     */
    public static BrandServiceDetailActivity_.IntentBuilder_ intent(Context context) {
        return new BrandServiceDetailActivity_.IntentBuilder_(context);
    }

    public static BrandServiceDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BrandServiceDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the back key does not reach onBackPressed() on its own
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // The default key handling still runs after the early back handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every content view change, so a second setContentView would start another load.
        init();
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, BrandServiceDetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // The fragment's host activity serves as the context for the intent and for plain
            // starts.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, BrandServiceDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public BrandServiceDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment, so that its onActivityResult gets the result, and uses an Activity
         * context next. Any other context can only start the activity, so the request code is
         * dropped.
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

    }

}
