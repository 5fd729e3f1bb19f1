package cn.synevel.community.android.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;

public class MallShopGridActivity extends BaseActionBarActivity
{
	private final static String TAG = "MallShopGridActivity";
	String mTitle;
	String storeId;

	void init()
	{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Falls back to the default title only when no title extra was supplied; an empty string
		// is kept.
		setTitle(mTitle == null ? "业主购" : mTitle);

		// 将数据传送给fragment
		Bundle arg = new Bundle();
		// storeId may be null when the intent carried no store extra.
		arg.putString("storeId", storeId);
		// get the fragment manager
		FragmentManager fm = getSupportFragmentManager();

		Fragment fragment = new ItemListFragment_();
		fragment.setArguments(arg);
		// Runs on every view change, so the fragment is added only when none exists under the
		// same tag.
		if (fm.findFragmentByTag("shop") == null)
			fm.beginTransaction().add(R.id.fragment_container, fragment, "shop").commit();
	}

}
