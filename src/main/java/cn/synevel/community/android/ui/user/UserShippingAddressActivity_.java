/*
 * Subclass of UserShippingAddressActivity that supplies its wiring through the AndroidAnnotations
 * API. It assigns both RemoteServiceProcessor fields, binds mListView and mViewStub, and then
 * calls init. onCreate installs this instance's OnViewChangedNotifier and registers the activity
 * as its listener, then calls setContentView; the overrides of setContentView fire onViewChanged
 * once the layout exists. It also inflates the add menu, routes its item to clickItem, and offers
 * IntentBuilder_ for starting the screen.
 */
package cn.synevel.community.android.ui.user;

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

import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserShippingAddressActivity_
    extends UserShippingAddressActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registration lands on this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate and before the layout is set, so both processors exist
        // by the time init calls loadData.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which binds the views and calls init, so
        // init runs inside onCreate.
        setContentView(cn.synevel.community.android.R.layout.user_shippingaddress_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        shippingAddressServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
        processor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listener, so views are bound whichever
        // overload is used.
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

    public static UserShippingAddressActivity_.IntentBuilder_ intent(Context context) {
        return new UserShippingAddressActivity_.IntentBuilder_(context);
    }

    public static UserShippingAddressActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserShippingAddressActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is turned into onBackPressed by hand; the key event is still
        // passed on to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The Intent Builder.
     * 
     */
    public static class IntentBuilder_ {

        private Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserShippingAddressActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, UserShippingAddressActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public UserShippingAddressActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A fragment, when present, starts the activity for a result; an Activity context does so
         * itself; any other context can only start it, and the request code is dropped.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list must carry android.R.id.list and the empty-state stub no_records_vs; init runs
        // only after both are found, because it uses mListView at once.
        mListView = ((ListView) hasViews.findViewById(android.R.id.list));
        mViewStub = ((ViewStub) hasViews.findViewById(cn.synevel.community.android.R.id.no_records_vs));
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(cn.synevel.community.android.R.menu.only_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance to handle the item; only action_add is handled
        // here, and it opens an empty edit screen through clickItem.
        if (super.onOptionsItemSelected(item)) {
            return true;
        } else {
            switch (item.getItemId()) {
                case (cn.synevel.community.android.R.id.action_add) :
                    clickItem();
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

}
