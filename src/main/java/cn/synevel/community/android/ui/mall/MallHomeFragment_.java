/*
 * Subclass of MallHomeFragment that wires its dependencies and views through the
 * AndroidAnnotations notifier. onCreate fills app and businessProcessor and registers this
 * fragment as a view listener, and onCreateView keeps the root view so that findViewById can
 * search it. onViewCreated then fires onViewChanged, which binds each widget field from the layout
 * and calls init() last, so init can rely on every bound field. builder() creates instances that
 * carry an empty argument bundle.
 */
package cn.synevel.community.android.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class MallHomeFragment_ extends MallHomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public MallHomeFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The static notifier is swapped for this instance's own so the registration in init_
        // lands here, and the previous one is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public android.view.View findViewById(int id)
    {
        // Stays null until onCreateView has run, or if no view was produced, so an early lookup
        // gets null instead of throwing.
        return contentView_ != null ? contentView_.findViewById(id) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A view from the superclass wins; fragment_mall_home is inflated, without attaching to
        // the container, only when the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.fragment_mall_home, container, false);
        return contentView_;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        // getActivity() is available here because a fragment's onCreate runs after it is attached.
        businessProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        // An id missing from the layout leaves its field null; init() runs only after all fields
        // are assigned.
        mScrollView = (ScrollView)hasViews.findViewById(R.id.scroll_view);
        mlabel = (TextView)hasViews.findViewById(R.id.grid_view_label);
        mPullToRefreshLayout = (PullToRefreshLayout)hasViews.findViewById(R.id.list_ptr);
        tuangouLayout = (LinearLayout)hasViews.findViewById(R.id.layoutTuan);
        tuangouGridView = (GridView)hasViews.findViewById(R.id.horizontalGrid);
        mGridView = (GridView)hasViews.findViewById(R.id.grid_view);
        mAdViewPager = (AdViewPager)hasViews.findViewById(R.id.view_pager_advertise);
        adContainer = (RelativeLayout)hasViews.findViewById(R.id.flipper_ad);
        mIndicator = (AdViewPagerIndicator)hasViews.findViewById(R.id.adv_pager_indicator);
        viewStub = (ViewStub)hasViews.findViewById(R.id.no_records_vs);
        init();
    }

    public static class FragmentBuilder_
    {

        private Bundle args_;

        public MallHomeFragment build()
        {
            MallHomeFragment_ fragment_ = new MallHomeFragment_();
            // The bundle starts empty and nothing in the builder adds to it, so the fragment gets
            // an empty, non-null argument set.
            fragment_.setArguments(args_);
            return fragment_;
        }

        private FragmentBuilder_()
        {
            args_ = new Bundle();
        }
    }
}
