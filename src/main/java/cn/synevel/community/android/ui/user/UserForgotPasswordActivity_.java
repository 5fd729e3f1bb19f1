/*
 * Wires UserForgotPasswordActivity into the Android lifecycle. It fills the app and processor
 * fields, binds the mobile, code and password fields once the layout is set, routes the send
 * button and the submit menu item to the parent, and threads the countdown. onCreate registers
 * this activity with its own OnViewChangedNotifier, so each setContentView call triggers
 * onViewChanged, which binds views and then calls init. resend waits a second on a background
 * thread and resendTime moves back to the main thread, so ticks are spaced and update views on the
 * UI thread. IntentBuilder_ builds the Intent that opens this activity.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserForgotPasswordActivity_
        extends UserForgotPasswordActivity
        implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around init_ and super.onCreate, so registration in init_
    // lands on this activity's notifier. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after super.onCreate and the notifier restore, so view binding and init run on an
    // activity whose services are already set.
    setContentView(R.layout.user_forgot_password_activity);
  }


  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = CommunityApplication_.getInstance();
    businessProcessor = RemoteServiceProcessor_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so replacing the layout rebinds the views, rewires the send click
    // and runs init again.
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

  public static UserForgotPasswordActivity_.IntentBuilder_ intent(Context context) {
    return new UserForgotPasswordActivity_.IntentBuilder_(context);
  }

  public static UserForgotPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new UserForgotPasswordActivity_.IntentBuilder_(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The manual onBackPressed call happens only below API level 5 and only for a first,
    // non-repeated back press. super still receives the event.
    if (SdkVersionHelper.getSdkInt() <5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    editMobile = (EditText) hasViews.findViewById(R.id.edit_mobile);
    editPassword = (EditText) hasViews.findViewById(R.id.edit_password);
    tvSecond = (TextView) hasViews.findViewById(R.id.tv_second);
    tvSecondUnit = (TextView) hasViews.findViewById(R.id.tv_second_unit);
    tvSend = (TextView) hasViews.findViewById(R.id.send_mobile);
    editValcode = (EditText) hasViews.findViewById(R.id.edit_valcode);
    {
      View view = hasViews.findViewById(R.id.send_mobile);
      // Without a send_mobile view, no handler is attached and sendValcode is never reached from
      // the screen.
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            UserForgotPasswordActivity_.this.sendValcode();
          }
        });
      }
    }
    init();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.only_submit, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result_ = true;
    // super gets the first chance at every item. Only action_submit is handled here; any other
    // item returns false.
    if (super.onOptionsItemSelected(item)) {
      result_ = true;
    } else {
      int itemId_ = item.getItemId();
      if (itemId_ == R.id.action_submit) {
        submit();
      } else {
        result_ = false;
      }
    }
    return result_;
  }

  /**
   * Uses the main looper so the countdown tick posted by resendTime runs on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void resendTime() {
    // Posting moves the parent's view updates off the background thread that resend runs on.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        UserForgotPasswordActivity_.super.resendTime();
      }


    });
  }

  @Override
  public void resend() {
    // Waits 1000 ms on a background thread, then runs the parent resend, whose resendTime call
    // dispatches to the override and posts to the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {


      @Override
      public void execute() {
        try {
          UserForgotPasswordActivity_.super.resend();
        } catch (Throwable e) {
          // Errors from the delayed task go to the default uncaught-exception handler instead of
          // disappearing inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }


    });
  }

  public static class IntentBuilder_ {

    private Context context_;
    private final Intent intent_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      context_ = context;
      intent_ = new Intent(context, UserForgotPasswordActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      fragmentSupport_ = fragment;
      // The fragment must be attached, since its activity is the context used to build and start
      // the Intent.
      context_ = fragment.getActivity();
      intent_ = new Intent(context_, UserForgotPasswordActivity_.class);
    }

    public Intent get() {
      return intent_;
    }

    public UserForgotPasswordActivity_.IntentBuilder_ flags(int flags) {
      intent_.setFlags(flags);
      return this;
    }

    public void start() {
      context_.startActivity(intent_);
    }

    public void startForResult(int requestCode) {
      // A fragment gets the result directly. A context that is not an Activity cannot receive
      // results, so it falls back to startActivity and the request code is ignored.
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
