/*
 * Subclass of OrderConfirmActivity that sets up the order confirmation screen. It reads the buy
 * quantity, color image path, item and SKU from the launching intent, fills the application and
 * remote-processor fields, binds views and click handlers, and then calls init(). onCreate injects
 * extras and dependencies before the base onCreate runs, and only then sets the layout. Setting
 * the layout fires onViewChanged, which looks up views, attaches clicks and calls init() last. The
 * nested IntentBuilder_ writes the same extra keys that injectExtras_ reads, so callers should
 * build launch intents through intent(...).
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.ItemSku;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConfirmActivity_
    extends OrderConfirmActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: listeners registered during init_ land here, and each setContentView
     * overload fires them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registerOnViewChangedListener call
        // in init_ register on onViewChangedNotifier_. The previous notifier is restored right
        // after super.onCreate, so other objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so extras and service fields are already set when the base
        // class's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and then calls init(), so
        // init() runs only after this call.
        setContentView(R.layout.mall_order_create_activity);
    }

    /**
     * Registers this activity for view-change callbacks and injects extras before filling the
     * dependency fields. Each of the three processor fields is assigned from its own
     * RemoteServiceProcessor_.getInstance_(this) call.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        orderRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
        processor = RemoteServiceProcessor_.getInstance_(this);
        shippingAddressesRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the base call, so the lookups in onViewChanged see the new
        // hierarchy. Calling any overload again re-binds the fields and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews)this));
    }

    /**
     * Entry point for callers: chain buyNum, colorImagePath, item and itemSku, then call start or
     * startForResult.
     */
    public static OrderConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new OrderConfirmActivity_.IntentBuilder_(context);
    }

    public static OrderConfirmActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderConfirmActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below ECLAIR is the back key routed to onBackPressed here, and only for the first
        // press, not auto-repeats. In every case the event still goes on to super.onKeyDown.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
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
        // Each lookup casts to the declared widget type; an id missing from the layout leaves its
        // field null.
        ShippingAddressUserAddress = ((TextView) hasViews.findViewById(R.id.text_address));
        btnPayOnline = ((TextView) hasViews.findViewById(R.id.btn_pay_noline));
        ivIntegral = ((ImageView) hasViews.findViewById(R.id.ivIntegral));
        layoutIntegral = ((RelativeLayout) hasViews.findViewById(R.id.layoutIntegral));
        screen = hasViews.findViewById(R.id.screen);
        tvIntegral = ((TextView) hasViews.findViewById(R.id.tvIntegral));
        tvTotalAmount = ((TextView) hasViews.findViewById(R.id.tv_total_amount));
        relativeLayoutAddressNothing = ((RelativeLayout) hasViews.findViewById(R.id.rl_address_nothing));
        lvItem = ((ListView) hasViews.findViewById(R.id.lv_item));
        btnPayAfter = ((TextView) hasViews.findViewById(R.id.btn_pay_after));
        btnOk = ((Button) hasViews.findViewById(R.id.btn_ok));
        ShippingAddressUserPhone = ((TextView) hasViews.findViewById(R.id.text_phone));
        relativeLayoutAddress = ((RelativeLayout) hasViews.findViewById(R.id.rl_address));
        ShippingAddressUserName = ((TextView) hasViews.findViewById(R.id.text_name));
        // Click handlers are attached only to views that exist, so a layout without one of these
        // ids simply skips that handler.
        View view_layoutIntegral = hasViews.findViewById(R.id.layoutIntegral);
        if (view_layoutIntegral!= null) {
            view_layoutIntegral.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    clicklayoutIntegral();
                }

            }
            );
        }
        View view_btn_pay_noline = hasViews.findViewById(R.id.btn_pay_noline);
        if (view_btn_pay_noline!= null) {
            view_btn_pay_noline.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    payOnline();
                }

            }
            );
        }
        // The OK click is attached to btn_ok, the view the btnOk field is bound to.
        View view_tv_ok = hasViews.findViewById(R.id.btn_ok);
        if (view_tv_ok!= null) {
            view_tv_ok.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickOk();
                }

            }
            );
        }
        // The filled address row and the empty-address row both call clickAddress, so an address
        // can be picked whether or not one is shown.
        View view_rl_address = hasViews.findViewById(R.id.rl_address);
        if (view_rl_address!= null) {
            view_rl_address.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickAddress();
                }

            }
            );
        }
        View view_rl_address_nothing = hasViews.findViewById(R.id.rl_address_nothing);
        if (view_rl_address_nothing!= null) {
            view_rl_address_nothing.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickAddress();
                }

            }
            );
        }
        View view_btn_pay_after = hasViews.findViewById(R.id.btn_pay_after);
        if (view_btn_pay_after!= null) {
            view_btn_pay_after.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    payAfter();
                }

            }
            );
        }
        // Called last so init() can rely on every field above and every click handler being set.
        init();
    }

    /**
     * Only keys present in the intent overwrite fields: absent keys keep the current value, and
     * null extras leave every field unchanged. Item and ItemSku travel as Serializable, matching
     * what the builder puts.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BUY_NUM_EXTRA)) {
                buyNum = extras_.getInt(BUY_NUM_EXTRA);
            }
            if (extras_.containsKey(COLOR_IMAGE_PATH_EXTRA)) {
                colorImagePath = extras_.getString(COLOR_IMAGE_PATH_EXTRA);
            }
            if (extras_.containsKey(ITEM_EXTRA)) {
                item = ((Item) extras_.getSerializable(ITEM_EXTRA));
            }
            if (extras_.containsKey(ITEM_SKU_EXTRA)) {
                itemSku = ((ItemSku) extras_.getSerializable(ITEM_SKU_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps buyNum, colorImagePath, item and itemSku in step with the
        // replacing intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * These keys are shared by the builder's putExtra calls and by the reads in injectExtras_.
     * Changing one side alone makes that extra go unread.
     */
    public static final String ITEM_SKU_EXTRA = "cn.synevel.community.android.extra.item.sku";
    public static final String ITEM_EXTRA = "cn.synevel.community.android.extra.item";
    public static final String COLOR_IMAGE_PATH_EXTRA = "cn.synevel.community.android.extra.item.color.image.path";
    public static final String BUY_NUM_EXTRA = "cn.synevel.community.android.extra.item.buy.num";

    @SuppressWarnings("unused")
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, OrderConfirmActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // When built from a fragment, the launch context is the fragment's host activity.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, OrderConfirmActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment, so the result returns to it, and otherwise uses an Activity
         * context. With any other Context it falls back to a plain start: the request code is
         * dropped and no result comes back.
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

        /**
         * Each setter returns this so calls chain, e.g.
         * intent(ctx).item(i).itemSku(s).buyNum(2).start().
         */
        public OrderConfirmActivity_.IntentBuilder_ buyNum(int buyNum) {
            intent_.putExtra(BUY_NUM_EXTRA, buyNum);
            return this;
        }

        public OrderConfirmActivity_.IntentBuilder_ colorImagePath(String colorImagePath) {
            intent_.putExtra(COLOR_IMAGE_PATH_EXTRA, colorImagePath);
            return this;
        }

        public OrderConfirmActivity_.IntentBuilder_ item(Item item) {
            intent_.putExtra(ITEM_EXTRA, item);
            return this;
        }

        public OrderConfirmActivity_.IntentBuilder_ itemSku(ItemSku itemSku) {
            intent_.putExtra(ITEM_SKU_EXTRA, itemSku);
            return this;
        }

    }

}
