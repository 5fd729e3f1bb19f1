/*
 * Subclass that injects the activity's dependencies and views, then starts it. onCreate swaps in
 * this instance's notifier so that init_ registers the activity as a view listener, and fills app
 * and both remote processors before super.onCreate. setContentView then loads the layout and
 * notifies the listener; onViewChanged binds the four views and calls init(). This order matters,
 * since init() uses those views and the processors. The static intent() methods return a builder
 * that starts this activity from a context or a support fragment.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class UserMyOrdersActivity_
    extends UserMyOrdersActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is restored after super.onCreate so
        // registrations made here go only to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the processors are set, so init() reached through onViewChanged can use them.
        setContentView(R.layout.user_my_orders);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        OrderListProcessor = RemoteServiceProcessor_.getInstance_(this);
        handleOrderProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so views are rebound and init() runs
        // again whenever the content view is replaced.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static UserMyOrdersActivity_.IntentBuilder_ intent(Context context) {
        return new UserMyOrdersActivity_.IntentBuilder_(context);
    }

    public static UserMyOrdersActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserMyOrdersActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Before Eclair, a first (non-repeated) back press is routed to onBackPressed;
                // super.onKeyDown is still called in every case.
                if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() <(Build.VERSION_CODES.ECLAIR)&&(event.getRepeatCount() == 0))) {
                    onBackPressed();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTabs = ((SimpleSegment) hasViews.findViewById(R.id.my_orders_tab));
        mNoDataTip = ((LinearLayout) hasViews.findViewById(R.id.my_orders_no_records_vs));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        mListview = ((ListView) hasViews.findViewById(R.id.my_orders_list_view));
        // Views are bound first, since init() uses all four of them.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserMyOrdersActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserMyOrdersActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public UserMyOrdersActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment takes the result if one was given. Otherwise an activity context starts
            // it for a result, and any other context just starts it with no result.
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
