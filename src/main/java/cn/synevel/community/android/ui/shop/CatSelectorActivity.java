/*
 * Two-level category picker. It loads every first-level shop category, each with its second-level
 * categories, through the remote processor. It shows the first-level names in one list and the
 * second-level names of the selected entry in the other. Tapping a second-level row returns that
 * category as the activity result and closes the screen. shopCat1s, shopCat2s, cat2Names and
 * currentCatPosition are shared between the request callback, the click handlers and the
 * first-level adapter, so selectCat must run after shopCat1s has been filled.
 */
package cn.synevel.community.android.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.shop.ShopCat1;
import cn.synevel.community.dto.shop.ShopCat2;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中的 ShopCat2 通过 setResult 放入返回 Intent 的 extra 中，
 * 调用方在 onActivityResult 中用 getSerializableExtra 取出（data 可能为 null）。
 */
@EActivity(R.layout.shop_cat_select_activity)
public class CatSelectorActivity extends BaseActionBarActivity {
	@App
	CommunityApplication app;
	@Bean
	RemoteServiceProcessor<List<ShopCat1>> businessProcessor;

	@ViewById(R.id.lv_cat2)
	ListView cat2Lv;
	@ViewById(R.id.lv_cat1)
	ListView cat1Lv;

	/**
	 * Adapter for the first-level list; it reads shopCat1s and currentCatPosition directly, so it
	 * keeps no data of its own.
	 */
	Cat1Adapter mCat1Adapter;
	/**
	 * Backed by cat2Names itself, so changes made to that list appear after notifyDataSetChanged.
	 */
	ArrayAdapter<String> mCat2Adapter;

	/**
	 * Second-level categories of the selected first-level entry; selectCat2 indexes it by the
	 * tapped row, which lines up with cat2Names because both are filled in the same order.
	 */
	private List<ShopCat2> shopCat2s;
	List<ShopCat1> shopCat1s;
	private List<String> cat2Names = new ArrayList<String>();
	/**
	 * -1 means nothing is selected yet, so the first selectCat(0) always passes the change check
	 * and fills the second list.
	 */
	private int currentCatPosition = -1;

	@AfterViews
	void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mCat1Adapter = new Cat1Adapter(this);
		mCat2Adapter = new ArrayAdapter<String>(this,
				R.layout.other_public_phone_list_item, cat2Names);
		businessProcessor.process(this, true,
				new DefaultRemoteService<List<ShopCat1>>() {
					@Override
					public List<ShopCat1> sendRequest() {
						// Stored in the field as well as returned, because renderUi and the
						// adapter read shopCat1s rather than the result parameter.
						shopCat1s = RemoteClientFactory.shopRestClient()
								.getAllShopCats();
						return shopCat1s;
					}

					@Override
					public void renderUi(List<ShopCat1> result) {
						// The adapters are attached only here, once data has arrived.
						cat1Lv.setAdapter(mCat1Adapter);
						cat2Lv.setAdapter(mCat2Adapter);
						// Selects the first category once data arrives; an empty result list leaves
						// the selector empty.
						if (!shopCat1s.isEmpty()) {
							selectCat(0);
						}
					}
				});
	}

	@ItemClick(R.id.lv_cat2)
	void selectCat2(int position) {
		Intent intent = new Intent();
		intent.putExtra("cn.synevel.community.android.extra.cat.select.result",
				shopCat2s.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@ItemClick(R.id.lv_cat1)
	void selectCat(int position) {
		// Tapping the row that is already selected does nothing, so the same names are not
		// rebuilt.
		if (currentCatPosition != position) {
			currentCatPosition = position;
			shopCat2s = shopCat1s.get(currentCatPosition).getShopCat2s();
			// Cleared and refilled in place rather than replaced, since mCat2Adapter holds this
			// exact list.
			cat2Names.clear();
			for (ShopCat2 shopCat2 : shopCat2s) {
				cat2Names.add(shopCat2.getName());
			}
			// Both lists refresh: the first to move the highlight, the second to show the new
			// names.
			mCat1Adapter.notifyDataSetChanged();
			mCat2Adapter.notifyDataSetChanged();
		}
	}

	private class Cat1Adapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			// Zero while nothing has loaded, so the list can be drawn before the request
			// completes.
			return shopCat1s == null ? 0 : shopCat1s.size();
		}

		@Override
		public Object getItem(int position) {
			return shopCat1s.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public Cat1Adapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and its holder only when no recycled view is given; otherwise it
			// reuses the holder stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.other_public_phone_cat_list_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(android.R.id.text1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ShopCat1 shopCat1  = (ShopCat1) getItem(position);
			holder.tv.setText(shopCat1.getName());
			// The selected row gets colour c0 and every other row gets c6; recycled views keep
			// their old colour, so both branches must set it.
			if(currentCatPosition == position){
				convertView.setBackgroundColor(getResources().getColor(R.color.c0));
			}else {
				convertView.setBackgroundColor(getResources().getColor(R.color.c6));
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv;
		}
	}

}
