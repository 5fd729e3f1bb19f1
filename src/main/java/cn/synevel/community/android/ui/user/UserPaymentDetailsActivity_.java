/*
 * Connects the payment details screen to the activity lifecycle and offers a builder for intents
 * that open it. onCreate installs this activity's OnViewChangedNotifier, registers the activity as
 * listener, and injects mOrder from the intent extras. It then calls super.onCreate and restores
 * the previous notifier before setting the content layout. Each setContentView variant then
 * notifies listeners, which runs onViewChanged: it looks up every view field and calls init, so
 * the order is read before the views are filled.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.dto.pay.Order;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserPaymentDetailsActivity_
    extends UserPaymentDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the order; both IntentBuilder_.mOrder and UserPaymentRecordActivity put the
     * order under this key.
     */
    public final static String M_ORDER_EXTRA = "cn.synevel.community.android.extra.property.object";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaced. The registration made in init_
        // therefore goes to this activity's notifier, and the earlier notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the order is injected triggers onViewChanged, and so init runs
        // with mOrder present.
        setContentView(R.layout.user_payment_details_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call rebinds the view fields and runs init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserPaymentDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new UserPaymentDetailsActivity_ .IntentBuilder_(context);
    }

    public static UserPaymentDetailsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new UserPaymentDetailsActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below ECLAIR, a first, non-repeated back key press is routed to onBackPressed; the key
        // still goes on to the default handling.
        if ((SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found by id in the new content; init runs only after all nine fields are set.
        getTradeType = ((TextView) hasViews.findViewById(R.id.tv_tradeNo));
        tradeNo = ((TextView) hasViews.findViewById(R.id.text_tradeNo));
        recordNo = ((TextView) hasViews.findViewById(R.id.text_recordNo));
        recordRoom = ((TextView) hasViews.findViewById(R.id.text_record_room));
        mListView = ((ListView) hasViews.findViewById(R.id.list_propertybill));
        recordCharge = ((TextView) hasViews.findViewById(R.id.text_record_charge));
        recordName = ((TextView) hasViews.findViewById(R.id.text_record_name));
        recordDate = ((TextView) hasViews.findViewById(R.id.text_record_date));
        tradeMethod = ((TextView) hasViews.findViewById(R.id.text_trademethod));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no order key, mOrder keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(M_ORDER_EXTRA)) {
                mOrder = ((Order) extras_.getSerializable(M_ORDER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent only refreshes mOrder; the views are filled from it only when init next
        // runs.
        injectExtras_();
    }

    /**
     * Fluent builder: construct it with a Context or a Fragment, add the order with mOrder and any
     * flags, then get the intent or start it.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, UserPaymentDetailsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super();
            fragmentSupport_ = fragment;
            // The fragment's activity supplies the context for the intent and for start.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserPaymentDetailsActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        public UserPaymentDetailsActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment, then an Activity context; any other context starts the screen
         * without a result.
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

        public UserPaymentDetailsActivity_ .IntentBuilder_ mOrder(Order mOrder) {
            // Read back in injectExtras_ with getSerializable under the same key.
            intent_.putExtra(M_ORDER_EXTRA, mOrder);
            return this;
        }

    }

}
