/*
 * Fragment subclass of PreferentialHomeFragment wired up through AndroidAnnotations. onCreate
 * registers this fragment as a view-change listener under its own notifier, reads the search key
 * argument and fills app, suggestProcessor and locationManager. onCreateView keeps the
 * superclass's view, or inflates the homepage layout, and stores it so findViewById can search it.
 * onViewCreated then notifies, so onViewChanged binds the views, attaches click handlers and calls
 * init. FragmentBuilder_ writes the search key into the arguments Bundle that
 * injectFragmentArguments_ reads back during onCreate.
 */
package cn.synevel.community.android.ui.preferential;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.thirdparty.baidumap.BaiduLocationManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class PreferentialHomeFragment_ extends PreferentialHomeFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bundle key used by both FragmentBuilder_.searchKey and injectFragmentArguments_. The value
     * only arrives if both sides use this same key.
     */
    public static final String SEARCH_KEY_ARG = "cn.synevel.community.android.extra.preferential.search.key";
    /**
     * Root view returned by onCreateView. It is null before that, so findViewById returns null
     * until the view exists.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the fragment's own root view. The HasViews calls in onViewChanged
        // arrive here.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass is kept. The layout is inflated only when that view
        // is null, with attachToRoot false so the container is used just for layout parameters.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.preferential_homepage_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so searchKey is already set when the
        // superclass's onCreate runs.
        injectFragmentArguments_();
        app = CommunityApplication_.getInstance();
        suggestProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
        locationManager = BaiduLocationManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means contentView_ is already set, so the lookups in
        // onViewChanged search the inflated layout.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvSetting = (TextView) hasViews.findViewById(R.id.tv_setting);
        filterLayout = (LinearLayout) hasViews.findViewById(R.id.preferential_home_filter_layout);
        menuTwoListView = (ListView) hasViews.findViewById(R.id.preferential_menu_two);
        tvFilterCategory = (TextView) hasViews.findViewById(R.id.filter_category_nearby);
        tvFilterSort = (TextView) hasViews.findViewById(R.id.filter_source_nearby);
        mListView = (ListView) hasViews.findViewById(R.id.nearby_list_view);
        mPullToRefreshLayout = (PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr);
        mSuggestionSv = (ScrollView) hasViews.findViewById(R.id.suggest_container_sv);
        progressBar = (ProgressBar) hasViews.findViewById(R.id.progress_bar);
        triangleLayout = (LinearLayout) hasViews.findViewById(R.id.preferential_arrow_container);
        tvIndicator = (TextView) hasViews.findViewById(R.id.tv_location_indicator);
        mSuggestionContainer = (LinearLayout) hasViews.findViewById(R.id.suggest_container);
        contentLayout = (LinearLayout) hasViews.findViewById(R.id.content_layout);
        tvAddressContent = (TextView) hasViews.findViewById(R.id.tv_current_location);
        btnRelocate = (ImageView) hasViews.findViewById(R.id.btn_relocate);
        locationLayout = (LinearLayout) hasViews.findViewById(R.id.location_layout);
        tvFilterDistanceDistrict = (TextView) hasViews.findViewById(R.id.filter_distance_nearby);
        // The setting view is looked up again for the click handler. The null check lets a layout
        // without it skip the listener.
        View view_tvSetting = hasViews.findViewById(R.id.tv_setting);
        if (view_tvSetting != null) {
            view_tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressSetting();
                }
            });
        }
        View view_btn_relocate = hasViews.findViewById(R.id.btn_relocate);
        if (view_btn_relocate != null) {
            view_btn_relocate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    relocate();
                }
            });
        }
        // This local shadows the mListView field. A tap passes only the row position to the
        // fragment's onItemClick, and the id argument is dropped.
        AdapterView mListView = (AdapterView) hasViews.findViewById(R.id.nearby_list_view);
        if (mListView != null) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PreferentialHomeFragment_.this.onItemClick(position);
                }

            });
        }

        // init runs only after every field and listener above has been set.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // searchKey is written only when the key is present. Missing arguments or a missing
            // key leave the field's current value, while a key stored with a null value sets it to
            // null.
            if (args.containsKey(SEARCH_KEY_ARG)) {
                searchKey = args.getString(SEARCH_KEY_ARG);
            }
        }
    }

    public static class FragmentBuilder_ {

        /**
         * Each builder starts with a new Bundle, and every searchKey call writes into it.
         */
        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public FragmentBuilder_ searchKey(String searchKey) {
            args_.putString(SEARCH_KEY_ARG, searchKey);
            return this;
        }

        /**
         * The wired-up subclass is returned under the parent type. Arguments are attached before
         * it is returned, so injectFragmentArguments_ can see them in onCreate.
         */
        public PreferentialHomeFragment build() {
            PreferentialHomeFragment_ fragment_ = new PreferentialHomeFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
