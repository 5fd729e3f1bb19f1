/*
 * Subclass of ItemDetailDescActivity that fills in its fields before the parent's code uses them.
 * onCreate installs this instance's view-change notifier, reads the title and desc extras, runs
 * the parent's onCreate and then sets the picture layout. Setting the content notifies
 * onViewChanged, which binds contentLayout and scrollView and then calls init, so init always runs
 * after the extras are read and the views are bound. The nested IntentBuilder_ builds the
 * launching Intent with the title and description under TITLE_EXTRA and DESC_EXTRA.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemDetailDescActivity_
  extends ItemDetailDescActivity
  implements HasViews, OnViewChangedListener
{
  public static final String DESC_EXTRA = "cn.synevel.community.android.extra.item.desc";
  public static final String TITLE_EXTRA = "cn.synevel.community.android.extra.title";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The current notifier is swapped for this instance's notifier so that init_ registers there;
    // the previous notifier is put back after the parent's onCreate.
    OnViewChangedNotifier localViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localViewChangedNotifier);
    // Goes through the override below, which notifies onViewChanged and so starts the rendering in
    // init.
    setContentView(R.layout.mall_item_detail_picture_activity);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    // At this point the current notifier is onViewChangedNotifier_, so this registration goes to
    // it.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.injectExtras_();
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after every content change binds the views again and runs init again, which adds
    // the description views a second time.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static ItemDetailDescActivity_.IntentBuilder_ intent(Context context)
  {
    return new ItemDetailDescActivity_.IntentBuilder_(context);
  }
  
  public static ItemDetailDescActivity_.IntentBuilder_ intent(Fragment fragment)
  {
    return new ItemDetailDescActivity_.IntentBuilder_(fragment);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back key (code 4) on platforms below API level 5: it goes to onBackPressed on its first
    // press only and still reaches super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Null if the id is missing from the layout, and init would then fail when it adds views.
    this.contentLayout = ((LinearLayout)hasViews.findViewById(R.id.content_layout));
    this.scrollView = ((ScrollView)hasViews.findViewById(R.id.sv));
    // Called only after both views are bound, because init adds children to contentLayout and
    // shows scrollView.
    this.init();
  }
  
  private void injectExtras_()
  {
    // With no extras or no matching key, title and desc keep their current values. init treats a
    // null desc as a single empty piece that adds no view.
    Bundle extras = this.getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("cn.synevel.community.android.extra.title")) {
        this.title = extras.getString("cn.synevel.community.android.extra.title");
      }
      if (extras.containsKey("cn.synevel.community.android.extra.item.desc")) {
        this.desc = extras.getString("cn.synevel.community.android.extra.item.desc");
      }
    }
  }
  
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Reads title and desc again from the new intent, but does not render them again.
    this.injectExtras_();
  }
  
  /**
   * Builder for an Intent aimed at ItemDetailDescActivity_. The Fragment constructor keeps the
   * fragment so that startForResult can return the result to it.
   */
  public static class IntentBuilder_
  {
    private Context context_;
    private final Intent intent_;
    private Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      this.context_ = context;
      this.intent_ = new Intent(context, ItemDetailDescActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      this.fragmentSupport_ = fragment;
      // The context is the fragment's host activity when the builder is created.
      this.context_ = fragment.getActivity();
      this.intent_ = new Intent(this.context_, ItemDetailDescActivity_.class);
    }
    
    public Intent get()
    {
      return this.intent_;
    }
    
    public ItemDetailDescActivity_.IntentBuilder_ flags(int flags)
    {
      this.intent_.setFlags(flags);
      return this;
    }
    
    public void start()
    {
      this.context_.startActivity(this.intent_);
    }
    
    public void startForResult(int requestCode)
    {
      // Prefers the fragment, then an Activity context. Any other context falls back to a plain
      // start with no result.
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent_, requestCode);
      } else if ((this.context_ instanceof Activity)) {
        ((Activity)this.context_).startActivityForResult(this.intent_, requestCode);
      } else {
        this.context_.startActivity(this.intent_);
      }
    }
    
    public ItemDetailDescActivity_.IntentBuilder_ title(String title)
    {
      // Stored under the same key that injectExtras_ reads into title.
      this.intent_.putExtra("cn.synevel.community.android.extra.title", title);
      return this;
    }
    
    public ItemDetailDescActivity_.IntentBuilder_ desc(String desc)
    {
      // An HTML description whose img tags must carry src="..." for parseContent to pull out the
      // URL.
      this.intent_.putExtra("cn.synevel.community.android.extra.item.desc", desc);
      return this;
    }
  }
}
