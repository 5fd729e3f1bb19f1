/*
 * Shows the user's favorites as two swipeable pages, products and nearby merchants, with an
 * action-bar tab for each page. init() runs once mViewPager is bound; it enables up navigation and
 * builds the tabs. The pager adapter creates one fragment per title. Swiping a page selects the
 * matching tab, and selecting a tab moves the pager. mTitles sets both the page count and the tab
 * labels.
 */
package cn.synevel.community.android.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.BaseFragment;

public class UserMyFavoritesActivity extends BaseActionBarActivity
        implements ActionBar.TabListener {

    /**
     * Bound from the layout before init() runs; initTabs dereferences it without a null check.
     */
    ViewPager mViewPager;

    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The order must match getItem's cases: index 0 is the product page, index 1 the merchant
     * page.
     */
    String mTitles[] = {"商品", "周边商户"};

    void init() {
        ActionBar sab = getSupportActionBar();
        sab.setDisplayHomeAsUpEnabled(true);
        initTabs();
    }

    private void initTabs() {
        final ActionBar sab = getSupportActionBar();
        sab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The adapter is set before the tabs are added, so the pager already has its pages when a
        // tab is selected.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(0);
        // Keep the selected tab in sync with the swiped page
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                sab.setSelectedNavigationItem(position);
            }
        });

        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            // Tabs are added in adapter order, so a tab's position equals its page index;
            // onTabSelected relies on this.
            ActionBar.Tab tab = sab.newTab()
                    .setText(mSectionsPagerAdapter.getPageTitle(i))
                    .setTabListener(this);
            sab.addTab(tab);
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // Only positions 0 and 1 map to fragments. getCount returns mTitles.length, which is
            // 2, so the pager asks only for those positions.
            switch (position) {
                case 0:
                    fragment = new UserMyFavoritesProductFragment_();
                    break;
                case 1:
                    fragment = new UserMyFavoritesMerchantFragment_();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
