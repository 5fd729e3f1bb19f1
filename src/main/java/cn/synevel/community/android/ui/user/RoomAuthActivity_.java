/*
 * Subclass that binds this screen: it reads the intent extras and shared objects into the
 * inherited fields, binds views and clicks once content is set, then calls init. onCreate runs
 * init_ first, so parent, registerMobile, app and the processors are ready before setContentView
 * leads to onViewChanged and init. The options menu runs authRoom, back key handling goes to
 * onBackPressed, and IntentBuilder_ builds the starting intent, e.g.
 * RoomAuthActivity_.intent(context).parent(5).registerMobile(m).start().
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomAuthActivity_ extends RoomAuthActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key the login forward in RoomAuthActivity uses when passing a registration number.
     */
    public static final String REGISTER_MOBILE_EXTRA = "cn.synevel.community.android.extra.register.mobile";
    /**
     * Same key selectCommunity writes when it starts the community selector.
     */
    public static final String PARENT_EXTRA = "cn.synevel.community.android.extra.parent.activity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ runs with this activity's notifier swapped in around super.onCreate, then the previous
     * one is put back before the content is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifer = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifer);
        setContentView(R.layout.user_room_auth_activity);
    }

    /**
     * Runs before any view exists, so init later finds app, the processors and the extras already
     * filled.
     */
    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        getCommunityProcessor = RemoteServiceProcessor_.getInstance_(this);
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
        roomBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    /**
     * Each setContentView variant notifies after the content is set, so onViewChanged, and with it
     * init, runs once per call.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    public static RoomAuthActivity_.IntentBuilder_ intent(Context context) {
        return new RoomAuthActivity_.IntentBuilder_(context);
    }

    public static RoomAuthActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RoomAuthActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Under the OnViewChangedNotifier-independent check org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5, a first back key press goes to
     * onBackPressed; the event still goes on to super either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * Fields are bound and clicks attached first, and init is called last because it writes to
     * these views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mTvCommunity = ((TextView) hasViews.findViewById(R.id.edit_community));
        mEditRoom = ((EditText) hasViews.findViewById(R.id.edit_room));
        mTvMobile = ((TextView) hasViews.findViewById(R.id.tv_mobile));
        mTvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        mValcodeContainer = ((RelativeLayout) hasViews.findViewById(R.id.valcode_container));
        mEditCode = ((EditText) hasViews.findViewById(R.id.edit_code));
        {
            View view = hasViews.findViewById(R.id.edit_community);
            // A listener is attached only when the layout actually contains the view.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoomAuthActivity_.this.selectCommunity();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.edit_room);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RoomAuthActivity_.this.selectRoom();
                    }
                });
            }
        }
        init();
    }

    /**
     * A missing bundle or key leaves the defaults: registerMobile null and parent 0.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(REGISTER_MOBILE_EXTRA)) {
                registerMobile = extras_.getString(REGISTER_MOBILE_EXTRA);
            }
            if (extras_.containsKey(PARENT_EXTRA)) {
                parent = extras_.getInt(PARENT_EXTRA);
            }
        }
    }

    /**
     * Extras are read again for a new intent, but init does not run again, so titles and texts are
     * not refreshed.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.only_auth, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The parent class gets the first chance; only action_auth is handled here, and any other item
     * reports false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_ = true;
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_auth:
                authRoom();
                break;
            default:
                result_ = false;
                break;
        }
        return result_;
    }

    /**
     * Collects the target and extras for starting RoomAuthActivity_ from a context or a support
     * fragment.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, RoomAuthActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // The fragment's activity is the context, so the intent is built against it.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, RoomAuthActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public RoomAuthActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A fragment gets the result if present, then an activity; any other context starts
         * normally with no result.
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

        public RoomAuthActivity_.IntentBuilder_ registerMobile(String registerMobile) {
            intent_.putExtra(REGISTER_MOBILE_EXTRA, registerMobile);
            return this;
        }

        public RoomAuthActivity_.IntentBuilder_ parent(int parent) {
            intent_.putExtra(PARENT_EXTRA, parent);
            return this;
        }

    }

}
