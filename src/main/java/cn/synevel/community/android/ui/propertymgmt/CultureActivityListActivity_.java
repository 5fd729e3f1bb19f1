/*
 * Subclass of CultureActivityListActivity that fills in the application and remote processor
 * before the parent's onCreate runs, then looks up the pull-to-refresh layout and list view once a
 * content view is set. After binding the views it sends list clicks to clickItem and calls init.
 * Every setContentView overload fires this instance's notifier, which calls back onViewChanged.
 * The nested IntentBuilder_ makes Intents aimed at this class and starts them from a Context or a
 * support Fragment.
 */
package cn.synevel.community.android.ui.propertymgmt;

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

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.dto.propertymgmt.CommunityActivity;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class CultureActivityListActivity_ extends CultureActivityListActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; init_ registers the activity as its listener, and each
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while init_ and the parent's onCreate run, so
        // the registration in init_ lands on it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // By this point app and listBusinessProcessor are set, so onViewChanged, and through it
        // init, can use them.
        setContentView(R.layout.propertymgmt_culture_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        listBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, only the first back press (repeat count 0) is routed to
        // onBackPressed; super.onKeyDown still receives every event.
        if (SdkVersionHelper.getSdkInt() < 5//android.os.Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field is null if the layout lacks that id; init is still called at the end either
        // way.
        mPullToRefreshLayout = (PullToRefreshLayout) hasViews.findViewById(R.id.ptr);
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        {
            AdapterView view = ((AdapterView) hasViews.findViewById(android.R.id.list));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter's item at the clicked position is cast to CommunityActivity,
                        // so the adapter must hold only that type.
                        clickItem(((CommunityActivity) parent.getAdapter().getItem(position)));
                    }

                });
            }
        }
        init();
    }

    public static class IntentBuilder_ {

        private Intent intent_;

        private Context context_;

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, CultureActivityListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // The fragment must be attached so that getActivity returns a context for the Intent
            // and for start().
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, CultureActivityListActivity_.class);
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
         * A fragment, when one was given, takes precedence so the result is delivered to it;
         * otherwise an Activity context is used.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    // A context that is not an Activity cannot receive a result, so the Intent is
                    // started plainly and requestCode is ignored.
                    context_.startActivity(intent_);
                }
            }
        }

    }

}
