/*
 * Supplies the setup RepairingServiceListActivity expects. The application and the remote
 * processor are assigned before the base onCreate runs, and the layout is set after it. Setting
 * the layout triggers onViewChanged through this instance's notifier, so the list fields are bound
 * and the handlers wired before init() is reached. Options menu events are offered to the base
 * class first, and only then checked against the add action.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.os.Bundle;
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
import cn.synevel.community.dto.propertymgmt.RepairingService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

/**
 * Subclass of RepairingServiceListActivity that injects the application object and the remote
 * processor, sets the list layout, binds the list, the pull-to-refresh layout, the row click and
 * the phone button, then calls init(). The add action of the options menu goes to clickAdd().
 */
public final class RepairingServiceListActivity_
    extends RepairingServiceListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that init_ registers the listener on it. The
        // previous notifier comes back right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.propertymgmt_repairing_service_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        app = CommunityApplication_.getInstance();
        // The processor is obtained for this activity before the base onCreate, so it is ready by
        // the time init() runs.
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView form ends by notifying onViewChanged, so a second call binds the
        // fields again and repeats init().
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
        // On API levels below 5, a first back press (repeat count 0) is turned into onBackPressed
        // here. The base handler still receives the key.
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
        listView = ((ListView) hasViews.findViewById(R.id.repairing_service_lv));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        {
            View view = hasViews.findViewById(R.id.phone_add_btn);
            // A view absent from the layout leaves its handler unwired rather than throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepairingServiceListActivity_.this.clickPhoneAdd();
                    }

                });
            }
        }
        {
            AdapterView view = ((AdapterView) hasViews.findViewById(R.id.repairing_service_lv));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row object is taken from the list's adapter at the tapped position
                        // and cast to RepairingService, so the adapter must hold only
                        // RepairingService items.
                        RepairingServiceListActivity_.this.clickItem(((RepairingService) parent.getAdapter().getItem(position)));
                    }

                });
            }
        }
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mMenuInflater = getMenuInflater();
        mMenuInflater.inflate(R.menu.only_add, menu);
        // The only_add items are inflated first, and the base call's result is returned as the
        // answer on whether to show the menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance at every item; the add action is checked only if it
        // declines.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == (R.id.action_add)) {
            clickAdd();
            return true;
        }
        // Any other item is reported as unhandled.
        return false;
    }

}
