/*
 * Wires UserMyAssetActivity into the Android lifecycle. onCreate fills processor, and setting the
 * layout triggers onViewChanged. That binds the two text views, attaches click handlers to the
 * coupon and points rows, and calls init. IntentBuilder_ starts the screen from a context, an
 * activity or a support fragment.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserMyAssetActivity_
    extends UserMyAssetActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload, so view binding runs again after a layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier around init_ and the parent onCreate makes the
        // registration in init_ attach to it. The earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the setup above, so onViewChanged finds processor set before init runs.
        setContentView(R.layout.activity_user_my_asset);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        processor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static UserMyAssetActivity_ .IntentBuilder_ intent(Context context) {
        return new UserMyAssetActivity_ .IntentBuilder_(context);
    }

    public static UserMyAssetActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new UserMyAssetActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5, the first non-repeated back press is turned into onBackPressed here.
        // The event still reaches the parent.
        if ((SdkVersionHelper.getSdkInt() <(( 5 )))&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvIntegral = ((TextView) hasViews.findViewById(R.id.tv_integral));
        tvCoupon = ((TextView) hasViews.findViewById(R.id.tv_coupon));
        // The row containers, not the text views, take the clicks. Either row may be absent from
        // the layout and is then skipped.
        View view = hasViews.findViewById(R.id.layoutCoupon);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserMyAssetActivity_ .this.clickCoupn();
                }
            }
            );
        }
        View view_ = hasViews.findViewById(R.id.layoutIntegral);
        if (view_!= null) {
            view_.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserMyAssetActivity_ .this.clickIntegral();
                }
            }
            );
        }
        // Last, since init writes to tvIntegral and tvCoupon.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, UserMyAssetActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // The fragment must already be attached to an activity, because its activity becomes
            // the intent's context.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserMyAssetActivity_ .class);
        }

        /**
         * Get the Intent, to be able to add flags and extras
         *
         */
        public Intent get() {
            // Returns the same intent that start and startForResult use, so extras added to it are
            // sent.
            return intent_;
        }

        /**
         * setFlags replaces any flags already on the intent. The builder is returned for chaining.
         */
        public UserMyAssetActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Tries the fragment first, so its onActivityResult gets the answer, then an activity
            // context. Otherwise it does a plain start with no result.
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
