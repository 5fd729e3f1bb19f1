/*
 * Prepares MainPayingActivity before and after its layout exists, and gives callers a typed way to
 * launch it. In onCreate it installs its own view notifier, copies the launch intent's extras into
 * the superclass fields, and fills the three remote processor fields. It then runs the superclass
 * onCreate, restores the previous notifier and sets the pay layout. Setting the layout fires
 * onViewChanged, which looks up the views, attaches the pay-button and ICBC-row click handlers,
 * and calls init() last. IntentBuilder_ writes extras under the same key constants that
 * injectExtras_ reads back, and setIntent re-reads them whenever the intent is replaced.
 */
package cn.synevel.community.android.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.BaseRadioGroup;
import cn.synevel.community.dto.pay.CreateItemOrderRequest;
import cn.synevel.community.dto.pay.CreateOrderRequest;
import cn.synevel.community.dto.pay.Order;
import cn.synevel.community.dto.propertymgmt.Room;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implementing HasViews lets the notifier hand this activity to onViewChanged as the source of
 * findViewById, and implementing OnViewChangedListener lets it receive that callback.
 */
public final class MainPayingActivity_ extends MainPayingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this activity alone. It is installed as the current notifier while
     * onCreate runs, so listeners registered during that window attach to it, and it fires on
     * every setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whichever notifier was current so it can be put back after
        // super.onCreate. Registrations made by other objects afterwards then go to that notifier,
        // not to this activity's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This runs before super.onCreate, so the extras and processor fields are already set when
        // the superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier has been restored. The call goes through the
        // override below, which fires onViewChanged.
        setContentView(R.layout.pay_main_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // This registers with the notifier installed just above, so onViewChanged is driven by
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        // Each of the three processor fields receives the result of getInstance_ with this
        // activity as the context.
        billListBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
        orderRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
        payRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification is sent only after the superclass has installed the content, so
        // findViewById in onViewChanged can see the new views. All three overloads do this, so any
        // way of setting content rebinds the fields.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * This is the entry point for callers: chain the extra setters, then call start or
     * startForResult.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key handling only happens when org.androidannotations.api.SdkVersionHelper.getSdkInt() is below 5, the key is back, and it
        // is the first press rather than a repeat. super.onKeyDown still runs in every case.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each field is looked up by id in the current content. An id missing from the layout leaves
     * that field null, with no error.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        icbcSubtitle = ((TextView) hasViews.findViewById(R.id.icbc_subtitle));
        amountPay = ((TextView) hasViews.findViewById(R.id.text_amountpay));
        icbcRightImage = ((ImageButton) hasViews.findViewById(R.id.icbc_right_image));
        textUnionRate = ((TextView) hasViews.findViewById(R.id.text_unionpay_rate));
        textIcbcRate = ((TextView) hasViews.findViewById(R.id.text_icbc_rate));
        wxPay = ((RadioButton) hasViews.findViewById(R.id.rb_weixin));
        textWXPayRate = ((TextView) hasViews.findViewById(R.id.text_wxpay_rate));
        tvPay = ((TextView) hasViews.findViewById(R.id.tv_pay_go));
        icbcPay = ((RadioButton) hasViews.findViewById(R.id.rb_icbc));
        textAlipayRate = ((TextView) hasViews.findViewById(R.id.text_alipay_rate));
        icbcLayout = ((RelativeLayout) hasViews.findViewById(R.id.icbc_layout));
        screen = hasViews.findViewById(R.id.screen);
        mRadioGroup = ((BaseRadioGroup) hasViews.findViewById(R.id.radioGroup_methodpay));
        {
            // The pay button is looked up again for its listener. The null check skips the
            // listener when the layout has no such view.
            View view = hasViews.findViewById(R.id.tv_pay_go);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {

                        MainPayingActivity_.this.clickPay();

                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.icbc_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {

                        MainPayingActivity_.this.clickIcbc();

                    }

                });
            }
        }
        // init() is called only after every lookup and listener above is done, so it runs against
        // the bound fields.
        init();
    }

    /**
     * These keys are shared by the IntentBuilder_ setters and injectExtras_, so a value written by
     * the builder is read back under the same name.
     */
    public static final String ITEM_ID_EXTRA = "cn.synevel.community.android.extra.item.id";
    public static final String ITEM_REQUEST_EXTRA = "cn.synevel.community.android.extra.order.create.mall.request";
    public static final String M_ORDER_EXTRA = "cn.synevel.community.android.extra.order.created";
    public static final String ROOM_EXTRA = "cn.synevel.community.android.extra.room";
    public static final String TOTAL_AMOUNT_EXTRA = "cn.synevel.community.android.extra.order.amount";
    public static final String REQUEST_EXTRA = "cn.synevel.community.android.extra.order.create.request";

    /**
     * Only keys present in the extras overwrite a field. For example, an intent with only
     * ROOM_EXTRA changes room and leaves request, mOrder and the others as they were.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // When the intent carries no extras at all, every field keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(REQUEST_EXTRA)) {
                request = ((CreateOrderRequest) extras_.getSerializable(REQUEST_EXTRA));
            }
            if (extras_.containsKey(ROOM_EXTRA)) {
                room = ((Room) extras_.getSerializable(ROOM_EXTRA));
            }
            if (extras_.containsKey(M_ORDER_EXTRA)) {
                mOrder = ((Order) extras_.getSerializable(M_ORDER_EXTRA));
            }
            if (extras_.containsKey(ITEM_ID_EXTRA)) {
                // The builder stores the Long through the Serializable putExtra overload, which is
                // why getSerializable and a cast to Long read it back.
                itemId = ((Long) extras_.getSerializable(ITEM_ID_EXTRA));
            }
            if (extras_.containsKey(TOTAL_AMOUNT_EXTRA)) {
                // The amount is an int extra, so it is read with getInt instead of
                // getSerializable.
                totalAmount = extras_.getInt(TOTAL_AMOUNT_EXTRA);
            }
            if (extras_.containsKey(ITEM_REQUEST_EXTRA)) {
                itemRequest = ((CreateItemOrderRequest) extras_.getSerializable(ITEM_REQUEST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading here makes a replacement intent update the fields. Keys the new intent lacks
        // keep their earlier values.
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, MainPayingActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // A fragment-built intent takes its context from the fragment's activity, which start
            // and the non-fragment path use.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MainPayingActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public MainPayingActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        /**
         * start always goes through the context, even when the builder was made from a fragment,
         * so no result is routed back.
         */
        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // When a fragment was given, the result is delivered to that fragment's
            // onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    // A context that is not an Activity cannot receive results, so requestCode is
                    // dropped and a plain start is done.
                    context_.startActivity(intent_);
                }
            }
        }

        public MainPayingActivity_.IntentBuilder_ request(CreateOrderRequest request) {
            intent_.putExtra(REQUEST_EXTRA, request);
            return this;
        }

        public MainPayingActivity_.IntentBuilder_ room(Room room) {
            intent_.putExtra(ROOM_EXTRA, room);
            return this;
        }

        public MainPayingActivity_.IntentBuilder_ mOrder(Order mOrder) {
            intent_.putExtra(M_ORDER_EXTRA, mOrder);
            return this;
        }

        public MainPayingActivity_.IntentBuilder_ itemId(Long itemId) {
            intent_.putExtra(ITEM_ID_EXTRA, itemId);
            return this;
        }

        public MainPayingActivity_.IntentBuilder_ totalAmount(int totalAmount) {
            intent_.putExtra(TOTAL_AMOUNT_EXTRA, totalAmount);
            return this;
        }

        public MainPayingActivity_.IntentBuilder_ itemRequest(CreateItemOrderRequest itemRequest) {
            intent_.putExtra(ITEM_REQUEST_EXTRA, itemRequest);
            return this;
        }

    }

}
