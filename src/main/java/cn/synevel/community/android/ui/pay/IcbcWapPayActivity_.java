/*
 * Wires IcbcWapPayActivity to the pay_icbc_wap_activity layout and to five string extras from its
 * launching intent. onCreate registers this class as a view listener and copies interfaceVersion,
 * merSignMsg, tranData, interfaceName and merCert into superclass fields before the superclass
 * onCreate. Setting the layout afterwards fires onViewChanged, which binds mWebView and then calls
 * init. IntentBuilder_ puts the same five keys into the launching intent.
 */
package cn.synevel.community.android.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IcbcWapPayActivity_
    extends IcbcWapPayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped around init_ and super.onCreate so that registration
        // lands on this activity's notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the extras are read, so init sees them together with the bound
        // WebView.
        setContentView(R.layout.pay_icbc_wap_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so the WebView is bound whichever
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

    public static IcbcWapPayActivity_.IntentBuilder_ intent(Context context) {
        return new IcbcWapPayActivity_.IntentBuilder_(context);
    }

    public static IcbcWapPayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IcbcWapPayActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5 the first back-key press is routed to onBackPressed; the key
        // still reaches the superclass.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mWebView = ((WebView) hasViews.findViewById(R.id.web_view));
        // init runs only after mWebView is assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Each extra is copied only when its key is present; absent keys leave the field at its
        // current value.
        if (extras_!= null) {
            if (extras_.containsKey(INTERFACE_VERSION_EXTRA)) {
                interfaceVersion = ((String) extras_.getString(INTERFACE_VERSION_EXTRA));
            }
            if (extras_.containsKey(MER_SIGN_MSG_EXTRA)) {
                merSignMsg = ((String) extras_.getString(MER_SIGN_MSG_EXTRA));
            }
            if (extras_.containsKey(TRAN_DATA_EXTRA)) {
                tranData = ((String) extras_.getString(TRAN_DATA_EXTRA));
            }
            if (extras_.containsKey(INTERFACE_NAME_EXTRA)) {
                interfaceName = ((String) extras_.getString(INTERFACE_NAME_EXTRA));
            }
            if (extras_.containsKey(MER_CERT_EXTRA)) {
                merCert = ((String) extras_.getString(MER_CERT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent reloads all five extras into the fields.
        injectExtras_();
    }

    /**
     * The extra keys are the plain field names, shared by IntentBuilder_ and injectExtras_.
     */
    public final static String INTERFACE_VERSION_EXTRA = "interfaceVersion";

    public final static String MER_SIGN_MSG_EXTRA = "merSignMsg";

    public final static String TRAN_DATA_EXTRA = "tranData";

    public final static String INTERFACE_NAME_EXTRA = "interfaceName";

    public final static String MER_CERT_EXTRA = "merCert";

    /**
     * Builds the intent that launches this activity; chained setters add the string extras that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, IcbcWapPayActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super();
            fragment_ = fragment;
            // The context comes from fragment.getActivity(), so the fragment should be attached
            // when the builder is made.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, IcbcWapPayActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IcbcWapPayActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Results go to the fragment if one was given, otherwise to an Activity context; any other
         * Context just starts the activity without a result.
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

        /**
         * Each setter stores one string under its key and returns the builder for chaining.
         */
        public IcbcWapPayActivity_.IntentBuilder_ interfaceVersion(String interfaceVersion) {
            intent_.putExtra(INTERFACE_VERSION_EXTRA, interfaceVersion);
            return this;
        }

        public IcbcWapPayActivity_.IntentBuilder_ merSignMsg(String merSignMsg) {
            intent_.putExtra(MER_SIGN_MSG_EXTRA, merSignMsg);
            return this;
        }

        public IcbcWapPayActivity_.IntentBuilder_ tranData(String tranData) {
            intent_.putExtra(TRAN_DATA_EXTRA, tranData);
            return this;
        }

        public IcbcWapPayActivity_.IntentBuilder_ interfaceName(String interfaceName) {
            intent_.putExtra(INTERFACE_NAME_EXTRA, interfaceName);
            return this;
        }

        public IcbcWapPayActivity_.IntentBuilder_ merCert(String merCert) {
            intent_.putExtra(MER_CERT_EXTRA, merCert);
            return this;
        }

    }

}
