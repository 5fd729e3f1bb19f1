/*
 * Wires up ShopInterestDetailActivity: it supplies businessProcessor, sets the detail layout,
 * triggers init once the views exist, and offers an intent builder for launching the screen.
 * During onCreate a per-activity OnViewChangedNotifier is swapped in so that this activity
 * registers itself as its listener. Each setContentView override then notifies that notifier,
 * which calls onViewChanged and so init. The order matters because init reads views and loadData
 * uses businessProcessor.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopInterestDetailActivity_
    extends ShopInterestDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration inside init_ lands on
        // it; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set last, after the old notifier is back; through the override below
        // it fires onViewChanged and so starts the data load.
        setContentView(R.layout.preferential_shop_interest_detail_layout);
    }

    private void init_(Bundle savedInstanceState) {
        // Must be assigned before setContentView, since the init it triggers calls loadData, which
        // uses this processor.
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-runs init, so setting the content view twice would load the data
        // twice.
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

    public static ShopInterestDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ShopInterestDetailActivity_.IntentBuilder_(context);
    }

    public static ShopInterestDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShopInterestDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Old platform versions don't dispatch the back key to onBackPressed themselves
                if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
        // The event still reaches the superclass after onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    /**
     * Builds the Intent for this screen. It has no setter for the shop id extra that init reads,
     * so that extra can only be put on the Intent from get(); without it the id is 0.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, ShopInterestDetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // Uses the fragment's host activity as the context; start() also goes through that
            // context rather than the fragment.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ShopInterestDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ShopInterestDetailActivity_.IntentBuilder_ flags(int flags) {
            // Replaces any flags already on the Intent rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so that its onActivityResult receives the result, then an Activity
         * context; from any other Context it falls back to a plain start and no result comes back.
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
