/*
 * Fills in the fields of BillDetailActivity: it copies intent extras into id, isTrue, billPay and
 * room, sets businessProcessor, then binds the layout's views and calls init(). During onCreate
 * this activity is registered as a view-change listener on its own notifier. Each setContentView
 * override fires that notifier, which runs onViewChanged. The nested IntentBuilder_ writes extras
 * under the same key constants that injectExtras_ reads, then launches the activity.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.dto.propertymgmt.Room;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillDetailActivity_
    extends BillDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_ (writing) and injectExtras_ (reading), so changing
     * one constant changes both sides together.
     */
    public final static String IS_TRUE_EXTRA = "cn.synevel.community.android.extra.order.amount";
    public final static String ID_EXTRA = "cn.synevel.community.android.extra.bill.id";
    public final static String BILL_PAY_EXTRA = "cn.synevel.community.android.extra.billpay.true";
    public final static String ROOM_EXTRA = "cn.synevel.community.android.extra.room";
    /**
     * Holds the listeners registered in init_; every setContentView override notifies it after the
     * superclass call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier the static current one is what lets the register call in init_ add
        // this activity to onViewChangedNotifier_. The previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so extras and businessProcessor are already set when the
        // superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier swap, so injected extras already exist when onViewChanged binds
        // views and calls init().
        setContentView(R.layout.propertymgmt_bill_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after super so the new view hierarchy exists when onViewChanged looks up
        // ids.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK level 4 or lower, a first non-repeated back key press calls onBackPressed
        // directly. The default key handling still runs afterwards through super.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() <= 4)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, and a view of another type
        // makes the cast fail.
        tvUsage = ((TextView) hasViews.findViewById(R.id.usage_tv));
        tvUnitPrice = ((TextView) hasViews.findViewById(R.id.unit_price_tv));
        tvCurrentReadDate = ((TextView) hasViews.findViewById(R.id.current_read_date_tv));
        btnCharge = ((Button) hasViews.findViewById(R.id.charge_btn));
        tvRank = ((TextView) hasViews.findViewById(R.id.rank_tv));
        sv = ((ScrollView) hasViews.findViewById(R.id.sv));
        tvCurrentMeter = ((TextView) hasViews.findViewById(R.id.current_meter_tv));
        tvTitle = ((TextView) hasViews.findViewById(R.id.title_tv));
        chartLayout = ((LinearLayout) hasViews.findViewById(R.id.chart_layout));
        btnUsage = ((Button) hasViews.findViewById(R.id.usage_btn));
        tvPriorMeter = ((TextView) hasViews.findViewById(R.id.prior_meter_tv));
        tvYear = ((TextView) hasViews.findViewById(R.id.year_tv));
        tvCharge = ((TextView) hasViews.findViewById(R.id.charge_tv));
        container = ((LinearLayout) hasViews.findViewById(R.id.container));
        tvState = ((TextView) hasViews.findViewById(R.id.text_bill_state));
        tvRankDesc = ((TextView) hasViews.findViewById(R.id.rank_desc_tv));
        tvAvgUsage = ((TextView) hasViews.findViewById(R.id.avg_usage_tv));
        tvPriorReadDate = ((TextView) hasViews.findViewById(R.id.prior_read_date_tv));
        // Called only after every view field above has been assigned, so init() can use all of
        // them.
        init();
    }

    private void injectExtras_() {
        // If the intent has no extras, every field keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked on its own. For example, extras holding only ID_EXTRA=7 set id
            // to 7 and leave isTrue, billPay and room unchanged.
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getInt(ID_EXTRA);
            }
            if (extras_.containsKey(IS_TRUE_EXTRA)) {
                isTrue = extras_.getBoolean(IS_TRUE_EXTRA);
            }
            if (extras_.containsKey(BILL_PAY_EXTRA)) {
                billPay = extras_.getBoolean(BILL_PAY_EXTRA);
            }
            if (extras_.containsKey(ROOM_EXTRA)) {
                room = ((Room) extras_.getSerializable(ROOM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the replacing intent. Views are not re-bound and init() is not
        // rerun here.
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, BillDetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // The fragment must be attached, so that getActivity returns the context used to build
            // the intent.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, BillDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            // Always launches from context_, even when the builder was made from a fragment.
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Prefers the fragment, so the result reaches the fragment. Otherwise an Activity
            // context starts it for a result; any other context just starts it, and no result
            // comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    Activity activity = ((Activity) context_);
                    activity.startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        /**
         * Each extra setter returns the builder for chaining, e.g.
         * intent(ctx).id(3).billPay(true).start().
         */
        public BillDetailActivity_.IntentBuilder_ id(int id) {
            intent_.putExtra(ID_EXTRA, id);
            return this;
        }

        public BillDetailActivity_.IntentBuilder_ isTrue(boolean isTrue) {
            intent_.putExtra(IS_TRUE_EXTRA, isTrue);
            return this;
        }

        public BillDetailActivity_.IntentBuilder_ billPay(boolean billPay) {
            intent_.putExtra(BILL_PAY_EXTRA, billPay);
            return this;
        }

        public BillDetailActivity_.IntentBuilder_ room(Room room) {
            intent_.putExtra(ROOM_EXTRA, room);
            return this;
        }

    }

}
