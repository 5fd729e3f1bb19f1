/*
 * Shows a product list for a search key or category inside R.id.fragment_container, and lets an
 * action bar item toggle between two fragments. init builds one argument bundle from searchKey and
 * categoryId, and switchView reuses it for whichever fragment it creates. onOptionsItemSelected
 * cycles mIndex between 0 and 1 and changes the item icon to match. The search key, title and
 * category fields must be filled before init runs.
 */
package cn.synevel.community.android.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.user.UserMyFavoritesProductFragment_;

public class MallBuyActivity extends BaseActionBarActivity {
    Bundle mBundle;

    String searchKey;
    String mTitle;
    String categoryId;

    int mIndex = 0;

    Fragment mFragment;
    FragmentManager mFragmentManager;
    int[] icons = {R.drawable.mall_shop_list, R.drawable.mall_shop_grid};

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to a fixed title when no title extra was supplied.
        setTitle(mTitle == null ? "业主购" : mTitle);
        mFragmentManager = getSupportFragmentManager();

        // Absent values are left out of the bundle rather than stored as null.
        Bundle bundle = new Bundle();
        if (searchKey != null) {
            bundle.putString("searchKey", searchKey);
        }
        if (categoryId != null) {
            bundle.putString("categoryId", categoryId);
        }
        mBundle = bundle;
        switchView(0);
    }

    /**
     * An index other than 0 or 1 keeps the previous mFragment, which is then given the bundle and
     * committed again.
     */
    void switchView(int index) {
        String tag="shop";
        switch (index) {
            case 0:
                mFragment = new ItemListFragment_();
                tag="shopGrid";
                break;
            case 1:
                mFragment = new UserMyFavoritesProductFragment_();
                tag="shopList";
                break;
        }
        if (mFragment != null) {
            mFragment.setArguments(mBundle);
            FragmentTransaction fragmentTransaction=mFragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // replace removes whatever fragment the container held, so only one of the two views
            // is shown at a time.
            fragmentTransaction.replace(R.id.fragment_container, mFragment ,tag).commit();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mall_shop, menu);
        return true;
    }
   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_switch) {
            // Toggles 0, 1, 0 and so on. The icon follows the same index, so after the first tap
            // mIndex is 1 and icons[1] is shown.
            mIndex = (mIndex + 1) % 2;
            switchView(mIndex);
            item.setIcon(icons[mIndex]);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
