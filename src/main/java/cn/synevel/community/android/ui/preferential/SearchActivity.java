package cn.synevel.community.android.ui.preferential;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;

/**
 * 优惠搜索结果：以搜索模式（带关键字，隐藏位置栏）承载 PreferentialHomeFragment
 */
public class SearchActivity extends BaseActionBarActivity {

    String searchKey;

    /**
     * Runs from onViewChanged once the layout is set, so the fragment container exists.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(searchKey);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_content, PreferentialHomeFragment_.builder().searchKey(searchKey).build())
                .commit();
    }
}
