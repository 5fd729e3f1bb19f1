/*
 * Wires UserMobileActivity into the Android lifecycle. onCreate fills app and businessProcessor.
 * Setting the layout then triggers onViewChanged, which binds every view field, hooks the send
 * button and finally calls init. It also inflates the submit menu, routes its item to submit, and
 * makes resendTime run once per second on the main thread. IntentBuilder_ starts the screen from a
 * context, an activity or a support fragment.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserMobileActivity_
    extends UserMobileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, fired by each setContentView overload so that onViewChanged runs
     * after every layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so delayed countdown steps touch views on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ and the parent onCreate run, so the
        // listener registration in init_ lands on it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the setup above, so onViewChanged, and therefore init, sees app and
        // businessProcessor already filled.
        setContentView(R.layout.user_mobile_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static UserMobileActivity_ .IntentBuilder_ intent(Context context) {
        return new UserMobileActivity_ .IntentBuilder_(context);
    }

    public static UserMobileActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new UserMobileActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on API levels below 5, and only for the first non-repeated back press, is
        // onBackPressed called here. The key event is still passed on to the parent.
        if ((SdkVersionHelper.getSdkInt() <(( 5 )))&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editNewMobile = ((EditText) hasViews.findViewById(R.id.edit_new_mobile));
        tvMobile = ((TextView) hasViews.findViewById(R.id.tv_mobile));
        tvSecond = ((TextView) hasViews.findViewById(R.id.tv_second));
        tvSend = ((TextView) hasViews.findViewById(R.id.send_mobile));
        editPassword = ((EditText) hasViews.findViewById(R.id.edit_password));
        tvSecondUnit = ((TextView) hasViews.findViewById(R.id.tv_second_unit));
        editValcode = ((EditText) hasViews.findViewById(R.id.edit_valcode));
        // Looked up again for the click listener, and a missing view is skipped instead of
        // failing.
        View view = hasViews.findViewById(R.id.send_mobile);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserMobileActivity_ .this.sendValcode();
                }
            }
            );
        }
        // Runs last because init reads tvMobile and app.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_submit, menu);
        boolean retValue = super.onCreateOptionsMenu(menu);
        return retValue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        // The parent gets the item first. submit runs only if the parent did not handle it, and
        // unknown items return false.
        if(!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_submit:
                    submit();
                    break;
                default:
                    retValue = false;
                    break;
            }
        }
        return retValue;
    }

    @Override
    public void resendTime() {
        // super.resendTime calls resendTime again, which dispatches back to this override. Each
        // step of the countdown therefore waits 1000 ms before running.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                UserMobileActivity_ .super.resendTime();
            }
        }
        , 1000);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, UserMobileActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // fragment.getActivity() is null for a detached fragment, so the fragment must be
            // attached when the builder is made.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserMobileActivity_ .class);
        }

        /**
         * Get the Intent, to be able to add flags and extras
         *
         */
        public Intent get() {
            return intent_;
        }

        public UserMobileActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment starts the activity itself so that the result returns to that fragment. A
            // context that is not an activity cannot receive a result, so it falls back to
            // startActivity and the request code is dropped.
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

    }

}
