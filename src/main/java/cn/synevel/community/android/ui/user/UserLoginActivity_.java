/*
 * Adds field setup, view binding and menu handling around UserLoginActivity's login logic.
 * onCreate first sets prefs, reads the register-mobile extra and gets the business processor, then
 * runs the base onCreate and inflates the login layout. Each setContentView overload passes this
 * activity to the notifier, which leads to onViewChanged: it binds the two edit fields, wires the
 * login and forgot-password clicks and finally calls init. IntentBuilder_ builds the Intent that
 * launches this class, optionally with the mobile extra that injectExtras_ reads back, and starts
 * it from a Context or a support Fragment.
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

import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLoginActivity_
    extends UserLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the writer, IntentBuilder_.registerMobile, and the reader, injectExtras_. Both
     * must use this same string or registerMobile stays unset.
     */
    public final static String REGISTER_MOBILE_EXTRA = "cn.synevel.community.android.extra.register.mobile";
    /**
     * Each instance has its own notifier. After every content change, setContentView passes this
     * activity to it so that onViewChanged can look up the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ and super.onCreate run. The notifier
        // returned here, the one current before this call, is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate. So the fields bound in onViewChanged, and
        // the call to init, happen here and not during the base onCreate.
        setContentView(cn.synevel.community.android.R.layout.user_login_activity);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Extras are read before super.onCreate, so registerMobile is already set when init later
        // runs.
        injectExtras_();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three overloads end by notifying with this activity. Views are therefore re-bound
        // and init runs again on every content replacement, not only the first.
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

    public static UserLoginActivity_.IntentBuilder_ intent(Context context) {
        return new UserLoginActivity_.IntentBuilder_(context);
    }

    public static UserLoginActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UserLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This block runs only when OnViewChangedListener.a() returns a value below 5. A first back press (repeat
        // count 0) then calls onBackPressed, and held-key repeats are skipped. The default key
        // handling below still runs in every case.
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
        // The edit fields are assigned straight from the lookup. The login and forgot-password
        // targets below get listeners only when they are found.
        editUsername = ((EditText) hasViews.findViewById(cn.synevel.community.android.R.id.edit_username));
        editPassword = ((EditText) hasViews.findViewById(cn.synevel.community.android.R.id.edit_password));
        View viewLogin = hasViews.findViewById(cn.synevel.community.android.R.id.login);
        if (viewLogin!= null) {
            viewLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    login();
                }

            });
        }
        View viewForgot = hasViews.findViewById(cn.synevel.community.android.R.id.tv_forget_password);
        if (viewForgot!= null) {
            viewForgot.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    forgotPassword();
                }

            });
        }
        // init is called last, once both fields and both listeners are in place.
        init();
    }

    /**
     * If there are no extras or the key is absent, registerMobile is left unchanged. A later
     * intent without the extra therefore does not clear an earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(REGISTER_MOBILE_EXTRA)) {
                registerMobile = extras_.getString(REGISTER_MOBILE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again whenever the intent is replaced, so registerMobile follows the
        // newest intent that carries the key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(cn.synevel.community.android.R.menu.user_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass is asked first. Only when it returns false is action_register handled
        // here; any other id returns false.
        boolean returnValue_ = true;
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case cn.synevel.community.android.R.id.action_register:
                register();
                break;
            default:
                returnValue_ = false;
                break;
        }
        return returnValue_;
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserLoginActivity_.class);
        }

        /**
         * The Context is the fragment's host activity, taken from getActivity at construction
         * time.
         */
        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, UserLoginActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public UserLoginActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            // Always starts from the stored Context, even when the builder was made from a
            // fragment.
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment is preferred, so the result returns to that fragment. Failing that, an
            // Activity context starts for a result; any other Context gets a plain start and
            // requestCode is dropped.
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

        /**
         * Stores the mobile under REGISTER_MOBILE_EXTRA and returns this builder for chaining.
         */
        public UserLoginActivity_.IntentBuilder_ registerMobile(String mobile) {
            intent_.putExtra(REGISTER_MOBILE_EXTRA, mobile);
            return this;
        }

    }

}
