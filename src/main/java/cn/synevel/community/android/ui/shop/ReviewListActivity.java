/*
 * Paged list of reviews for one branch shop, whose id and name arrive as extras. The first page
 * loads when the views are ready, and the next page loads each time scrolling stops with the last
 * row in view, until an empty page sets lastPage. start and lastPage are shared by the scroll
 * listener, loadData and onEvent. A ReviewDelEvent resets them so the list reloads from the
 * beginning. The activity is registered on the default EventBus from init until onDestroy.
 */
package cn.synevel.community.android.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

	/**
	 * Shown as the action-bar title.
	 */
	@Extra("cn.synevel.community.android.extra.branch.shop.name")
	String title;
	@Extra("cn.synevel.community.android.extra.branch.shop.id")
	long id = 0L;

	ReviewAdapter adapter;
	@ViewById(android.R.id.list)
	ListView lv;
	/**
	 * Holds every loaded review; later pages are appended to its list, and the adapter reads from
	 * it.
	 */
	GetAllBranchShopReviewResponse response;
	// Offset of the next page: the count of reviews held. An empty page marks the end.
	int start = 0;
	/**
	 * Set once a page comes back empty; it stops further scroll-triggered loads until onEvent
	 * resets it.
	 */
	boolean lastPage = false;

	@Bean
	RemoteServiceProcessor<GetAllBranchShopReviewResponse> businessProcessor;

	@AfterViews
	void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(title);
		// Registered here and unregistered in onDestroy, so onEvent receives ReviewDelEvent only
		// while the activity lives.
		EventBus.getDefault().register(this);
		adapter = new ReviewAdapter(ReviewListActivity.this);
		lv.setAdapter(adapter);
		// The next page loads once the list comes to rest with its last row in view.
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With no rows, getCount() - 1 is -1, so the position check passes whenever the
				// list comes to rest.
				if (scrollState == SCROLL_STATE_IDLE && !lastPage && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
					loadData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// The first page loads at once with start at 0.
		loadData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * A deleted review shifts the offsets, so the list restarts at offset 0 and the first returned
	 * page replaces the held one.
	 */
	public void onEvent(ReviewDelEvent event){
		start = 0;
		lastPage = false;
		loadData();
	}
	
	private void loadData(){
		// Captured so each response is handled with the offset it was requested for, even if start
		// is reset before it returns.
		final int offset = start;
		businessProcessor.process(this, true,
				new DefaultRemoteService<GetAllBranchShopReviewResponse>() {
					@Override
					public GetAllBranchShopReviewResponse sendRequest() {
						return RemoteClientFactory.shopRestClient()
								.getAllReviews(id, offset);
					}

					@Override
					public void renderUi(
							GetAllBranchShopReviewResponse getAllBranchShopReviewResponse) {
						// The first page replaces the held reviews, later pages are appended.
						int size = getAllBranchShopReviewResponse == null || getAllBranchShopReviewResponse.getBranchShopReviews() == null
								? 0 : getAllBranchShopReviewResponse.getBranchShopReviews().size();
						if (offset == 0 || response == null || response.getBranchShopReviews() == null) {
							// A null response is stored as null here, which makes getCount return
							// 0.
							response = getAllBranchShopReviewResponse;
						} else if (size > 0) {
							response.getBranchShopReviews().addAll(getAllBranchShopReviewResponse.getBranchShopReviews());
						}
						// With pages of 10, start goes 0 to 10 to 20; a page of 0 leaves start at
						// 20 and sets lastPage.
						start = offset + size;
						lastPage = size == 0;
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
			return response != null
					&& response.getBranchShopReviews() != null ? response
					.getBranchShopReviews().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Relies on position being below getCount, so response and its list are non-null here.
			return response.getBranchShopReviews().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;

			// Inflates a row and fills its holder only when no recycled view is given; otherwise
			// it reuses the holder stored in the tag.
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
			// Shows the reviewer's portrait, with the default portrait drawable passed to the
			// loader as its fallback.
			ImageLoader.getInstance().display(data.getUserPortrait(),
					holder.mIvReviewer, R.drawable.user_default_portrait);
			holder.mTvReviewer.setText(data.getUsername());
			// The creation time is shown as year-month-day hour:minute.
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
