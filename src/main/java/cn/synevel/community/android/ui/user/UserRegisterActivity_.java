/*
 * Completes the registration screen: it injects the remote-service processor, inflates the submit
 * menu, binds the form views after the layout is set, and makes the send-code label clickable. It
 * also overrides resend and resendTime so the countdown runs as a paced loop: resend waits on a
 * background thread, then resendTime hops back to the main thread to update the labels.
 * IntentBuilder_ builds an Intent aimed at this class for starting it from a context or a support
 * fragment.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserRegisterActivity_
    extends UserRegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bound to the main looper so work posted from the background countdown runs on the thread
     * where views may be changed.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only during init_ and super.onCreate so the listener registered
        // in init_ is attached to this instance's notifier; the old one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so views are bound and init() runs only
        // after creation has finished.
        setContentView(R.layout.user_register_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserRegisterActivity_.IntentBuilder_ intent(Context context) {
        return new UserRegisterActivity_.IntentBuilder_(context);
    }

    public static UserRegisterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserRegisterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflation comes before super so the menu already holds action_submit when the base class
        // looks it up.
        getMenuInflater().inflate(R.menu.only_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled by the base class win; only action_submit triggers submit, and anything
        // else returns false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_submit) {
            submit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mEditMobile = ((EditText) hasViews.findViewById(R.id.edit_mobile));
        mEditValcode = ((EditText) hasViews.findViewById(R.id.edit_valcode));
        mTvSendValcode = ((TextView) hasViews.findViewById(R.id.tv_send_valcode));
        mTvSecond = ((TextView) hasViews.findViewById(R.id.tv_second));
        mTvSecondUnit = ((TextView) hasViews.findViewById(R.id.tv_second_unit));
        mEditPassword = ((EditText) hasViews.findViewById(R.id.edit_password));
        mEditUserName = ((EditText) hasViews.findViewById(R.id.edit_user_name));
        protocalCheck = ((CheckBox) hasViews.findViewById(R.id.protocal_check));
        protocalBtn = ((Button) hasViews.findViewById(R.id.protocal_btn));
        // The send-code label is looked up again for the click listener, and if the layout lacks
        // it no listener is attached.
        View view_send_valcode = hasViews.findViewById(R.id.tv_send_valcode);
        if (view_send_valcode!= null) {
            view_send_valcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendValcode();
                }
            });
        }
        // init() runs last so every field above is set before the base class attaches its
        // listeners.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            this.context_ = context;
            intent_ = new Intent(context, UserRegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserRegisterActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public UserRegisterActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment receives the result when present; otherwise an Activity context starts
            // for result and other contexts start the screen with no result.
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

    @Override
    public void resendTime() {
        // The base resendTime changes text views, so it is posted to the main thread instead of
        // running on the caller's thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                UserRegisterActivity_.super.resendTime();
            }
        });
    }

    @Override
    public void resend() {
        // Each tick runs the base resend on a background task after a 1000 ms delay; the base
        // resend then calls resendTime, which posts back to the main thread, giving one countdown
        // step per second.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {
            @Override
            public void execute() {
                try {
                    UserRegisterActivity_.super.resend();
                } catch (Throwable e) {
                    // Anything thrown by the tick is handed to the default uncaught-exception
                    // handler with the current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

}
