/*
 * Sets up the exposure review list. Before super.onCreate it registers for view changes and takes
 * the application instance and a remote processor. After super.onCreate, setting the review list
 * layout fires onViewChanged. That binds the list view and the pull-to-refresh layout, wires the
 * review button to clickReview and list rows to clickItem, and only then calls init().
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

/**
 * Subclass of ExposureReviewListActivity that injects the application object and the remote
 * processor, sets the review list layout, binds the list, the pull-to-refresh layout, the row
 * click and the review button, then calls init().
 */
public final class ExposureReviewListActivity_
    extends ExposureReviewListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while init_ registers the listener. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.propertymgmt_exposurereview_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The application and the processor are set before super.onCreate, so both exist before
        // any view callback.
        application = CommunityApplication_.getInstance();
        exposureReviewProcessor = RemoteServiceProcessor_.getInstance_(this);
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
        // On API below 5 the first, non-repeated back press calls onBackPressed. The key is then
        // passed to super.onKeyDown either way.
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
        // An id missing from the layout leaves its field null at this point.
        mListView = ((ListView) hasViews.findViewById(R.id.exposurereview_lv));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        {
            // Null-checked, so a layout without review_btn gets no listener rather than failing.
            View view = hasViews.findViewById(R.id.review_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExposureReviewListActivity_.this.clickReview();
                    }

                });
            }
        }
        {
            // The same list view is looked up again here, only to attach the row listener.
            AdapterView view = ((AdapterView) hasViews.findViewById(R.id.exposurereview_lv));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the row position is passed on and the row id is dropped. The
                        // position counts any header views the list has.
                        ExposureReviewListActivity_.this.clickItem(position);
                    }

                });
            }
        }
        // init() comes after both fields and both listeners are set.
        init();
    }

}
