/*
 * Adds field setup, view binding and menu handling around UserMyOrdersRefundActivity. onCreate
 * reads the order and the SKU index from the extras and sets the processor, runs the base
 * onCreate, then sets the user_my_orders_refund layout; setContentView notifies onViewChanged,
 * which binds the views and calls init. The submit menu item calls submit. IntentBuilder_ builds
 * the Intent that starts this class.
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
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.dto.pay.Order;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fills the fields the refund screen reads in init and submit and binds its views before init
 * runs.
 */
public final class UserMyOrdersRefundActivity_
    extends UserMyOrdersRefundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The bare keys the order detail screen writes.
     */
    public static final String ORDER_EXTRA = "order";
    /**
     * Read with getInt, so the index must be written as an int to be found.
     */
    public static final String SKU_IDX_EXTRA = "skuIdx";
    /**
     * Holds this instance's view-changed listener; each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ lands in it; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // order, skuIdx and businessProcessor are set before super.onCreate runs, so init can read
        // them right after the layout is set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies onViewChanged, which binds the three views and runs init
        // inside onCreate.
        setContentView(R.layout.user_my_orders_refund);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Reads the extras before the views exist; init later reads order.getSkus().get(skuIdx),
        // so the order extra must be present and skuIdx within that list.
        injectExtras_();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the layout is in place, so any later setContentView rebinds
        // the views and runs init again.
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

    public static UserMyOrdersRefundActivity_.IntentBuilder_ intent(Context context) {
        return new UserMyOrdersRefundActivity_.IntentBuilder_(context);
    }

    public static UserMyOrdersRefundActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UserMyOrdersRefundActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 the first back key-down calls onBackPressed; the event still goes
        // on to the base class.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of another type throws ClassCastException
        // when it is cast.
        tvTitle = ((TextView) hasViews.findViewById(R.id.refund_sku_title));
        tvPrice = ((TextView) hasViews.findViewById(R.id.refund_sku_price));
        editReason = ((EditText) hasViews.findViewById(R.id.edit_refund_reason));
        // init runs only after all three views are bound.
        init();
    }

    private void injectExtras_() {
        // Without extras, or without a key, order and skuIdx keep their current values: null and 0
        // on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_EXTRA)) {
                // The Serializable is cast to Order, so a value of another type under this key
                // throws ClassCastException here.
                order = ((Order) extras_.getSerializable(ORDER_EXTRA));
            }
            if (extras_.containsKey(SKU_IDX_EXTRA)) {
                skuIdx = extras_.getInt(SKU_IDX_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras from the new Intent without rebinding the views or rerunning init, so
     * the shown SKU does not change by itself.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item is added before the base class adds its own items.
        getMenuInflater().inflate(R.menu.only_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue_ = true;
        // An item the base class handles returns here and never reaches submit.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_submit:
                // submit validates the reason and may return without sending; the item still
                // counts as handled.
                submit();
                break;
            default:
                // Other ids report false so the system can pass them on.
                returnValue_ = false;
                break;
        }
        return returnValue_;
    }

    /**
     * Wraps one Intent aimed at this class; the order and SKU index extras go on the Intent
     * returned by get().
     */
    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserMyOrdersRefundActivity_.class);
        }

        /**
         * The fragment must be attached, since its activity serves as the context.
         */
        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, UserMyOrdersRefundActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any earlier flags.
         */
        public UserMyOrdersRefundActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Started for a result so the caller learns of RESULT_OK; a fragment gets the result
         * itself, an Activity in its own onActivityResult.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is ignored.
                    context_.startActivity(intent_);
                }
            }
        }

    }

}
