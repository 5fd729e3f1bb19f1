/*
 * Shows the detail page of a preferential shop. init reads the id from the launching intent, and
 * loadData fetches a PreferentialShopDetail through businessProcessor, storing it in mDetail
 * before refreshDetail renders it. Rendering fills in the rating stars, name, address with a map
 * link, phone dialing, tags, a reservation entry, traffic text, up to four offer lists (groupon,
 * promotion, coupon, interest) and a sample Dianping review. Each offer row opens its own detail
 * activity through getIntent(Object), and clickOrder opens a reservation URL through
 * linkToWebBrowser. All rendering methods read the shared mDetail field, so they only make sense
 * after a load has returned.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopDetail;
import cn.synevel.smartphonegw.dto.preferentialshop.Reservation;
import cn.synevel.smartphonegw.dto.preferentialshop.SimpleCouponInfo;
import cn.synevel.smartphonegw.dto.preferentialshop.SimpleGrouponInfo;
import cn.synevel.smartphonegw.dto.preferentialshop.SimplePlazaPromotionInfo;
import cn.synevel.smartphonegw.dto.preferentialshop.SimplePreferentialShopInterestInfo;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreferentialDetailActivity
    extends BaseActionBarActivity
{

    /**
     * Runs the shop-detail request and hands the result to renderUi; it must be non-null before
     * loadData is called.
     */
    RemoteServiceProcessor<PreferentialShopDetail> businessProcessor;

    /**
     * Last loaded detail; written by sendRequest and read by every rendering method and by
     * clickOrder.
     */
    PreferentialShopDetail mDetail;

    String mDetailId;

    /**
     * Container that the Dianping review block is appended to.
     */
    LinearLayout mDynamicContainer;

    private final String mType = "BRANCH_SHOP";

    /**
     * 点评评论链接
     */
    String dianpingCommentLinkUrl;

    /**
     * Sum of the sizes of all non-empty offer lists passed to addListData, accumulated across
     * loads.
     */
    private int interestInfoCount = 0;

    /**
     * Review block currently shown in mDynamicContainer, if any.
     */
    private View mDianpingCommentView;

    /**
     * The no-argument getIntent here returns the launching intent; it is unrelated to the
     * getIntent(Object) overload below, which builds offer intents.
     */
    void init() {
        mDetailId = getIntent().getStringExtra("cn.synevel.community.android.extra.nearby_detail_id");
        loadData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadData() {
        // sendRequest stores the response in mDetail itself, so renderUi ignores its argument and
        // refreshDetail reads the field. The id is passed through NumberUtils.toLong before the request is
        // made.
        businessProcessor.process(this, true, new DefaultRemoteService<PreferentialShopDetail>() {

            @Override
            public PreferentialShopDetail sendRequest() {
                mDetail = RemoteClientFactory.preferentialRestClient().getPreferentialShopDetail(NumberUtils.toLong(mDetailId));
                return mDetail;
            }

            @Override
            public void renderUi(PreferentialShopDetail detail) {
                refreshDetail();
            }
        });
    }

    /**
     * A non-empty id replaces the current one; otherwise the same shop is fetched again.
     */
    public void reloadData(String id, String reserved) {
        if (!TextUtils.isEmpty(id)) {
            mDetailId = id;
        }
        loadData();
    }

    /**
     * The reservation row appears only when the detail has a reservation title, and the traffic
     * row only when a route is present. The address and phone area is always made visible.
     */
    final void refreshDetail() {
        findViewById(R.id.address_phone_layout).setVisibility(View.VISIBLE);
        updateDianpingData();
        addShopInfoDetail();

        // 预订
        if (TextUtils.isEmpty(mDetail.getReservationTitle())) {
            // The row and its divider line are hidden together so no stray separator remains.
            findViewById(R.id.order).setVisibility(View.GONE);
            findViewById(R.id.order_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.order).setVisibility(View.VISIBLE);
            findViewById(R.id.order_line).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_order)).setText(mDetail.getReservationTitle());
        }

        addListData();
        // 交通信息
        String traffic = mDetail.getTrafficRoute();
        if (!TextUtils.isEmpty(traffic)) {
            findViewById(R.id.traffic_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_traffic)).setText(traffic);
        } else {
            findViewById(R.id.traffic_layout).setVisibility(View.GONE);
        }
        addDianpingCommentLayout();
    }

    /**
     * 更新店铺点评信息
     */
    private void updateDianpingData() {
        // The score is scaled by ten and truncated, so totals of 3.7 and 3.75 both become 37. A
        // null total gives 0 and the lowest star image.
        int score = mDetail.getTotalScore() == null ? 0 : (int) (mDetail.getTotalScore() * 10);
        String grade = mDetail.getScoreDesc();
        ImageView ivRating = (ImageView) findViewById(R.id.iv_dianping_rating);
        TextView tvGrade = (TextView) findViewById(R.id.tv_dianping_grade);
        ImageView iv = (ImageView) findViewById(R.id.iv_dianping_small_logo);
        iv.setImageResource(R.drawable.dianping_logo24);

        // Without a description, the grade text keeps whatever the layout sets.
        if (!TextUtils.isEmpty(grade)) {
          tvGrade.setText(grade);
        }

        // Picks the star image in steps of five: 37 falls in 35..39 and gives star35, anything
        // from 50 up gives star50, and anything below 5 gives star0.
        int s = score < 5 ? R.drawable.star0 :
            (score < 10 ? R.drawable.star5 :
            (score < 15 ? R.drawable.star10 :
            (score < 20 ? R.drawable.star15 :
            (score < 25 ? R.drawable.star20 :
            (score < 30 ? R.drawable.star25 :
            (score < 35 ? R.drawable.star30 :
            (score < 40 ? R.drawable.star35 :
            (score < 45 ? R.drawable.star40 :
            (score < 50 ? R.drawable.star45 : R.drawable.star50)))))))));

        ivRating.setImageResource(s);
    }

    private void addShopInfoDetail() {
        String branchName = mDetail.getBranchShopName();
        String branchShopName = TextUtils.isEmpty(branchName) ? "" : "(" + branchName + ")";
        final String shopName = mDetail.getShopName() + branchShopName;
        ((TextView) findViewById(R.id.tv_shop_name)).setText(shopName);

        final String address = mDetail.getAddress();
        final View addressV = findViewById(R.id.address_layout);
        final TextView addressTv = (TextView) findViewById(R.id.plaza_address);
        // The address row is always shown; only its text and click behaviour depend on whether an
        // address exists.
        addressV.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(address)) {
            // A one-element BranchShop list carries the address, both coordinate pairs and the
            // traffic route into MapUtils.buildMapArguments for the map.
            BranchShop shop = new BranchShop();
            shop.setAddress(address);
            shop.setLatitude(mDetail.getLatitude());
            shop.setLongitude(mDetail.getLongitude());
            shop.setLatitudeMapabc(mDetail.getLatitudeMapabc());
            shop.setLongitudeMapabc(mDetail.getLongitudeMapabc());
            shop.setTrafficRoute(mDetail.getTrafficRoute());
            final ArrayList<BranchShop> shopList = new ArrayList<BranchShop>();
            shopList.add(shop);
            addressTv.setText(address);
            addressV.setClickable(true);
            addressV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The combined shop name is passed as both of showMap's first two arguments.
                    showMap(shopName, shopName, MapUtils.buildMapArguments(shopList));
                }
            });
        } else {
            addressTv.setText(getString(R.string.no_info));
        }
        final String phone = mDetail.getPhone();
        final ImageView phoneIv = (ImageView) findViewById(R.id.plaza_phone);

        // Without a phone number no listener is attached, so tapping the icon does nothing.
        if (!TextUtils.isEmpty(phone)) {
            phoneIv.setClickable(true);
            phoneIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhoneDialUtils.dialPhoneNumber(PreferentialDetailActivity.this, phone);
                }
            });
        }

        // 标签
        TextView shopLabelTv = (TextView) findViewById(R.id.tv_shop_label);
        shopLabelTv.setVisibility(View.VISIBLE);
        // The label is made visible even when the detail has no tags.
        shopLabelTv.setText(mDetail.getTags());
    }

    /**
     * 添加list data
     */
    private void addListData() {
        // Each list is routed by the type of its first element to its own label and container, so
        // the order of these calls does not change where the rows appear.
        if (mDetail != null) {
            addListData(mDetail.getSimpleGrouponInfos());
            addListData(mDetail.getSimplePlazaPromotionInfos());
            addListData(mDetail.getSimpleCouponInfos());
            addListData(mDetail.getSimplePreferentialShopInterestInfos());
        }
    }

    private void addListData(final List<? extends Object> list) {
        // Null or empty lists are skipped, leaving their label and divider in the layout's default
        // state.
        if (list != null && list.size() > 0) {
            interestInfoCount += list.size();
            // The whole list is taken to share the first element's type, and that element alone
            // picks the label, container, count text and divider. For example, a list of three
            // coupons sets coupon_num to the num_other_coupon text formatted with 3.
            final Object item = list.get(0);
            LinearLayout label = null;
            LinearLayout container = null;
            View line = null;
            if (item instanceof SimpleCouponInfo) {
                label = (LinearLayout) findViewById(R.id.coupon_label);
                container = (LinearLayout) findViewById(R.id.coupon_container);
                TextView tv = (TextView) findViewById(R.id.coupon_num);
                tv.setText(getString(R.string.num_other_coupon, list.size()));
                line = findViewById(R.id.coupon_line);
            } else if (item instanceof SimpleGrouponInfo) {
                label = (LinearLayout) findViewById(R.id.groupon_label);
                container = (LinearLayout) findViewById(R.id.groupon_container);
                TextView tv = (TextView) findViewById(R.id.groupon_num);
                tv.setText(getString(R.string.num_other_groupon, list.size()));
                line = findViewById(R.id.groupon_line);
            } else if (item instanceof SimplePreferentialShopInterestInfo) {
                label = (LinearLayout) findViewById(R.id.interest_label);
                container = (LinearLayout) findViewById(R.id.interest_container);
                TextView tv = (TextView) findViewById(R.id.interest_num);
                tv.setText(getString(R.string.num_other_interest, list.size()));
                line = findViewById(R.id.interest_line);
            } else if (item instanceof SimplePlazaPromotionInfo) {
                label = (LinearLayout) findViewById(R.id.promotion_label);
                container = (LinearLayout) findViewById(R.id.promotion_container);
                TextView tv = (TextView) findViewById(R.id.promotion_num);
                tv.setText(getString(R.string.num_other_sales, list.size()));
                line = findViewById(R.id.promotion_line);
            }
            label.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            // Each row's listener resolves its target through getIntent(Object) at tap time; a
            // null intent is ignored.
            container.removeAllViews();
            for (final Object obj : list) {
                addDetailItem(container, obj, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = getIntent(obj);
                        if (i != null) {
                            startActivity(i);
                        }
                    }
                });
            }
        }
    }

    /**
     * All four offer types build the second line the same way. With both dates it is a
     * start-to-end range; with only an end date it is that date plus the date suffix; with no end
     * date it falls back to the expired_date and no_expired texts. A start date without an end
     * date is handled like having no dates.
     */
    private void addDetailItem(LinearLayout container, final Object info, View.OnClickListener l) {
        String title = "";
        String dateTime = "";
        if (info instanceof SimpleCouponInfo) {
            SimpleCouponInfo couponInfo = (SimpleCouponInfo) info;
            title = couponInfo.getSummary();
            Date startDate = couponInfo.getStartDate();
            Date endDate = couponInfo.getEndDate();
            if (startDate != null && endDate != null) {
                dateTime = StringUtils.dateStartToEnd(startDate.getTime(), endDate.getTime());
            } else if (endDate != null) {
                dateTime = StringUtils.dateLongToString(endDate.getTime()) + getString(R.string.date_suffix);
            }
        } else if (info instanceof SimpleGrouponInfo) {
            SimpleGrouponInfo info2 = (SimpleGrouponInfo) info;
            title = info2.getTitle();
            Date startDate = info2.getStartDate();
            Date endDate = info2.getEndDate();
            if (startDate != null && endDate != null) {
                dateTime = StringUtils.dateStartToEnd(startDate.getTime(), endDate.getTime());
            } else if (endDate != null) {
                dateTime = StringUtils.dateLongToString(endDate.getTime()) + getString(R.string.date_suffix);
            }
        } else if (info instanceof SimplePreferentialShopInterestInfo) {
            SimplePreferentialShopInterestInfo info3 = (SimplePreferentialShopInterestInfo) info;
            title = info3.getSummary();
            Date startDate = info3.getStartDate();
            Date endDate = info3.getEndDate();
            if (startDate != null && endDate != null) {
                dateTime = StringUtils.dateStartToEnd(startDate.getTime(), endDate.getTime());
            } else if (endDate != null) {
                dateTime = StringUtils.dateLongToString(endDate.getTime()) + getString(R.string.date_suffix);
            }
        } else if (info instanceof SimplePlazaPromotionInfo) {
            SimplePlazaPromotionInfo promotionInfo = (SimplePlazaPromotionInfo) info;
            title = promotionInfo.getSummary();
            Date startDate = promotionInfo.getStartDate();
            Date endDate = promotionInfo.getEndDate();
            if (startDate != null && endDate != null) {
                dateTime = StringUtils.dateStartToEnd(startDate.getTime(), endDate.getTime());
            } else if (endDate != null) {
                dateTime = StringUtils.dateLongToString(endDate.getTime()) + getString(R.string.date_suffix);
            }
        }
        // The source is passed as null, so the source label is always hidden for offer rows.
        addTitleBody(this, container, null, title, TextUtils.isEmpty(dateTime) ? getString(R.string.expired_date)
                + getString(R.string.no_expired) : dateTime, l, true, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Coupon and groupon ids are turned into strings with String.valueOf before going into the
     * extras, while interest and promotion ids are put as they are. Any other object yields null.
     */
    final Intent getIntent(Object obj) {
        Intent intent = null;
        if (obj instanceof SimpleCouponInfo) {
            intent = new Intent(this, CouponDetailActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.coupon_id", String.valueOf(((SimpleCouponInfo) obj).getCouponId()));
        } else if (obj instanceof SimpleGrouponInfo) {
            intent = new Intent(this, GrouponDetailActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.groupon_id",
                    String.valueOf(((SimpleGrouponInfo) obj).getGrouponId()));
        } else if (obj instanceof SimplePreferentialShopInterestInfo) {
            intent = new Intent(this, ShopInterestDetailActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.preferential_shop_id",
                    ((SimplePreferentialShopInterestInfo) obj).getPreferentialShopInterestId());
        } else if (obj instanceof SimplePlazaPromotionInfo) {
            intent = new Intent(this, BrandServiceDetailActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.brand_detail_id",
                    ((SimplePlazaPromotionInfo) obj).getPlazaPromotionId());
        }
        return intent;
    }

    private void addTitleBody(Context context, LinearLayout container, String source, String title, String body,
            View.OnClickListener l, boolean showArrow, LinearLayout.LayoutParams params) {
        // The row is inflated without a parent, so the layout params given by the caller are the
        // ones applied when it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.preferential_nearby_detail_sub_item, null);
        // 来源
        if (!TextUtils.isEmpty(source)) {
            ((TextView) view.findViewById(R.id.tv_source)).setText(source);
        } else {
            view.findViewById(R.id.tv_source).setVisibility(View.GONE);
        }

        // The whole row is the click target, not only the title.
        view.setOnClickListener(l);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvbody = (TextView) view.findViewById(R.id.tv_second_line);
        tvTitle.setText(title);
        tvbody.setText(body);
        container.addView(view, params);
    }

    private void addDianpingCommentLayout() {
        List<String> commentList = mDetail.getDianpingReviews();
        Integer totalCommentCount = mDetail.getDianpingReviewsCnt();
        if (mDianpingCommentView != null) {
            mDynamicContainer.removeView(mDianpingCommentView);
            mDianpingCommentView = null;
        }
        // The block appears only with at least one review and a non-null total count; the count
        // itself is not displayed.
        if (commentList != null && commentList.size() >= 1 && totalCommentCount != null) {
            View diaoPingComment = LayoutInflater.from(this).inflate(R.layout.dianping_comment_layout, null);
            mDynamicContainer.addView(diaoPingComment);
            mDianpingCommentView = diaoPingComment;
            // Kept in a field so the click listener reads the URL at tap time.
            dianpingCommentLinkUrl = mDetail.getMoreDianpingReviewsUrl();
            TextView tvCommentTitle = (TextView) diaoPingComment.findViewById(R.id.tv_all_comments);
            tvCommentTitle.setText(R.string.dianping_comment_all);
            tvCommentTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    linkToWebBrowser(getString(R.string.user_comment), dianpingCommentLinkUrl);
                }
            });

            TextView tvSampleComment = (TextView) diaoPingComment.findViewById(R.id.tv_sample_comment);
            // Only the first review is shown as the sample.
            tvSampleComment.setText(commentList.get(0));
        }
    }

    /**
     * 预订
     */
    void clickOrder() {
        final List<Reservation> reservations = mDetail.getReservations();
        // With two or more reservations, a chooser lists one "website - title" entry per
        // reservation and opens the selected entry's URL. Otherwise the first reservation's URL
        // opens directly.
        if (reservations != null && reservations.size() > 1) {
            String[] items = new String[reservations.size()];

            for (int i = 0; i < reservations.size(); i++) {
                // Index i of items matches the index passed to onSelected, so the chosen label
                // maps back to the same reservation.
                items[i] = reservations.get(i).getWebsiteName() + " - " + reservations.get(i).getTitle();
            }

            DialogUtils.showListChooser(this, mDetail.getReservationTitle(), items,
                    new DialogUtils.DialogOnItemSelectedListener() {
                        @Override
                        public void onSelected(int which) {
                            PreferentialDetailActivity.this.linkToWebBrowser(mDetail.getReservationTitle(),
                                    reservations.get(which).getReservationWapUrl());
                        }
                    });
        } else if (reservations != null && !reservations.isEmpty()) {
            linkToWebBrowser(mDetail.getReservationTitle(), reservations.get(0).getReservationWapUrl());
        }
    }
}
