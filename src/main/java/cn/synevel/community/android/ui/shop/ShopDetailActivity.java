/*
 * Shows one branch shop's details, fetched by the id passed in the launching intent, and lets the
 * user act on that shop. After the views are bound, init registers for events, sets the favorite
 * buttons from the cached user info and calls loadData. The response's render step stores
 * branchShop and reviews, fills each section in turn and then reveals the content and action bars.
 * Click handlers read the stored branchShop and the phone chosen during rendering, so they rely on
 * that render step having run. The favorite handlers update both the buttons and the cached
 * favorite list in app.myInfo.
 */
package cn.synevel.community.android.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.ShopPreferentialSimpleInfo;
import cn.synevel.community.android.core.enumeration.PreferentialInfoType;
import cn.synevel.community.android.core.eventbus.FavoritesCancleEvent;
import cn.synevel.community.android.core.eventbus.UserAuthRoomEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.RoomUtils;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.CorrectActivity_;
import cn.synevel.community.android.ui.common.ImageSlideActivity_;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.ui.preferential.CouponDetailActivity_;
import cn.synevel.community.android.ui.preferential.PromotionDetailActivity_;
import cn.synevel.community.android.ui.preferential.ShopInterestDetailActivity_;
import cn.synevel.community.android.ui.user.RoomAuthActivity_;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.dto.propertymgmt.Room;
import cn.synevel.community.dto.shop.BranchDetailResponse;
import cn.synevel.community.dto.shop.BranchShop;
import cn.synevel.community.dto.shop.BranchShopReview;
import cn.synevel.community.dto.shop.BranchShopReviews;

import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 商家详情页
 */
@EActivity(R.layout.shop_detail_activity)
public class ShopDetailActivity extends BaseActionBarActivity {

	/**
	 * Shared application state: cached user info, the current community and rooms, and the social
	 * share service used by the share and activity-result handlers.
	 */
	@App
	protected CommunityApplication app;

	@Pref
	DefaultPrefs_ prefs;

	@ViewById(R.id.content_container)
	ScrollView contentContainer;
	@ViewById(R.id.user_operate_container)
	LinearLayout userOperateContainer;
	@ViewById(R.id.tv_favorite)
	TextView mTvFavorite;
	@ViewById(R.id.tv_favorited)
	TextView mTvFavorited;
	@ViewById(R.id.iv_pic)
	ImageView mIvPic;
	@ViewById(R.id.tv_phone)
	TextView mTvPhone;
	@ViewById(R.id.tv_name)
	TextView mTvName;
	@ViewById(R.id.score)
	RatingBar mScore;
	@ViewById(R.id.tv_tag)
	TextView mTvTag;
	@ViewById(R.id.tv_feature)
	TextView mTvFeature;
	@ViewById(R.id.tv_address)
	TextView mTvAddress;
	@ViewById(R.id.tv_member_preferential)
	TextView mTvMemberPreferential;
	@ViewById(R.id.tv_waimai_time)
	TextView mTvWaimaiTime;
	@ViewById(R.id.tv_waimai_fee)
	TextView mTvWaimaiFee;
	@ViewById(R.id.waimai_line)
	View mWaimaiLine;

	@ViewById(R.id.intro_line)
	View mIntroLine;
	@ViewById(R.id.tv_intro)
	TextView mTvIntro;

	@ViewById(R.id.tv_coupon)
	TextView mTvCoupon;
	@ViewById(R.id.tv_card)
	TextView mTvCard;
	@ViewById(R.id.tv_groupon)
	TextView mTvGroupon;
	@ViewById(R.id.tv_promotion)
	TextView mTvPromotion;
	@ViewById(R.id.lv_preferential)
	ListView mLvPreferential;

	@ViewById(R.id.tv_all_reviews)
	TextView mTvAllReviews;
	@ViewById(R.id.tv_review_count)
	TextView mTvReviewCount;
	@ViewById(R.id.tv_review)
	TextView mTvReview;

	// 用于收藏与取消收藏
	@Bean
	RemoteServiceProcessor bProcessor;

	/**
	 * Loads the detail response; bProcessor above is untyped because the favorite calls return no
	 * result.
	 */
	@Bean
	RemoteServiceProcessor<BranchDetailResponse> businessProcessor;

	@ViewById(R.id.tv_correct)
	TextView mTvCorrect;
	@ViewById(R.id.tv_supplement_info)
	TextView mTvSupplementInfo;
	@ViewById(R.id.tv_share)
	TextView mTvShare;

	@ViewById(R.id.tv_sms)
	TextView mTvSms;

	@ViewById(R.id.tv_reviewer)
	TextView mTvReviewer;
	@ViewById(R.id.tv_review_time)
	TextView mTvReviewTime;
	@ViewById(R.id.tv_review_content)
	TextView mTvReviewContent;

	@ViewById(R.id.iv_reviewer)
	ImageView mIvReviewer;

	@ViewById(R.id.review_score)
	RatingBar mReviewScore;

	/**
	 * Key under which callers pass the shop id; the review list and review screens are launched
	 * with the same key.
	 */
	@Extra("cn.synevel.community.android.extra.branch.shop.id")
	long branchShopId = 0;
	/**
	 * Null until loadData's render step stores the response; every click handler that reads it
	 * depends on that step having run.
	 */
	BranchShop branchShop;
	BranchShopReviews reviews;

	/**
	 * Number used by both the call and SMS buttons, chosen in renderWaimai with the delivery phone
	 * taking priority over the shop phone.
	 */
	private String phone;

	/**
	 * Passed as a suffix to ImageLoader.displayWithSuffix for the shop photo.
	 */
	private static final String SHOP_PIC_HEIGHT = "120";

	@AfterViews
	void init() {
		// Paired with the unregister in onDestroy; it lets onEvent(UserAuthRoomEvent) reach this
		// activity while it is alive.
		EventBus.getDefault().register(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The favorite buttons are chosen from the cached user info, not from the server response,
		// so they show before loadData returns; branchShopId comes from the extras, read before
		// the views are bound.
		if (app.myInfo != null && app.myInfo.getFavoriteShopList() != null && app.myInfo.getFavoriteShopList().contains(branchShopId)) {
			mTvFavorite.setVisibility(View.GONE);
			mTvFavorited.setVisibility(View.VISIBLE);
		} else {
			mTvFavorite.setVisibility(View.VISIBLE);
			mTvFavorited.setVisibility(View.GONE);
		}
		loadData();
	}

	private void loadData() {
		// The processor gets two steps: sendRequest fetches the detail by branchShopId, and
		// renderUi receives the returned response.
		businessProcessor.process(this, true, new DefaultRemoteService<BranchDetailResponse>() {

			@Override
			public BranchDetailResponse sendRequest() {
				return RemoteClientFactory.shopRestClient().getBranchShopDetail(branchShopId);
			}

			@Override
			public void renderUi(BranchDetailResponse response) {
				branchShop = response.getBranchShop();
				reviews = response.getReviews();

				// The member-preferential row and its divider are hidden on every load, whatever
				// the response holds.
				findViewById(R.id.member_preferential_line).setVisibility(View.GONE);
				mTvMemberPreferential.setVisibility(View.GONE);

				// Each render step reads the branchShop field set just above, so the two
				// assignments must come before these calls.
				renderBasicInfo();
				renderWaimai();
				renderIntro();
				renderPreferential();
				renderReviews();

				// The content and action bars are made visible only after every section has been
				// filled.
				contentContainer.setVisibility(View.VISIBLE);
				userOperateContainer.setVisibility(View.VISIBLE);
			}
		});
	}

	@Click(R.id.iv_pic)
	void clickPic() {
		// Builds a one-item list so the slide viewer can show the shop photo; with no photo
		// nothing is opened.
		ArrayList<CharSequence> list = new ArrayList<CharSequence>();
		if (branchShop.getPhoto() != null) {
			list.add(branchShop.getPhoto());
			Intent intent = new Intent(this, ImageSlideActivity_.class);
			intent.putCharSequenceArrayListExtra("cn.synevel.community.android.extra.slide.images", list);
			startActivity(intent);
		}
	}

	@Click(R.id.tv_address)
	void clickAddress() {
		// Opens the map only when both Baidu coordinates are non-blank. The displayed name, which
		// may carry the branch suffix, is passed for both title arguments.
		if (StringUtils.isNotBlank(branchShop.getLatitudeMapbaidu()) && StringUtils.isNotBlank(branchShop.getLongitudeMapbaidu())) {
			showMap(mTvName.getText().toString(), mTvName.getText().toString(), branchShop.getAddress(), branchShop.getLatitudeMapbaidu(), branchShop.getLongitudeMapbaidu());
		}
	}

	// 拨打电话
	@Click(R.id.tv_phone)
	void clickPhone() {
		// Uses the number picked in renderWaimai; it stays null if neither the delivery phone nor
		// the shop phone was set.
		PhoneDialUtils.dialPhoneNumber(this, phone, true);
	}

	@Click(R.id.tv_sms)
	void clickSms() {
		List<Room> myRooms = app.getMyRooms(app.getCommunity().getTid());
		// Message text is "我的地址：" followed by the community address and name, then the first of
		// the user's rooms in that community when there is one.
		StringBuilder sb = new StringBuilder("我的地址：").append(app.getCommunity().getAddress()).append(app.getCommunity().getName());
		if (myRooms != null && myRooms.size() > 0) {
			sb.append(RoomUtils.format(myRooms.get(0)));
		}
		PhoneDialUtils.sendSms(this, phone, sb.toString());
	}

	@ItemClick(R.id.lv_preferential)
	void clickPreferentialInfo(ShopPreferentialSimpleInfo preferentialInfo) {

		// Each preferential type opens its own screen: groupons open a web page, and coupons,
		// promotions and cards open detail activities. Any other type does nothing.
		if (preferentialInfo.type == PreferentialInfoType.G) {
			linkToWebBrowser("团购详情", preferentialInfo.getUrl());
		} else if (preferentialInfo.type == PreferentialInfoType.C) {
			Intent intent = new Intent(this, CouponDetailActivity_.class);
			// The coupon tid is passed unchanged, while the promotion and card branches below
			// convert it to a long.
			intent.putExtra("cn.synevel.community.android.extra.coupon_id", preferentialInfo.getTid());
			startActivity(intent);
		} else if (preferentialInfo.type == PreferentialInfoType.P) {
			Intent intent = new Intent(this, PromotionDetailActivity_.class);
			// NumberUtils.toLong yields 0 when the tid is null or not a number, so a bad tid opens
			// the screen with id 0.
			intent.putExtra("cn.synevel.community.android.extra.plaza_activity_id", NumberUtils.toLong(preferentialInfo.getTid()));
			startActivity(intent);
		} else if (preferentialInfo.type == PreferentialInfoType.I) {
			Intent intent = new Intent(this, ShopInterestDetailActivity_.class);
			intent.putExtra("cn.synevel.community.android.extra.preferential_shop_id", NumberUtils.toLong(preferentialInfo.getTid()));
			startActivity(intent);
		}

	}

	@Click(R.id.tv_all_reviews)
	void clickAllReviews() {
		Intent intent = new Intent(this, ReviewListActivity_.class);
		intent.putExtra("cn.synevel.community.android.extra.branch.shop.id", branchShop.getTid());
		// Passes the displayed name, which is "shopName(name)" when a branch name exists, so the
		// list screen shows the same title.
		intent.putExtra("cn.synevel.community.android.extra.branch.shop.name", mTvName.getText().toString());
		startActivity(intent);
	}

	@Click(R.id.tv_review)
	void clickReview() {

		// Reviewing is allowed when the cached user info lists at least one community, or when a
		// room-auth event has arrived since this screen opened.
		if ((app.myInfo != null && app.myInfo.getCommunities() != null && app.myInfo.getCommunities().size() > 0) || authComplete) {
			// 已认证（有所属小区）的用户才可评论
			Intent intent = new Intent(this, ReviewActivity_.class);
			intent.putExtra("cn.synevel.community.android.extra.branch.shop.id", branchShop.getTid());
			startActivity(intent);
		} else {
			DialogUtils.showCommonDialog(this, "", "让评论更真实，只有通过小区住户身份认证的用户才可使用哦！ ", "去认证", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 住户认证
					Intent intent = new Intent(ShopDetailActivity.this, RoomAuthActivity_.class);
					// Tells the auth screen which screen launched it; the value 5 is passed as it
					// stands.
					intent.putExtra("cn.synevel.community.android.extra.parent.activity", 5);
					startActivity(intent);
				}
			}, "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	/**
	 * Set by onEvent(UserAuthRoomEvent) and read by clickReview, so a user who just finished room
	 * authentication can review without reopening the screen.
	 */
	private boolean authComplete = false;

	@Override
	protected void onDestroy() {
		// Must balance the register in init, or the bus keeps delivering events to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus finds this handler by its name onEvent and its parameter type, so renaming either
	 * stops delivery.
	 */
	@SuppressWarnings("unused")
	public void onEvent(UserAuthRoomEvent event) {
		// 更新一下用户信息
		app.loadUserInfo();
		// Flag is set at once, so the review check passes without waiting for the user info to
		// reload.
		authComplete = true;
	}

	/**
	 * 完善商家信息
	 */
	@Click(R.id.tv_supplement_info)
	void supplementShopInfo() {
		Intent intent = new Intent(this, ShopAddActivity_.class);
		// Hands the whole loaded shop object to the add screen; edit mode 1 marks it as editing an
		// existing shop rather than adding one.
		intent.putExtra("cn.synevel.community.android.extra.branch.shop", branchShop);
		intent.putExtra("cn.synevel.community.android.extra.shop.edit.mode", 1);// 修改模式
		startActivity(intent);
	}

	@Click(R.id.tv_favorite)
	void favorite() {
		bProcessor.process(this, true, new DefaultRemoteService() {

			@Override
			public Object sendRequest() {
				// The favorite target is typed "CM_BRANCH_SHOP", with the id sent as a string;
				// cancelFavorite uses the same pair.
				RemoteClientFactory.userRestClient().favorite("CM_BRANCH_SHOP", String.valueOf(branchShopId));
				return null;
			}

			@Override
			public void renderUi(Object result) {
				ToastUtil.show(ShopDetailActivity.this, "收藏成功！");
				mTvFavorited.setVisibility(View.VISIBLE);
				mTvFavorite.setVisibility(View.GONE);

				// The cached list is created when absent, so the id can be added and init's check
				// marks the shop as favorited when the screen is opened again.
				if (app.myInfo.getFavoriteShopList() == null) {
					app.myInfo.setFavoriteShopList(new ArrayList<Long>());
				}
				app.myInfo.getFavoriteShopList().add(branchShopId);
			}
		});
	}

	@Click(R.id.tv_favorited)
	void cancelFavorite() {
		bProcessor.process(this, true, new DefaultRemoteService() {

			@Override
			public Object sendRequest() {
				RemoteClientFactory.userRestClient().cancelFavorite("CM_BRANCH_SHOP", String.valueOf(branchShopId));
				return null;
			}

			@Override
			public void renderUi(Object result) {
				ToastUtil.show(ShopDetailActivity.this, "收藏取消成功！");
				mTvFavorited.setVisibility(View.GONE);
				mTvFavorite.setVisibility(View.VISIBLE);

				// Since branchShopId is a primitive long and not an int, Java boxes it and calls
				// remove(Object), removing the id by value rather than an element by index.
				app.myInfo.getFavoriteShopList().remove(branchShopId);
				// 通知收藏已取消
				EventBus.getDefault().post(new FavoritesCancleEvent());
			}
		});
	}

	@Click(R.id.tv_correct)
	void correct() {
		Intent intent = new Intent(this, CorrectActivity_.class);
		// The correction screen takes the shop id as a string, not as a long.
		intent.putExtra("cn.synevel.community.android.extra.correct.id", String.valueOf(branchShopId));
		startActivity(intent);
	}

	/**
	 * 分享
	 */
	@Click(R.id.tv_share)
	void clickShare() {
		StringBuilder shareContent = new StringBuilder("【");
		// Builds text such as "【FullName】地址：Addr，电话：123,详见[居家助手]APP。"; the phone part is left out
		// when the phone is blank.
		shareContent.append(branchShop.getFullName()).append("】").append("地址：").append(branchShop.getAddress()).append("，");
		if (StringUtils.isNotBlank(branchShop.getPhone())) {
			shareContent.append("电话：").append(branchShop.getPhone()).append(",");
		}
		shareContent.append("详见[居家助手]APP。");
		app.umengSocialService.setShareContent(shareContent.toString());
		app.umengSocialService.openShare(this, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据requestCode获取对应的SsoHandler
		UMSsoHandler ssoHandler = app.umengSocialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 渲染基本信息
	 */
	final void renderBasicInfo() {
		// 图片
		ImageLoader.getInstance().displayWithSuffix(branchShop.getPhoto(), mIvPic, SHOP_PIC_HEIGHT);
		// 名称
		if (StringUtils.isNotBlank(branchShop.getName())) {
			// With shopName "A" and branch name "B" the title becomes "A(B)"; with a blank branch
			// name it is just "A".
			mTvName.setText(new org.apache.commons.lang3.text.StrBuilder(branchShop.getShopName()).append("(").append(branchShop.getName()).append(")").toString());
		} else {
			mTvName.setText(branchShop.getShopName());
		}

		mScore.setRating(3);

		// 标签
		mTvTag.setText(branchShop.getCmTags());
		// 特征
		String[] shopFeatures = getResources().getStringArray(R.array.shop_features);
		StringBuilder sbFeatures = new StringBuilder();
		// Each flag equal to "1" adds the matching entry of shop_features followed by a space, and
		// trim drops the last space. For example, 24-hour and door-to-door give entry 0, a space,
		// then entry 2.
		if (StringUtils.equals(branchShop.getHour24(), "1")) {
			sbFeatures.append(shopFeatures[0]).append(" ");
		}
		if (StringUtils.equals(branchShop.getFreeParking(), "1")) {
			sbFeatures.append(shopFeatures[1]).append(" ");
		}
		if (StringUtils.equals(branchShop.getDoorToDoor(), "1")) {
			sbFeatures.append(shopFeatures[2]).append(" ");
		}
		mTvFeature.setText(sbFeatures.toString().trim());
		// 地址
		mTvAddress.setText(branchShop.getAddress());
	}

	/**
	 * 渲染外卖信息
	 */
	final void renderWaimai() {
		// A blank delivery fee hides the whole delivery section, so the delivery time is shown
		// only when a fee is set.
		if (StringUtils.isBlank(branchShop.getWaimaiFee())) {
			findViewById(R.id.waimai_container).setVisibility(View.GONE);
		} else {
			mTvWaimaiFee.setText(getResources().getString(R.string.waimai_fee, branchShop.getWaimaiFee()));
			mTvWaimaiTime.setText(getResources().getString(R.string.waimai_time, branchShop.getWaimaiTime()));
		}
		// Delivery phone wins: a shop with delivery phone X and shop phone Y shows and dials X,
		// and Y is used only when X is blank.
		if (StringUtils.isNotBlank(branchShop.getWaimaiPhone())) {
			phone = branchShop.getWaimaiPhone();
		} else if (StringUtils.isNotBlank(branchShop.getPhone())) {
			phone = branchShop.getPhone();
		}
		if (StringUtils.isNotBlank(phone)) {
			mTvPhone.setText(phone);
		} else {
			// With no number at all, the phone row and the divider above it are both hidden.
			findViewById(R.id.phone_container).setVisibility(View.GONE);
			findViewById(R.id.waimai_line).setVisibility(View.GONE);
		}
	}

	/**
	 * 渲染商家简介
	 */
	final void renderIntro() {
		if (StringUtils.isBlank(branchShop.getIntroduction())) {
			findViewById(R.id.intro_container).setVisibility(View.GONE);
		} else {
			mTvIntro.setText(branchShop.getIntroduction());
		}
	}

	/**
	 * 渲染优惠信息
	 */
	final void renderPreferential() {
		// The section is hidden only when all four counts are zero. Otherwise each type gets its
		// own label and icon.
		if (branchShop.getPreferentialCouponCnt() == 0 && branchShop.getPreferentialGrouponCnt() == 0 && branchShop.getPreferentialInterestCnt() == 0 && branchShop.getPreferentialPromotionCnt() == 0) {
			findViewById(R.id.preferential_container).setVisibility(View.GONE);
		} else {
			if (branchShop.getPreferentialCouponCnt() > 0) {
				// The label shows the size of the matching list, not the count field that decided
				// whether it is shown.
				mTvCoupon.setText(getString(R.string.holder_info_unit, branchShop.getCouponList().size()));
			} else {
				mTvCoupon.setVisibility(View.GONE);
				findViewById(R.id.icon_coupon).setVisibility(View.GONE);
			}
			// Cards need a non-null cardList as well as a positive count before their label is
			// set.
			if (branchShop.getPreferentialInterestCnt() > 0 && branchShop.getCardList() != null) {
				mTvCard.setText(getString(R.string.holder_info_unit, branchShop.getCardList().size()));
			} else {
				mTvCard.setVisibility(View.GONE);
				findViewById(R.id.icon_interest).setVisibility(View.GONE);
			}
			if (branchShop.getPreferentialGrouponCnt() > 0) {
				mTvGroupon.setText(getString(R.string.holder_info_unit, branchShop.getGroupList().size()));
			} else {
				mTvGroupon.setVisibility(View.GONE);
				findViewById(R.id.icon_groupon).setVisibility(View.GONE);
			}
			if (branchShop.getPreferentialPromotionCnt() > 0) {
				mTvPromotion.setText(getString(R.string.holder_info_unit, branchShop.getSalesList().size()));
			} else {
				mTvPromotion.setVisibility(View.GONE);
				findViewById(R.id.icon_promotion).setVisibility(View.GONE);
			}

			List<ShopPreferentialSimpleInfo> preferentialInfo = new ArrayList<ShopPreferentialSimpleInfo>();
			// List order is groupons, coupons, promotions, then cards. Each item carries its type
			// so clickPreferentialInfo can route it.
			preferentialInfo.addAll(ShopPreferentialSimpleInfo.batchConvert(branchShop.getGroupList(), PreferentialInfoType.G));
			preferentialInfo.addAll(ShopPreferentialSimpleInfo.batchConvert(branchShop.getCouponList(), PreferentialInfoType.C));
			preferentialInfo.addAll(ShopPreferentialSimpleInfo.batchConvert(branchShop.getSalesList(), PreferentialInfoType.P));
			preferentialInfo.addAll(ShopPreferentialSimpleInfo.batchConvert(branchShop.getCardList(), PreferentialInfoType.I));

			// 适配
			ArrayAdapter<ShopPreferentialSimpleInfo> adapter = new ArrayAdapter<ShopPreferentialSimpleInfo>(this, R.layout.shop_detail_preferential_item, preferentialInfo);
			mLvPreferential.setAdapter(adapter);
		}
	}

	final void renderReviews() {
		// The section is hidden when there are no reviews, a zero count, or a missing or empty
		// list. Otherwise only the first review in the list is shown.
		if (reviews == null || reviews.getReviewCnt() == 0 || reviews.getBranchShopReviews() == null || reviews.getBranchShopReviews().size() == 0) {
			findViewById(R.id.review_line).setVisibility(View.GONE);
			findViewById(R.id.review_container).setVisibility(View.GONE);
		} else {
			// 评论数量
			mTvReviewCount.setText(getString(R.string.review_count, reviews.getReviewCnt()));
			BranchShopReview review = reviews.getBranchShopReviews().get(0);
			// 用户头像
			if (StringUtils.isNotBlank(review.getUserPortrait())) {
				com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.user_default_portrait).build();
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(review.getUserPortrait(), mIvReviewer, options);
			}
			// 用户名
			mTvReviewer.setText(review.getUsername());
			// 评论时间
			mTvReviewTime.setText(org.apache.commons.lang3.time.DateFormatUtils.format(review.getCreateTime(), "yyyy-MM-dd HH:mm"));
			// 评分
			mReviewScore.setRating(review.getTotalScore());
			// 内容
			mTvReviewContent.setText(review.getReviewContent());
		}
	}

}
