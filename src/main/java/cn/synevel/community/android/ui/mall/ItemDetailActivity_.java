/*
 * Subclass of ItemDetailActivity that fills in the parent's fields and hooks up its click
 * handlers. In onCreate it installs its own view-change notifier, reads the item id extra and gets
 * the remote service processors, all before the parent's onCreate runs. It then sets the detail
 * layout, which fires onViewChanged. That callback looks up every view on the screen, makes each
 * clickable view call the matching parent click method, and calls init last. The nested
 * IntentBuilder_ builds an Intent for this class that carries the item id under ITEM_ID_EXTRA, and
 * starts it from a Context or a support Fragment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.BadgeView;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.NumberPagerIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemDetailActivity_
  extends ItemDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Key for the item id extra; injectExtras_ and IntentBuilder_.itemId use the same literal
   * string.
   */
  public static final String ITEM_ID_EXTRA = "cn.synevel.community.android.extra.item.id";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The static call swaps in this instance's notifier and returns the one that was current, so
    // that the registration inside init_ goes to onViewChangedNotifier_; the earlier notifier is
    // put back once the parent's onCreate is done.
    OnViewChangedNotifier localViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before super.onCreate, so itemId and both processors are already set when the parent's
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localViewChangedNotifier);
    // Called after the notifier is restored; the override below still notifies
    // onViewChangedNotifier_, which calls onViewChanged, so views are bound and init runs here.
    setContentView(R.layout.mall_item_detail_activity);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current, which onCreate has just made
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.injectExtras_();
    // Both processor fields are filled by the same factory call, with this activity as the
    // context.
    this.bProcessor = RemoteServiceProcessor_.getInstance_(this);
    this.mallRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies after the content is set, so a later call binds the
    // views again, attaches the listeners again and runs init again.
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
  
  public static ItemDetailActivity_.IntentBuilder_ intent(Context context)
  {
    return new ItemDetailActivity_.IntentBuilder_(context);
  }
  
  public static ItemDetailActivity_.IntentBuilder_ intent(Fragment fragment)
  {
    return new ItemDetailActivity_.IntentBuilder_(fragment);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is the back key. On platforms below API level 5 it is sent to onBackPressed on
    // its first press only (repeat count 0), and it still goes on to super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // findViewById returns null for an id that is not in the layout, so a field can end up null.
    // The casts must match the view types declared in mall_item_detail_activity.
    this.spuSubTitle = ((TextView)hasViews.findViewById(R.id.text_spusubtitle));
    this.textPrimitivePrice = ((TextView)hasViews.findViewById(R.id.tv_primitiveprice));
    this.blockNoPrice = ((LinearLayout)hasViews.findViewById(R.id.block_no_price));
    this.tvShop = ((TextView)hasViews.findViewById(R.id.text_shop));
    this.blockSoldQuantity = ((LinearLayout)hasViews.findViewById(R.id.block_sold_quantity));
    this.blockBuyNow = ((LinearLayout)hasViews.findViewById(R.id.block_buy_now));
    this.mAdViewPager = ((AdViewPager)hasViews.findViewById(R.id.view_pager_advertise));
    this.spuOriginPrice = ((TextView)hasViews.findViewById(R.id.text_spuoriginPrice));
    this.imageViewNext = ((ImageView)hasViews.findViewById(R.id.iv_next));
    this.tvFavorite = ((TextView)hasViews.findViewById(R.id.tv_favorite));
    this.tvItemTitle = ((TextView)hasViews.findViewById(R.id.tv_item_title));
    this.relativeLayoutRefer = ((RelativeLayout)hasViews.findViewById(R.id.rl_refer));
    this.blockReview = ((RelativeLayout)hasViews.findViewById(R.id.block_review));
    this.imageViewDetail = ((ImageView)hasViews.findViewById(R.id.imageViewDetail));
    this.spuReferentialPrice = ((TextView)hasViews.findViewById(R.id.text_spuprice));
    this.tvShopPhone = ((TextView)hasViews.findViewById(R.id.phone_shop));
    // Kept as a plain View, as are rl_productparams_line and screen, so their concrete types are
    // not assumed.
    this.relativeLayoutProductPicturesLine = hasViews.findViewById(R.id.block_item_desc_line);
    this.imageViewShoppinCar = ((ImageView)hasViews.findViewById(R.id.iv_shoppingcar));
    this.textPropsName = ((TextView)hasViews.findViewById(R.id.text_propsName));
    this.relativeLayoutProductParamsLine = hasViews.findViewById(R.id.rl_productparams_line);
    this.textPricename = ((TextView)hasViews.findViewById(R.id.tv_pricename));
    this.screen = hasViews.findViewById(R.id.screen);
    this.relativeLayoutProductPictures = ((RelativeLayout)hasViews.findViewById(R.id.block_item_desc));
    this.mIndicator = ((NumberPagerIndicator)hasViews.findViewById(R.id.img_pager_indicator));
    this.spuSoldQuantityLabel = ((TextView)hasViews.findViewById(R.id.label_sold_quantity));
    this.badgeView = ((BadgeView)hasViews.findViewById(R.id.badge_view));
    this.evaluate = ((TextView)hasViews.findViewById(R.id.text_evaluate));
    this.imageReturn = ((ImageView)hasViews.findViewById(R.id.iv_return));
    this.textFeature = ((TextView)hasViews.findViewById(R.id.text_feature));
    this.refer = ((TextView)hasViews.findViewById(R.id.text_refer));
    this.spuSoldQuantity = ((TextView)hasViews.findViewById(R.id.text_spusoldquantity));
    this.relativeLayoutShop = ((RelativeLayout)hasViews.findViewById(R.id.rl_shop));
    this.relativeLayoutProductParams = ((RelativeLayout)hasViews.findViewById(R.id.rl_productparams));
    this.tvShare = ((TextView)hasViews.findViewById(R.id.tv_share));
    this.blockAddToShoppingcart = ((LinearLayout)hasViews.findViewById(R.id.block_add_to_shoppingcart));
    this.textTest = ((LinearLayout)hasViews.findViewById(R.id.text_test));
    this.blockPrice = ((RelativeLayout)hasViews.findViewById(R.id.block_price));
    // Each click listener is attached only when its view exists; a missing id quietly leaves that
    // action unwired.
    View view = hasViews.findViewById(R.id.tv_favorite);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickFavorite();
        }
      });
    }
    view = hasViews.findViewById(R.id.block_item_desc);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickItemDesc();
        }
      });
    }
    view = hasViews.findViewById(R.id.iv_return);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickReturn();
        }
      });
    }
    view = hasViews.findViewById(R.id.rl_shop);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickShop();
        }
      });
    }
    view = hasViews.findViewById(R.id.imageViewDetail);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickImageViewDetail();
        }
      });
    }
    view = hasViews.findViewById(R.id.block_add_to_shoppingcart);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickAddToShoppingCar();
        }
      });
    }
    view = hasViews.findViewById(R.id.rl_refer);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickRefer();
        }
      });
    }
    view = hasViews.findViewById(R.id.block_buy_now);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickBuy();
        }
      });
    }
    view = hasViews.findViewById(R.id.rl_productparams);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickProductParams();
        }
      });
    }
    view = hasViews.findViewById(R.id.phone_shop);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickShopPhone();
        }
      });
    }
    view = hasViews.findViewById(R.id.iv_shoppingcar);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickLookShoppingcar();
        }
      });
    }
    view = hasViews.findViewById(R.id.block_review);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ItemDetailActivity_.this.clickReview();
        }
      });
    }
    view = hasViews.findViewById(R.id.tv_share);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // Only this handler passes on the clicked view, here the share text view.
          ItemDetailActivity_.this.clickShare(view);
        }
      });
    }
    // Called last so that init sees every bound field and every attached listener.
    this.init();
  }
  
  private void injectExtras_()
  {
    // getExtras is null when the intent has no extras. In that case, or when the key is absent,
    // itemId keeps its current value.
    Bundle extras = this.getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("cn.synevel.community.android.extra.item.id")) {
        // Throws ClassCastException if the extra under this key is not a Long.
        this.itemId = (Long)extras.getSerializable("cn.synevel.community.android.extra.item.id");
      }
    }
  }
  
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Reads the extras again so that itemId follows the new intent; it is changed only if the new
    // intent has the key.
    this.injectExtras_();
  }
  
  /**
   * Fluent builder for an Intent aimed at ItemDetailActivity_. The Fragment constructor keeps the
   * fragment so that results can go back to it.
   */
  public static class IntentBuilder_
  {
    private Context context_;
    private final Intent intent_;
    private Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      this.context_ = context;
      this.intent_ = new Intent(context, ItemDetailActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      this.fragmentSupport_ = fragment;
      // The context is the fragment's host activity at the time the builder is made.
      this.context_ = fragment.getActivity();
      this.intent_ = new Intent(this.context_, ItemDetailActivity_.class);
    }
    
    public Intent get()
    {
      return this.intent_;
    }
    
    public ItemDetailActivity_.IntentBuilder_ flags(int flags)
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
      // Routes the result to the fragment first, then to an Activity context. Any other context
      // cannot receive results.
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent_, requestCode);
      } else if ((this.context_ instanceof Activity)) {
        ((Activity)this.context_).startActivityForResult(this.intent_, requestCode);
      } else {
        // Fallback for a non-Activity context: the activity starts, but no result is ever
        // delivered and requestCode is ignored.
        this.context_.startActivity(this.intent_);
      }
    }
    
    public ItemDetailActivity_.IntentBuilder_ itemId(Long itemId)
    {
      this.intent_.putExtra("cn.synevel.community.android.extra.item.id", itemId);
      return this;
    }
  }
}
