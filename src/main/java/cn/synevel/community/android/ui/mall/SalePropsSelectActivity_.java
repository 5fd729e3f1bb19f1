package cn.synevel.community.android.ui.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.ScrollViewNestedListView;
import cn.synevel.community.dto.mall.Item;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the extras, the application and the processor, binds the views and clicks
 * of SalePropsSelectActivity, then calls init().
 */
public final class SalePropsSelectActivity_
    extends SalePropsSelectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.mall_sale_props_select);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        processor = RemoteServiceProcessor_.getInstance_(this);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt()< Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvItemTitle = ((TextView) hasViews.findViewById(R.id.tvItemTitle));
        mSalePropsListView = ((ScrollViewNestedListView) hasViews.findViewById(R.id.mSalePropsListView));
        ivColorImage = ((ImageView) hasViews.findViewById(R.id.ivColorImage));
        tvSkuNum = ((TextView) hasViews.findViewById(R.id.tvSkuNum));
        tvTotalPrice = ((TextView) hasViews.findViewById(R.id.tvTotalPrice));
        tvBuyLimit = ((TextView) hasViews.findViewById(R.id.tvBuyLimit));
        labelTotalPrice = ((TextView) hasViews.findViewById(R.id.labelTotalPrice));
        editBuyNum = ((EditText) hasViews.findViewById(R.id.editBuyNum));
        tvBuy = ((TextView) hasViews.findViewById(R.id.tvBuy));
        tvAddToShoppingcart = ((TextView) hasViews.findViewById(R.id.tvAddToShoppingcart));
        {
            View view = hasViews.findViewById(R.id.tvBuy);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        clickBuy();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tvAddToShoppingcart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        clickAdd();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.clickSubstractNum);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        clickSubstractNum();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.clickAddNum);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        clickAddNum();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.clickColorImage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        clickColorImage();
                    }

                }
                );
            }
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ACTION_TYPE_EXTRA)) {
                actionType = extras_.getInt(ACTION_TYPE_EXTRA);
            }
            if (extras_.containsKey(M_ITEM_EXTRA)) {
                mItem = ((Item) extras_.getSerializable(M_ITEM_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public final static String ACTION_TYPE_EXTRA = "cn.synevel.community.android.extra.exclusive.action.tile";

    public final static String M_ITEM_EXTRA = "cn.synevel.community.android.extra.item";

}
