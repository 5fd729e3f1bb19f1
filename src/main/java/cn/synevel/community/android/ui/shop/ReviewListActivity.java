package cn.synevel.community.android.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.ReviewDelEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.shop.BranchShopReview;
import cn.synevel.community.dto.shop.GetAllBranchShopReviewResponse;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.time.DateFormatUtils;

@EActivity(R.layout.shop_review_list_activity)
public class ReviewListActivity extends BaseActionBarActivity {

	@Extra
	String title;
	@Extra
	long id = 0L;

	ReviewAdapter adapter;
	@ViewById(R.id.lv)
	ListView lv;
	GetAllBranchShopReviewResponse response;

	@Bean
	RemoteServiceProcessor<GetAllBranchShopReviewResponse> businessProcessor;

	@AfterViews
	void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(title);
		// Registration must come before any ReviewDelEvent is posted, or the list will not reload
		// after a deletion.
		EventBus.getDefault().register(this);
		loadData();
	}
	
	public void onEvent(ReviewDelEvent event){
		loadData();
	}
	
	private void loadData(){
		businessProcessor.process(this, true,
				new DefaultRemoteService<GetAllBranchShopReviewResponse>() {
					@Override
					public GetAllBranchShopReviewResponse sendRequest() {
						response = RemoteClientFactory.shopRestClient()
								.getAllReviews(id,0);
						return response;
					}

					@Override
					public void renderUi(
							GetAllBranchShopReviewResponse getAllBranchShopReviewResponse) {
						// A new adapter is created on every load; it reads the response field,
						// which sendRequest has already replaced.
						adapter = new ReviewAdapter(ReviewListActivity.this);
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					}
				});
	
	}

	private class ReviewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ReviewAdapter(Context context) {

			this.mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// Both the response and its review list may be null, and each case is treated as an
			// empty list.
			return response != null
					&& response.getBranchShopReviews() != null ? response
					.getBranchShopReviews().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return response.getBranchShopReviews().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;

			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.shop_review_list_item, null);
				holder.mIvReviewer = (ImageView) view
						.findViewById(R.id.iv_reviewer);
				holder.mTvReviewer = (TextView) view
						.findViewById(R.id.tv_reviewer);
				holder.mTvReviewTime = (TextView) view
						.findViewById(R.id.tv_review_time);
				holder.mReviewScore = (RatingBar) view
						.findViewById(R.id.review_score);
				holder.mTvReviewContent = (TextView) view
						.findViewById(R.id.tv_review_content);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			BranchShopReview data = (BranchShopReview) getItem(position);
			// The default portrait is shown when the user has no image or it cannot be loaded.
			ImageLoader.getInstance().display(data.getUserPortrait(),
					holder.mIvReviewer, R.drawable.user_default_portrait);
			holder.mTvReviewer.setText(data.getUsername());
			// Review times are formatted as year-month-day hours:minutes, for example 2000-01-31
			// 09:05.
			holder.mTvReviewTime.setText(DateFormatUtils.format(
					data.getCreateTime(), "yyyy-MM-dd HH:mm"));
			holder.mReviewScore.setRating(data.getTotalScore());
			holder.mTvReviewContent.setText(data.getReviewContent());

			return view;
		}

		class ViewHolder {
			ImageView mIvReviewer;
			TextView mTvReviewer;
			TextView mTvReviewTime;
			RatingBar mReviewScore;
			TextView mTvReviewContent;
		}
	}
}
