/*
 * Extends ShopHomeFragment with AndroidAnnotations view wiring. onCreate registers it for
 * view-change notification and sets app and businessProcessor. onViewCreated then leads to
 * onViewChanged, which binds the views and calls init and loadData in that order.
 * switchNotification is overridden to run the base step on a main-thread Handler after 5000 ms, so
 * the base method's self-call becomes a timed loop.
 */
package cn.synevel.community.android.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopHomeFragment_ extends ShopHomeFragment
    implements HasViews, OnViewChangedListener
{

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Returns null until onCreateView has stored the content view.
     */
    public View findViewById(int i)
    {
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(i);
    }

    public void onCreate(Bundle bundle)
    {
        // Swaps in this fragment's notifier so the registration in init_ goes to it, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate registers with EventBus, so app and businessProcessor are
        // set before any event can reach onEvent.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.shop_homepage_fragment, viewgroup, false);
        return contentView_;
    }

    public void onViewChanged(HasViews hasViews)
    {
        adContainer = (RelativeLayout)hasViews.findViewById(R.id.flipper_ad);
        gvShortcuts = (GridView)hasViews.findViewById(R.id.gv_shop_shortcut);
        tvShortcutLabel = (TextView)hasViews.findViewById(R.id.shortcut_label);
        mIndicator = (AdViewPagerIndicator)hasViews.findViewById(R.id.adv_pager_indicator);
        line3 = hasViews.findViewById(R.id.line3);
        catLayout = (LinearLayout)hasViews.findViewById(R.id.cat_layout);
        mAdViewPager = (AdViewPager)hasViews.findViewById(R.id.view_pager_advertise);
        mViewSwitcher = (TextSwitcher)hasViews.findViewById(R.id.notification_switcher);
        // init must come first because the render triggered by loadData uses the adapter that init
        // creates.
        init();
        loadData();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Notifies registered listeners, which calls onViewChanged here once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void switchNotification()
    {
        // The Handler uses the main looper, so the deferred step can update mViewSwitcher
        // directly.
        handler_.postDelayed(new Runnable() {

            public void run()
            {
                // The base method ends by calling switchNotification, which resolves to this
                // override and posts the next step.
                ShopHomeFragment_.super.switchNotification();
            }

        }, 5000L);
    }

    private View contentView_;
    private Handler handler_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopHomeFragment_()
    {
        handler_ = new Handler(Looper.getMainLooper());
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        businessProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
    }

    /**
     * Creates fragments whose arguments are a new, empty Bundle.
     */
    public static class FragmentBuilder_
    {

        public ShopHomeFragment build()
        {
            ShopHomeFragment_ shophomefragment_ = new ShopHomeFragment_();
            shophomefragment_.setArguments(args_);
            return shophomefragment_;
        }

        private Bundle args_;

        private FragmentBuilder_()
        {
            args_ = new Bundle();
        }
    }

}
