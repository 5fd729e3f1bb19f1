/*
 * Injects the application and the remote processors, then binds the layout's views and click
 * handlers, and starts the base class's init once those views exist. onCreate installs its own
 * view-change notifier around super.onCreate. setContentView then notifies onViewChanged, which
 * finds the views by id, hooks the pay button to clickPay and list rows to clickItem, and finally
 * calls init. IntentBuilder_ builds and starts intents for this activity from a context or a
 * support fragment.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class BillListActivity_ extends BillListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate and is restored before the
        // layout is set; init_ registers this activity with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view here triggers onViewChanged, which binds the views and then
        // runs init.
        setContentView(R.layout.propertymgmt_bill_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        // Both fields get a processor from the same factory call with this activity.
        billListBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
        userBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView form notifies the listeners, so views are bound whichever form is
        // used.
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

    public static BillListActivity_.IntentBuilder_ intent(Context context) {
        return new BillListActivity_.IntentBuilder_(context);
    }

    public static BillListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BillListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, the back key (code 4) pressed without repeat calls
        // onBackPressed.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == 4 && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        filterLayout = ((LinearLayout) hasViews.findViewById(R.id.filter_bar_layout));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        goToPay = ((TextView) hasViews.findViewById(R.id.text_pay));
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        arrearsTotalAmount = ((TextView) hasViews.findViewById(R.id.text_bill_totalamount));
        {
            // A listener is set only when the view is found in the layout.
            View view = hasViews.findViewById(R.id.text_pay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BillListActivity_.this.clickPay();
                    }

                }
                );
            }
        }
        {
            AdapterView adapterView = ((AdapterView) hasViews.findViewById(android.R.id.list));
            if (adapterView!= null) {
                adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        BillListActivity_.this.clickItem(i);
                    }

                }
                );
            }
        }
        // init runs last, after every view field and listener has been set.
        init();
    }

    /**
     * Holds the target intent plus the context or support fragment used to start it.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, BillListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, BillListActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public BillListActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // The result goes to the fragment when the builder was made from one, and otherwise to
            // the activity; from a plain context the activity starts with no result.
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
