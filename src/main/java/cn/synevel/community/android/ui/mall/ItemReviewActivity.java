package cn.synevel.community.android.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import java.util.ArrayList;

/**
 * Shows an item's reviews as four swipeable pages, each mirrored by an action bar tab.
 */
public class ItemReviewActivity extends BaseActionBarActivity implements ActionBar.TabListener {

    // The pager widget, which handles animation and allows swiping horizontally between the
    // review tabs.
    ViewPager mViewPager;

    /**
     * Read by getItem for every page; an unboxed null here throws when a page is created.
     */
    public Long mItemId;

    int reviewCnt;

    int reviewPositiveCnt;

    int reviewModerateCnt;

    int reviewNegativeCnt;

    private static final String TAG = "ItemReviewActivity";

    private ArrayList<Integer> count = new ArrayList<>();

    void init() {
        // Set up the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    protected void initTabs() {
        // Set up the action bar.
        final ActionBar actionBar = getSupportActionBar();
        // Must run before tabs are added, since tabs only show in tab navigation mode.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Create the adapter that will return a fragment for each of the sections.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps the selected tab in step with swipes; onTabSelected handles the other direction.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter. Also specify this Activity object, which implements
            // the TabListener interface, as the callback (listener) for when
            // this tab is selected.

            StringBuilder buffer = new StringBuilder();

            // Tab i is matched to page i by position, so tab order must follow getItem and
            // getPageTitle.
            actionBar.addTab(actionBar.newTab().setText(mSectionsPagerAdapter.getPageTitle(i)).setTabListener(this));
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // When the given tab is selected, switch to the corresponding page in the ViewPager.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {}

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {}

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding
     * to one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            // The page position is passed as the review rate (0 all, 1 positive, 2 moderate, 3
            // negative); ItemReviewFragment also uses it as an index into its titles array.
            switch (i) {
                case 0:
                    fragment = new ItemReviewFragment_();

                    Bundle arg0 = new Bundle();
                    arg0.putLong("cn.synevel.community.android.extra.item.id", mItemId);
                    arg0.putInt("cn.synevel.community.android.extra.item.review.rate", 0);
                    fragment.setArguments(arg0);
                    break;
                case 1:
                    fragment = new ItemReviewFragment_();
                    Bundle arg1 = new Bundle();
                    arg1.putLong("cn.synevel.community.android.extra.item.id", mItemId);
                    arg1.putInt("cn.synevel.community.android.extra.item.review.rate", 1);
                    fragment.setArguments(arg1);
                    break;
                case 2:
                    fragment = new ItemReviewFragment_();
                    Bundle arg2 = new Bundle();
                    arg2.putLong("cn.synevel.community.android.extra.item.id", mItemId);
                    arg2.putInt("cn.synevel.community.android.extra.item.review.rate", 2);
                    fragment.setArguments(arg2);
                    break;
                case 3:
                    fragment = new ItemReviewFragment_();
                    Bundle arg3 = new Bundle();
                    arg3.putLong("cn.synevel.community.android.extra.item.id", mItemId);
                    arg3.putInt("cn.synevel.community.android.extra.item.review.rate", 3);
                    fragment.setArguments(arg3);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; a larger count would give null
            // fragments and titles.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String key = null;
            switch (position) {
                case 0:
                    // Counts come from intent extras and stay 0 when absent, for example "All(0)".
                    key = getString(R.string.title_tab_item_review_all) + "(" + reviewCnt + ")";
                    break;
                case 1:
                    key = getString(R.string.title_tab_item_review_positive) + "(" + reviewPositiveCnt + ")";
                    break;
                case 2:
                    key = getString(R.string.title_tab_item_review_moderate) + "(" + reviewModerateCnt + ")";
                    break;
                case 3:
                    key = getString(R.string.title_tab_item_review_negtive) + "(" + reviewNegativeCnt + ")";
                    break;
            }
            return key;

        }
    }

    SectionsPagerAdapter mSectionsPagerAdapter;

}
