/*
 * Adds field setup and view binding around UserMyOrdersDetailActivity. onCreate reads the order
 * number and the list index from the extras and sets the application and the processors, runs the
 * base onCreate, then sets the user_my_orders_detail layout; setContentView notifies
 * onViewChanged, which binds the views and calls init last. The options menu is built by the base
 * class itself. IntentBuilder_ builds the Intent that starts this class.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.ScrollViewNestedListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

/**
 * Sets the fields of UserMyOrdersDetailActivity before they are used, and calls init only after
 * every view field is bound.
 */
public final class UserMyOrdersDetailActivity_
    extends UserMyOrdersDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key written by the order list and the order-success screen.
     */
    public static final String M_ORDER_ID_EXTRA = "cn.synevel.community.android.extra.order.number";
    /**
     * Key of the order's position in the list that opened this screen; it is handed back with the
     * result.
     */
    public static final String INDEX_EXTRA = "index";
    /**
     * Holds this instance's view-changed listener; setContentView tells it when a layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registerOnViewChangedListener
        // call in init_ lands in it rather than in another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras, application and processors are set before super.onCreate, so they are
        // already in place when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so later registrations elsewhere do not land in this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate has finished; through the notifier this binds
        // the views and runs init before onCreate returns.
        setContentView(R.layout.user_my_orders_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        // The order-detail and order-handling processors are each obtained with their own
        // getInstance_ call on this activity.
        OrderDetailProcessor = RemoteServiceProcessor_.getInstance_(this);
        handleOrderProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the layout is in place, so every later call
        // rebinds all the view fields and runs init again.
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

    public static UserMyOrdersDetailActivity_.IntentBuilder_ intent(Context context) {
        return new UserMyOrdersDetailActivity_.IntentBuilder_(context);
    }

    public static UserMyOrdersDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UserMyOrdersDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Only on SDK levels below 5 is the back key turned into onBackPressed here; on later levels
     * this method simply passes the event on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // A repeat count of 0 means the first key-down, so holding back calls
                    // onBackPressed only once.
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        // The event is passed to the base class even after onBackPressed has run.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up in the layout just set; an id the layout lacks leaves its field
        // null, and a view of another type throws ClassCastException.
        mView = ((LinearLayout) hasViews.findViewById(R.id.order_detail_content));
        footerBtn = ((Button) hasViews.findViewById(R.id.order_detail_footer_btn));
        shopName = ((Button) hasViews.findViewById(R.id.order_detail_shop_name));
        footerPrice = ((TextView) hasViews.findViewById(R.id.order_detail_footer_price));
        buyerMessage = ((TextView) hasViews.findViewById(R.id.order_detail_buyer_message));
        freight = ((TextView) hasViews.findViewById(R.id.order_detail_freight));
        mBuyerMessageLayout = ((LinearLayout) hasViews.findViewById(R.id.order_detail_buyer_message_layout));
        mOrderInfoHeader = ((LinearLayout) hasViews.findViewById(R.id.order_detail_info_header));
        mOrderInfo = ((LinearLayout) hasViews.findViewById(R.id.order_detail_info));
        addressUser = ((TextView) hasViews.findViewById(R.id.order_detail_address_user));
        addressPhone = ((TextView) hasViews.findViewById(R.id.order_detail_address_phone));
        addressName = ((TextView) hasViews.findViewById(R.id.order_detail_address_name));
        shopPhone = ((TextView) hasViews.findViewById(R.id.order_detail_shop_phone));
        orderStatus = ((TextView) hasViews.findViewById(R.id.order_detail_status));
        mListview = ((ScrollViewNestedListView) hasViews.findViewById(R.id.order_detail_list));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        // init runs last, so it can use every bound view and the extras read earlier.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without a key, the field keeps its current value, which is the field
        // default on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(M_ORDER_ID_EXTRA)) {
                // Read as a long; a value stored under this key with another type will not be read
                // back as the order number.
                mOrderId = extras_.getLong(M_ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(INDEX_EXTRA)) {
                index = extras_.getInt(INDEX_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras from the new Intent, but does not rebind views or rerun init, so the
     * screen does not reload by itself.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Wraps one Intent aimed at this class; extras such as the order number and index are put on
     * the Intent returned by get().
     */
    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserMyOrdersDetailActivity_.class);
        }

        /**
         * The fragment must be attached, since its activity is used as the Intent's context and
         * for start().
         */
        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, UserMyOrdersDetailActivity_.class);
        }

        /**
         * Returns the builder's own Intent, so changes made through flags() appear in it.
         */
        public Intent get() {
            return intent_;
        }

        public UserMyOrdersDetailActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set before rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A fragment gets the result in its own onActivityResult; an Activity context gets it in
         * the activity.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    // A context that is not an Activity cannot receive a result, so the screen is
                    // started plainly and requestCode is ignored.
                    context_.startActivity(intent_);
                }
            }
        }

    }

}
