/*
 * Wires IcbcPayingActivity to its layout and launch extras through the androidannotations runtime.
 * onCreate registers this class as a view listener, reads isFee and mOrder from the intent and
 * fetches the remote processor before the superclass runs. Setting the layout then triggers
 * onViewChanged, which binds the views, attaches the click handlers and calls init. resend is
 * moved to a background thread with a one-second delay and resendTime back to the main thread, so
 * the countdown ticks once per second. IntentBuilder_ builds the launching intent with the same
 * extra keys that injectExtras_ reads.
 */
package cn.synevel.community.android.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.ui.mall.OrderCommitSuccessItem;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IcbcPayingActivity_
    extends IcbcPayingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only for the length of init_ and super.onCreate, so the
        // listener registered there lands on this activity's notifier; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which fires onViewChanged, so the extras and processor are
        // already in place when init runs.
        setContentView(R.layout.pay_icbc_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so the views are rebound whichever
        // overload is used.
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

    public static IcbcPayingActivity_.IntentBuilder_ intent(Context context) {
        return new IcbcPayingActivity_.IntentBuilder_(context);
    }

    public static IcbcPayingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IcbcPayingActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5 the first back-key press is routed to onBackPressed; the key
        // still goes on to the superclass.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        icbcSend = ((TextView) hasViews.findViewById(R.id.icbc_send_valcode));
        icbcPassword = ((EditText) hasViews.findViewById(R.id.icbc_password));
        icbcComfirm = ((TextView) hasViews.findViewById(R.id.icbc_comfirm));
        mTvSecondUnit = ((TextView) hasViews.findViewById(R.id.tv_second_unit));
        icbcId = ((EditText) hasViews.findViewById(R.id.icbc_id));
        mTvSecond = ((TextView) hasViews.findViewById(R.id.tv_second));
        icbcPhone = ((EditText) hasViews.findViewById(R.id.icbc_phone));
        // The two clickable views are looked up again, and a listener is attached only when the
        // view exists in the layout.
        View view_icbc_send_valcode = hasViews.findViewById(R.id.icbc_send_valcode);
        View view_icbc_comfirm = hasViews.findViewById(R.id.icbc_comfirm);
        if (view_icbc_comfirm!= null) {
            view_icbc_comfirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submit();
                }
            }
            );
        }
        if (view_icbc_send_valcode!= null) {
            view_icbc_send_valcode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendValcode();
                }
            }
            );
        }
        // init runs last, after every field it uses has been bound.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras leave isFee and mOrder at their current values.
        if (extras_!= null) {
            if (extras_.containsKey(IS_FEE_EXTRA)) {
                isFee = ((boolean) extras_.getBoolean(IS_FEE_EXTRA));
            }
            if (extras_.containsKey(M_ORDER_EXTRA)) {
                mOrder = ((OrderCommitSuccessItem) extras_.getSerializable(M_ORDER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent reloads the extras, but the params that resetParams already built are
        // not rebuilt here.
        injectExtras_();
    }

    @Override
    public void resendTime() {
        // Posting to the main looper keeps TextView updates on the UI thread when a tick comes
        // from the background task.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                IcbcPayingActivity_.super.resendTime();
            }
        }
        );
    }

    @Override
    public void resend() {
        // The task waits 1000 ms before calling the superclass resend, which calls resendTime;
        // that delay sets the one-second tick.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {


            @Override
            public void execute() {
                try {
                    IcbcPayingActivity_.super.resend();
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught-exception handler instead of
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Bound to the main looper when it is created, whatever thread later posts to it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Extra keys shared by IntentBuilder_ when writing and injectExtras_ when reading.
     */
    public final static String IS_FEE_EXTRA = "cn.synevel.community.android.extra.data";

    public final static String M_ORDER_EXTRA = "cn.synevel.community.android.extra.order.created";

    /**
     * Builds the intent that launches this activity; chained setters add the extras that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, IcbcPayingActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super();
            fragment_ = fragment;
            // The context comes from fragment.getActivity(), so the fragment should be attached
            // when the builder is made.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, IcbcPayingActivity_.class);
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
         * Results go back to the fragment when one was given, otherwise to an Activity context; a
         * plain Context cannot receive results, so the activity is simply started.
         */
        public void startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        public IcbcPayingActivity_.IntentBuilder_ isFee(boolean isFee) {
            intent_.putExtra(IS_FEE_EXTRA, isFee);
            return this;
        }

        public IcbcPayingActivity_.IntentBuilder_ mOrder(OrderCommitSuccessItem mOrder) {
            intent_.putExtra(M_ORDER_EXTRA, mOrder);
            return this;
        }

    }

}
