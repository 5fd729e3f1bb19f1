/*
 * Adds view binding and a launch helper to UserMyCouponActivity. During onCreate the instance
 * registers itself as a view-changed listener on its own notifier, then sets the coupon layout.
 * Each setContentView overload then notifies that notifier, so onViewChanged binds the ListView
 * and calls init(). IntentBuilder_ builds an explicit intent for this subclass from a Context or
 * support Fragment and starts it, with or without a result.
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
import android.widget.ListView;

import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserMyCouponActivity_
  extends UserMyCouponActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle saveInstanceState)
  {
    // OnViewChangedNotifier is swapped in for the duration of init_ and super.onCreate, then the previous one is put
    // back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // The static register call adds the listener to whichever notifier is current, which is
    // onViewChangedNotifier_ because of the swap above.
    init_(saveInstanceState);
    super.onCreate(saveInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the previous notifier is restored; this call fires
    // notifyViewChanged, which runs onViewChanged and so init().
    setContentView(R.layout.activity_user_my_coupon);
  }

  private void init_(Bundle saveInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after the superclass call means the view hierarchy exists when onViewChanged looks
    // views up. Any later setContentView call binds and runs init() again.
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 the back key is forwarded to onBackPressed here
    if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      // The event is still passed to the superclass below after this call.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The ListView field is filled in before init() is called.
    this.mListView = ((ListView)hasViews.findViewById(R.id.listView));
    init();
  }

  public static class IntentBuilder_
  {
    private final Intent intent_;
    private Context context_;
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context)
    {
      this.context_ = context;
      // The intent targets the subclass, so the launched activity gets the wiring above.
      this.intent_ = new Intent(context, UserMyCouponActivity_.class);
    }

    public IntentBuilder_(Fragment fragmentSupport)
    {
      this.fragmentSupport_ = fragmentSupport;
      // The fragment's host activity becomes the context used by start() and by the non-fragment
      // branches of startForResult.
      this.context_ = fragmentSupport.getActivity();
      this.intent_ = new Intent(this.context_, UserMyCouponActivity_.class);
    }

    public Intent get()
    {
      return this.intent_;
    }

    public IntentBuilder_ flags(int flags)
    {
      // setFlags replaces any flags already on the intent; it does not add to them.
      this.intent_.setFlags(flags);
      return this;
    }

    public void start()
    {
      // start() always launches through the context, even when the builder was made from a
      // fragment.
      this.context_.startActivity(this.intent_);
    }

    public void startForResult(int requestCode)
    {
      // The fragment receives the result if there is one, then an Activity context; any other
      // context launches without a result, so requestCode is dropped.
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent_, requestCode);
      } else if ((this.context_ instanceof Activity)) {
        Activity activity = (Activity)this.context_;
        activity.startActivityForResult(this.intent_, requestCode);
      } else {
        this.context_.startActivity(this.intent_);
      }
    }
  }
}
