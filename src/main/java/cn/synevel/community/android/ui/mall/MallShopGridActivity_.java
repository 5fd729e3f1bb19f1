/*
 * Subclass of MallShopGridActivity that reads its title and store id from the launch intent and
 * runs init() once the layout is in place. onCreate first copies the extras into mTitle and
 * storeId and registers for view changes, then sets mall_shop_activity. Each setContentView
 * overload notifies the listener, whose onViewChanged calls init(), so init runs again on every
 * content change. IntentBuilder_ builds and sends that intent, writing extras under the same keys
 * that injectExtras_ reads.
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

import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MallShopGridActivity_ extends MallShopGridActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key string as the literal read in injectExtras_ and written by IntentBuilder_.mTitle,
     * so a change here must be made in all of them.
     */
    public static final String M_TITLE_EXTRA = "cn.synevel.community.android.extra.title";
    public static final String STORE_ID_EXTRA = "cn.synevel.community.android.extra.mall.shopId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MallShopGridActivity_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is called after the previous notifier is restored, but it still reaches
        // onViewChanged because setContentView notifies the instance's own notifier directly.
        setContentView(R.layout.mall_shop_activity);
    }

    private void init_(Bundle savedInstanceState)
    {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Keycode 4 is the back key: on SDK levels below 5 a first, non-repeated press goes to
        // onBackPressed, and the event is then still passed to the superclass.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_()
    {
        Bundle extras_ = getIntent().getExtras();
        if(extras_ != null)
        {
            // A key absent from the bundle leaves its field unchanged, so after setIntent an old
            // title or store id survives if the new intent lacks it.
            if(extras_.containsKey("cn.synevel.community.android.extra.title"))
                mTitle = extras_.getString("cn.synevel.community.android.extra.title");
            if(extras_.containsKey("cn.synevel.community.android.extra.mall.shopId"))
                storeId = extras_.getString("cn.synevel.community.android.extra.mall.shopId");
        }
    }

    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        init();
    }

    public static class IntentBuilder_
    {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public Intent get()
        {
            return intent_;
        }

        public IntentBuilder_ flags(int flags)
        {
            intent_.setFlags(flags);
            return this;
        }

        public void start()
        {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode)
        {
            // The fragment is preferred so the result returns to it; otherwise an Activity context
            // starts for result, and any other context just starts the activity and drops the
            // request code.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            else
            if(context_ instanceof Activity)
                ((Activity)context_).startActivityForResult(intent_, requestCode);
            else
                context_.startActivity(intent_);
        }

        public IntentBuilder_ mTitle(String mTitle)
        {
            intent_.putExtra("cn.synevel.community.android.extra.title", mTitle);
            return this;
        }

        public IntentBuilder_ storeId(String storeId)
        {
            intent_.putExtra("cn.synevel.community.android.extra.mall.shopId", storeId);
            return this;
        }

        public IntentBuilder_(Context context)
        {
            context_ = context;
            intent_ = new Intent(context, MallShopGridActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            fragmentSupport_ = fragment;
            // Expects the fragment to be attached, since context_ comes from getActivity() and
            // start() uses it.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MallShopGridActivity_.class);
        }
    }
}
