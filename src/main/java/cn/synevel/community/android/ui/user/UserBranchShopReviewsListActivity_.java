/*
 * Wires the review list activity: it sets businessProcessor, finds the list and pull-to-refresh
 * views, attaches item clicks, and starts the base init only once the content view exists.
 * onCreate registers this instance on its own view-change notifier, calls the parent's onCreate,
 * restores the previous notifier, then sets the layout; setting the layout fires onViewChanged,
 * which looks up the views and calls init. IntentBuilder_ builds and starts intents targeting this
 * class from a Context or a support Fragment.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class UserBranchShopReviewsListActivity_ extends UserBranchShopReviewsListActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier that every setContentView overload fires after the parent has set the
     * content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap directs the registration in init_ to this instance's notifier; the previous one
        // is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged and thus init, after businessProcessor
        // has been assigned.
        setContentView(R.layout.user_branch_shop_reviews_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so onViewChanged and init run again if the content view is set
        // again.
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

    public static UserBranchShopReviewsListActivity_.IntentBuilder_ intent(Context context) {
        return new UserBranchShopReviewsListActivity_.IntentBuilder_(context);
    }

    public static UserBranchShopReviewsListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UserBranchShopReviewsListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 a first, non-repeated back key press calls onBackPressed; the event then
        // still goes to the parent.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found by id and stay null if the layout lacks them.
        lv = ((ListView) hasViews.findViewById(android.R.id.list));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        {
            // The list is looked up again as an AdapterView, and the click listener is attached
            // only when it exists.
            AdapterView view = ((AdapterView) hasViews.findViewById(android.R.id.list));

            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Forwards the tapped row position to clickItem.
                        UserBranchShopReviewsListActivity_.this.clickItem(position);
                    }
                })
                ;
            }
        }
        // init runs after lv and mPullToRefreshLayout are assigned, as it needs both.
        init();
    }

    public static class IntentBuilder_ {
        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, UserBranchShopReviewsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // The intent's context is the fragment's host activity.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserBranchShopReviewsListActivity_.class);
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
         * Starts for a result through the fragment if one was given, else through an Activity
         * context, else as a plain start that returns no result.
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
