/*
 * Subclass of ComplaintListActivity that injects the application object and the remote processor
 * before the base onCreate runs, then sets the list layout. Each setContentView overload triggers
 * onViewChanged, which binds the list and pull-to-refresh views, attaches the row click handler
 * and calls init(), and init() starts the first load. The options menu routes its add action to
 * clickAdd(). The nested IntentBuilder_ creates and starts intents for this class, from a Context
 * or from a support Fragment.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.dto.propertymgmt.CommunityComplaint;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class ComplaintListActivity_
    extends ComplaintListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. Listeners registered while it is the current notifier are called on
     * each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ makes the registration attach to it. The previous
        // notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the first complaint request starts from
        // this line.
        setContentView(R.layout.propertymgmt_complaint_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Both app and the processor must be set before the content view exists, because init(),
        // reached through setContentView, uses them for the first request.
        app = CommunityApplication_.getInstance();
        billListBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload rebinds the views after the content changes. Setting content twice runs
        // init() twice.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by hand only below SDK level 5, and only on the first press (repeat
        // count 0). The event still goes to the base class.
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
        // init() calls methods on both views without checking them, so complaint_lv and list_ptr
        // must exist in this layout.
        listView = ((ListView) hasViews.findViewById(R.id.complaint_lv));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        {
            // The list is looked up again as a plain AdapterView. The null check skips attaching
            // the click handler if the id is absent.
            AdapterView view = ((AdapterView) hasViews.findViewById(R.id.complaint_lv));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row object is read from the adapter by position and cast to
                        // CommunityComplaint before being passed to clickItem.
                        ComplaintListActivity_.this.clickItem(((CommunityComplaint) parent.getAdapter().getItem(position)));
                    }

                });

            }
        }
        // Runs only after the views and the click handler are in place, so init() can set the
        // adapter and load the data.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mMenuInflater = getMenuInflater();
        mMenuInflater.inflate(R.menu.only_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance to consume the item. Only the add id is handled
        // here, and any other id returns false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == (R.id.action_add)) {
            clickAdd();
            return true;
        }
        return false;
    }

    /**
     * Builds an Intent for this activity. A fragment-based builder uses the fragment's host
     * activity as context and keeps the fragment for result delivery.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ComplaintListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ComplaintListActivity_.class);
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
         * A fragment is preferred, then an Activity context. For any other Context the activity
         * starts normally and requestCode is ignored.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    Activity activity_ = ((Activity) context_);
                    activity_.startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

    }

}
