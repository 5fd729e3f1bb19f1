/*
 * Wires the coupon screen into the lifecycle in the same way as the brand screen, with preferences
 * injected as well. onCreate installs this instance's notifier, and init_ creates defaultPrefs,
 * registers the listener and gets businessProcessor. The parent onCreate runs next, the old
 * notifier is restored, and setting the layout triggers onViewChanged. That callback binds the
 * action button and then runs the parent's init. IntentBuilder_ launches this class from a Context
 * or a support Fragment.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponDetailActivity_
  extends CouponDetailActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // All three injections finish here, before the layout is set, because init and the later SMS
    // flow use them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged, so init and the coupon load start from this call.
    setContentView(R.layout.preferential_coupon_detail_layout_new);
  }

  private void init_(Bundle savedInstanceState) {
    defaultPrefs = new DefaultPrefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    businessProcessor = RemoteServiceProcessor_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires after the view is attached, so the lookups in onViewChanged find the new layout.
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

  public static CouponDetailActivity_.IntentBuilder_ intent(Context context) {
    return new CouponDetailActivity_.IntentBuilder_(context);
  }

  public static CouponDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new CouponDetailActivity_.IntentBuilder_(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the back key does not reach onBackPressed() on its own
    if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
        && keyCode == KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Bound before init because refreshInterestDetail sets the button's click listener and text; a
    // layout without R.id.show would leave the field null.
    tvShowToUse = (TextView) hasViews.findViewById(R.id.show);
    init();
  }

  public static class IntentBuilder_ {

    private final Intent intent_;
    private Context context_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      context_ = context;
      intent_ = new Intent(context_, CouponDetailActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      fragmentSupport_ = fragment;
      // The fragment's host activity serves as the context.
      context_ = fragment.getActivity();
      intent_ = new Intent(context_, CouponDetailActivity_.class);
    }

    public Intent get() {
      return intent_;
    }

    public CouponDetailActivity_.IntentBuilder_ flags(int flags) {
      intent_.setFlags(flags);
      return this;
    }

    public void start() {
      context_.startActivity(intent_);
    }

    /**
     * Tries the fragment first, then an Activity context. A plain context cannot receive a result,
     * so it just starts the activity.
     */
    public void startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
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
