/*
 * Sets up the exposures board. Before super.onCreate it registers for view changes and fills the
 * application field and three remote processor fields. After super.onCreate, setting the exposures
 * layout fires onViewChanged. That binds the expandable list and the pull-to-refresh layout, then
 * calls init(), so init sees every injected field.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

/**
 * Subclass of ExposuresActivity that injects the application object and the three remote
 * processors, sets the exposure board layout, binds the expandable list and the pull-to-refresh
 * layout, then calls init().
 */
public final class ExposuresActivity_
    extends ExposuresActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current so init_ registers the listener with it. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.propertymgmt_exposures_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // All four fields are set before super.onCreate, so they exist before any view callback.
        application = CommunityApplication_.getInstance();
        exposureReviewProcessor = RemoteServiceProcessor_.getInstance_(this);
        postCommentProcessor = RemoteServiceProcessor_.getInstance_(this);
        postBlameProcessor = RemoteServiceProcessor_.getInstance_(this);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API below 5 the first, non-repeated back press calls onBackPressed. The event still
        // reaches super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandableListView = ((ExpandableListView) hasViews.findViewById(R.id.exposures_elv));
        // The field name ends in a lower-case "layout". The name must match the parent's field
        // exactly.
        mPullToRefreshlayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        // init() runs after both fields are bound. A field stays null if the layout lacks its id,
        // and a later setContentView would run init() again.
        init();
    }

}
