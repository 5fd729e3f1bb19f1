/*
 * Subclass of OrderConfirmCouponActivity that binds its list view and then starts the screen.
 * onCreate registers for view-change callbacks, runs the base onCreate, then sets the coupon list
 * layout, which fires onViewChanged. That binds mListView and calls init(), so init always runs
 * with the list bound. The nested IntentBuilder_ carries no extras, because the screen takes its
 * data from the application object rather than the intent.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConfirmCouponActivity_
    extends OrderConfirmCouponActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier during init_ makes registerOnViewChangedListener
        // attach to onViewChangedNotifier_. The old notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This layout must contain R.id.listView, since init() uses mListView right after binding.
        setContentView(R.layout.activity_user_my_coupon);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change re-runs onViewChanged, so another setContentView
        // call would rebind the list and call init() again, which sets a fresh adapter.
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    public static OrderConfirmCouponActivity_.IntentBuilder_ intent(Context context) {
        return new OrderConfirmCouponActivity_.IntentBuilder_(context);
    }

    public static OrderConfirmCouponActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderConfirmCouponActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below ECLAIR, a back press that is not an auto-repeat is sent to onBackPressed; the
        // event is passed on to super in every case.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init() because init attaches the click listener and the adapter to this
        // list.
        mListView = ((ListView) hasViews.findViewById(R.id.listView));
        init();
    }

    @SuppressWarnings("unused")
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, OrderConfirmCouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, OrderConfirmCouponActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * The result goes to the fragment when the builder was made from one, otherwise to an
         * Activity context. Any other Context gets a plain start, with no result returned.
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
