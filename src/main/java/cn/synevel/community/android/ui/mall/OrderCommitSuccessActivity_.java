/*
 * Subclass of OrderCommitSuccessActivity that supplies mItem from the launch intent and binds its
 * views and buttons. onCreate registers this activity for view changes, reads the serialized
 * OrderCommitSuccessItem extra, then sets mall_order_commit_success_activity. setContentView
 * notifies the listener, and onViewChanged binds the labels and the order-number container,
 * attaches the two click handlers and calls init() last. Because init() fills the labels from
 * mItem, the item must already be in the intent when the layout is set. IntentBuilder_ writes the
 * extra under the key that injectExtras_ reads.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderCommitSuccessActivity_ extends OrderCommitSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key string as the literals in injectExtras_ and IntentBuilder_.mItem.
     */
    public static final String M_ITEM_EXTRA = "cn.synevel.community.android.extra.order.success";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderCommitSuccessActivity_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier swap is undone, yet onViewChanged still fires because
        // setContentView uses this instance's own notifier.
        setContentView(R.layout.mall_order_commit_success_activity);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // For keycode 4 (back) on SDK levels below 5, a first press calls onBackPressed before the
        // base class handles the event; the base class consumes back.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews)
    {
        tvAmount = (TextView)hasViews.findViewById(R.id.order_amout_tv);
        tvPayType = (TextView)hasViews.findViewById(R.id.order_pay_tv);
        tvOrderNo = (TextView)hasViews.findViewById(R.id.order_no_tv);
        orderNoLayout = (LinearLayout)hasViews.findViewById(R.id.order_no_layout);
        btnOrder = (TextView)hasViews.findViewById(R.id.btn_order);
        btnShopping = (TextView)hasViews.findViewById(R.id.btn_shopping);
        View view = hasViews.findViewById(R.id.btn_order);
        // Each button is looked up again and gets a listener only if the layout contains it; the
        // handlers delegate to clickBtnOrder or clickBtnShopping.
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    clickBtnOrder();
                }

            }
);
        view = hasViews.findViewById(R.id.btn_shopping);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    clickBtnShopping();
                }

            }
);
        // init() comes after every field is bound, because updatUI writes to those views.
        init();
    }

    private void injectExtras_()
    {
        Bundle extras = getIntent().getExtras();
        // Without the extra, mItem keeps its previous value, and init() requires it to be present.
        if(extras != null && extras.containsKey("cn.synevel.community.android.extra.order.success"))
            mItem = (OrderCommitSuccessItem)extras.getSerializable("cn.synevel.community.android.extra.order.success");
    }

    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
    {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public Intent get()
        {
            return intent_;
        }

        public IntentBuilder_ flags(int flags)
        {
            intent_.setFlags(flags);
            return this;
        }

        public void start()
        {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode)
        {
            // The fragment is tried first so the result reaches it, then an Activity context; any
            // other context starts the activity plainly and loses the request code.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            else
            if(context_ instanceof Activity)
                ((Activity)context_).startActivityForResult(intent_, requestCode);
            else
                context_.startActivity(intent_);
        }

        public IntentBuilder_ mItem(OrderCommitSuccessItem mItem)
        {
            // The item is passed as a Serializable extra, so the runtime value of each of its
            // fields must be serializable.
            intent_.putExtra("cn.synevel.community.android.extra.order.success", mItem);
            return this;
        }

        public IntentBuilder_(Context context)
        {
            context_ = context;
            intent_ = new Intent(context, OrderCommitSuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, OrderCommitSuccessActivity_.class);
        }
    }
}
