/*
 * Adds field setup, view binding and click wiring around UserInfoActivity. onCreate reads the
 * reload extra and sets the application and the processors, runs the base onCreate, then sets the
 * user_info_activity layout; setContentView notifies onViewChanged, which binds the portrait, name
 * and mobile views, wires the mobile, password and logout clicks, and calls init last.
 * IntentBuilder_ builds the Intent that starts this class.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_
    extends UserInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key as IntentConstants.EXTRA_USER_INFO_RELOAD, which the mobile screen sets.
     */
    public static final String RELOAD_EXTRA = "cn.synevel.community.android.extra.userinfo.reload";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers the listener on it, then puts
        // the previous notifier back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate is what reaches onViewChanged and so init().
        setContentView(R.layout.user_info_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The extras and dependencies are all set before the base onCreate, and therefore before
        // the layout triggers init(), which reads both reload and app.
        injectExtras_();
        app = CommunityApplication_.getInstance();
        // Both processors come from RemoteServiceProcessor_.getInstance_ with this activity. init
        // uses the first to fetch the user, and clickLogout uses the second.
        userBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any setContentView form re-notifies the listener, so replacing the view binds the fields
        // and runs init() again.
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

    /**
     * These are the entry points for starting this screen; for example,
     * UserInfoActivity_.intent(context).start() opens it from any Context.
     */
    public static UserInfoActivity_.IntentBuilder_ intent(Context context) {
        return new UserInfoActivity_.IntentBuilder_(context);
    }

    public static UserInfoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UserInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, the first back press (repeat count 0) becomes an onBackPressed call.
        // The key is passed to the base handler in every case.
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
        ivPortrait = ((ImageView) hasViews.findViewById(R.id.iv_portrait));
        tvUserName = ((TextView) hasViews.findViewById(R.id.user_name_tv));
        tvMobile = ((TextView) hasViews.findViewById(R.id.tv_mobile));
        {
            View view = hasViews.findViewById(R.id.tv_change_mobile);
            // A view missing from the layout leaves that click unwired instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        clickMobile();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_change_password);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        clickPassword();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_logout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        clickLogout();
                    }

                });
            }
        }
        // init is called after the fields are bound, so init and initUI can write to the portrait,
        // name and mobile views.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // reload changes only when the key is present. Otherwise it keeps its earlier value, which
        // is false if it was never set.
        if (extras_!= null) {
            if (extras_.containsKey(RELOAD_EXTRA)) {
                reload = extras_.getBoolean(RELOAD_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates reload but does not call init, so the new value has no effect until
        // init runs again.
        injectExtras_();
    }

    public static class IntentBuilder_ {

        /**
         * The Intent always targets UserInfoActivity_. The builder has no method for extras, so
         * RELOAD_EXTRA has to be put on the Intent returned by get().
         */
        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            // The fragment must be attached, because its activity supplies the Context for the
            // Intent and for start().
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, UserInfoActivity_.class);
        }

        public Intent get() {
            // Returns the builder's own Intent, so extras added to it are used by a later start or
            // startForResult.
            return intent_;
        }

        public UserInfoActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set before rather than adding to them. The method
            // returns the builder for chaining.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            // Even when the builder was made from a fragment, the start goes through the
            // fragment's activity.
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // When a fragment was given, it starts the screen, so the result comes back to the
            // fragment's onActivityResult. An Activity context is the next choice.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    // A Context that is not an Activity cannot start for a result, so the screen
                    // is started plainly and requestCode is dropped.
                    context_.startActivity(intent_);
                }
            }
        }
    }

}
