/*
 * Wires UserChangePasswordActivity into the Android lifecycle. It fills the app and processor
 * fields, binds views once the layout is set, routes the send button and the submit menu item to
 * the parent's methods, and threads the countdown. onCreate registers this activity with its own
 * OnViewChangedNotifier, so each setContentView call triggers onViewChanged, which binds the views
 * and then runs init. resend waits one second on a background thread and resendTime moves back to
 * the main thread, so ticks are a second apart and touch views on the UI thread. IntentBuilder_
 * builds the Intent that opens this activity.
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

public final class UserChangePasswordActivity_
        extends UserChangePasswordActivity
        implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around init_ and super.onCreate, so the listener
    // registration lands on this activity's notifier. The previous notifier is restored
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set last, after app and businessProcessor exist, because the resulting onViewChanged calls
    // init, which reads app.myInfo.
    setContentView(R.layout.user_change_password_activity);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = CommunityApplication_.getInstance();
    businessProcessor = RemoteServiceProcessor_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies, so replacing the layout rebinds the views, rewires
    // the click and runs init again.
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

  public static UserChangePasswordActivity_.IntentBuilder_ intent(Context context) {
    return new UserChangePasswordActivity_.IntentBuilder_(context);
  }

  public static UserChangePasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new UserChangePasswordActivity_.IntentBuilder_(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only platforms below API level 5 get this manual onBackPressed call, and only for the first,
    // non-repeated back press. The event still goes to super either way.
    if (SdkVersionHelper.getSdkInt() <5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvSecondUnit = (TextView) hasViews.findViewById(R.id.tv_second_unit);
    tvSecond = (TextView) hasViews.findViewById(R.id.tv_second);
    tvSend = (TextView) hasViews.findViewById(R.id.send_mobile);
    tvMobile = (TextView) hasViews.findViewById(R.id.tv_mobile);
    editValcode = (EditText) hasViews.findViewById(R.id.edit_valcode);
    editPassword = (EditText) hasViews.findViewById(R.id.edit_password);
    {
      View view = hasViews.findViewById(R.id.send_mobile);
      // If the layout has no send_mobile view, no click handler is set and sendValcode cannot be
      // reached from the screen.
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            UserChangePasswordActivity_.this.sendValcode();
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
    // Items handled by super return true without checking the id. Only action_submit is claimed
    // here; any other item returns false.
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
   * Bound to the main looper so each posted countdown tick runs on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void resendTime() {
    // Posting rather than calling directly moves the parent's view updates off the background
    // thread that resend uses.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        UserChangePasswordActivity_.super.resendTime();
      }


    });
  }

  @Override
  public void resend() {
    // Waits 1000 ms on a background thread, then runs the parent resend. That calls the overridden
    // resendTime, which posts back to the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {


      @Override
      public void execute() {
        try {
          UserChangePasswordActivity_.super.resend();
        } catch (Throwable e) {
          // Errors from the delayed task are handed to the default uncaught-exception handler
          // instead of being lost inside the executor.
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
      intent_ = new Intent(context, UserChangePasswordActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      fragmentSupport_ = fragment;
      // The fragment must be attached here, since its activity becomes the context used to build
      // and start the Intent.
      context_ = fragment.getActivity();
      intent_ = new Intent(context_, UserChangePasswordActivity_.class);
    }

    public Intent get() {
      return intent_;
    }

    public UserChangePasswordActivity_.IntentBuilder_ flags(int flags) {
      intent_.setFlags(flags);
      return this;
    }

    public void start() {
      context_.startActivity(intent_);
    }

    public void startForResult(int requestCode) {
      // A fragment receives the result itself. A context that is not an Activity cannot receive
      // results, so it falls back to startActivity and the request code is dropped.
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
