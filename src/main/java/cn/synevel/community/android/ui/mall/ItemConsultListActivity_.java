/*
 * Extends ItemConsultListActivity with its setup: during onCreate it injects the item id extra and
 * shared services, then sets the layout. Setting the layout notifies onViewChangedNotifier_, which
 * runs onViewChanged to bind the list, the empty-state stub and the pull-to-refresh layout before
 * calling init(). The menu maps action_consult to clickOptionItem. IntentBuilder_ launches the
 * activity, carrying the item id under ITEM_ID_EXTRA.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class ItemConsultListActivity_
    extends ItemConsultListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String ITEM_ID_EXTRA = "cn.synevel.community.android.extra.item.id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this activity's notifier is the current one, so listeners
        // registered in that window, including the one in init_, attach to onViewChangedNotifier_.
        // The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate and the injection in init_. Its notification
        // therefore calls onViewChanged and init() with app, mallRemoteServiceProcessor and itemId
        // already assigned.
        setContentView(R.layout.mall_item_consult_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Without this registration, notifyViewChanged would never reach onViewChanged, and the
        // view fields and init() would stay unset.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        mallRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so the view lookups and init() run again
        // whenever the content is replaced.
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

    public static ItemConsultListActivity_.IntentBuilder_ intent(Context context) {
        return new ItemConsultListActivity_.IntentBuilder_(context);
    }

    public static ItemConsultListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ItemConsultListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, the first back press (repeat count 0) is routed to onBackPressed by
        // hand. The event still goes on to super either way.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mListView = ((ListView) hasViews.findViewById(android.R.id.list));
        viewStub = ((ViewStub) hasViews.findViewById(R.id.no_records_vs));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.ptr_list));
        // init() comes last so that it sees all three view fields assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // itemId is written only when the key is present, so a missing extras bundle or key
            // leaves its current value untouched.
            if (extras_.containsKey(ITEM_ID_EXTRA)) {
                itemId = ((Long) extras_.getSerializable(ITEM_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting here keeps itemId in step with the intent just set, not the one the
        // activity started with.
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.mall_item_consult_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_ = true;
        // The superclass gets first refusal. Otherwise action_consult runs clickOptionItem and
        // returns true, and any other id returns false.
        if (super.onOptionsItemSelected(item)) {
            result_ = true;
        } else {
            if (item.getItemId() == R.id.action_consult) {
                this.clickOptionItem();
            } else {
                result_ = false;
            }
        }
        return result_;
    }

    public static class IntentBuilder_ {

        private final Intent intent;
        private Context context;
        private Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, ItemConsultListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport = fragment;
            context = fragment.getActivity();
            intent = new Intent(context, ItemConsultListActivity_.class);
        }

        public Intent get() {
            return intent;
        }

        public ItemConsultListActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags already set instead of adding to them.
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // When built from a fragment, the result goes back to that fragment. A context that is
            // not an Activity cannot receive a result, so it gets a plain start and requestCode is
            // dropped.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        public ItemConsultListActivity_.IntentBuilder_ itemId(Long itemId) {
            // Stored as a Serializable Long under ITEM_ID_EXTRA, which injectExtras_ reads back
            // with getSerializable.
            intent.putExtra(ITEM_ID_EXTRA, itemId);
            return this;
        }

    }

}
