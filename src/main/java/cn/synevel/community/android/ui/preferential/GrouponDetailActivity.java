/*
 * Loads one group-buy deal from the remote service and fills a scrolling detail screen with it.
 * init reads the deal id from the intent, hides the scroll view and calls loadData. The processor
 * runs sendRequest, which stores the response in mDetail, and then renderUi, which builds every
 * section from that shared field. addBranchShop lays out one or several branch shops and returns
 * the shop only when there is exactly one, which the traffic-route section then uses. The go
 * button opens the deal's page with a device id parameter added by addDeviceIdUserIdSuffix.
 * reloadData repeats the load for another id.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.smartphonegw.dto.Shop;
import cn.synevel.smartphonegw.dto.groupon.GrouponDetails;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class GrouponDetailActivity extends BaseActionBarActivity {

    /**
     * app and businessProcessor are set by the subclass before onCreate, so they are ready when
     * init and the click handlers use them.
     */
    CommunityApplication app;

    RemoteServiceProcessor<GrouponDetails> businessProcessor;
    /**
     * Current deal id. init sets it, reloadData replaces it, and sendRequest reads it.
     */
    Long grouponId;
    /**
     * Last loaded deal. sendRequest writes it, and refreshInterestDetail reads it, as do the click
     * listeners that method creates, so after a reload those listeners see the newest deal.
     */
    GrouponDetails mDetail;
    private static final int GROUPON_DETAIL_ID = 1;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // NumberUtils.toLong gives 0 for a missing or non-numeric extra, so a bad extra requests
        // id 0 instead of throwing.
        grouponId = NumberUtils.toLong(getIntent().getStringExtra("cn.synevel.community.android.extra.groupon_id"));
        // The view stays hidden until renderUi shows it, so empty views are not seen while
        // loading. INVISIBLE also keeps the view's layout space.
        findViewById(R.id.scrollView).setVisibility(View.INVISIBLE);
        loadData();


    }

    private void loadData(){
        // sendRequest assigns mDetail before returning it, which is why renderUi can ignore its
        // argument and read the field instead.
        businessProcessor.process(this, true, new DefaultRemoteService<GrouponDetails>() {
            @Override
            public GrouponDetails sendRequest() {
                mDetail = RemoteClientFactory.preferentialRestClient().getGrouponDetail(grouponId);
                return mDetail;
            }

            @Override
            public void renderUi(GrouponDetails details) {
                refreshInterestDetail();
            }
        });
    }

    /**
     * Null, zero or negative ids are ignored and the current deal stays on screen.
     */
    public void reloadData(Long id) {
        if(id != null && id>0){
            grouponId = id;
            loadData();
        }
    }

    /**
     * Expects mDetail, its website and its end date to be non-null, since all three are
     * dereferenced directly.
     */
    final void refreshInterestDetail() {
        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

        final String mobileImgPath = mDetail.getMobileImgPath();
        if (!TextUtils.isEmpty(mobileImgPath)) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_groupon);
            ImageLoader.getInstance().display(mobileImgPath, imageView);

        }


        final String priceStr = getString(R.string.price, StringUtils.formatMoney(mDetail.getPrice()));
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice.setText(priceStr);

        final String orgPriceStr = getString(R.string.price, StringUtils.formatMoney(mDetail.getOriginalPrice()));
        TextView tvOrgPrice = (TextView) findViewById(R.id.tv_org_price);
        tvOrgPrice.setText(orgPriceStr);
        // OR-ing the flag in keeps the paint's existing flags while adding the strike-through.
        tvOrgPrice.getPaint().setFlags(tvOrgPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        final TextView tvRebate = (TextView) findViewById(R.id.tv_rebate);
        tvRebate.setText(getString(R.string.rebate, String.valueOf(mDetail.getRebate())));

        // The prefix is final so the click listener can capture it. It is empty when the website
        // has no name, which leaves just the title. With name "X" and title "T", the summary is
        // the website_prefix string formatted with "X", followed by "T".
        final String websitePrefix;
        TextView tvSummary = (TextView) findViewById(R.id.tv_summary);
        if (!TextUtils.isEmpty(mDetail.getWebsite().getName())) {
            websitePrefix = getString(R.string.website_prefix, mDetail.getWebsite().getName());
        } else {
            websitePrefix = "";
        }
        tvSummary.setText(websitePrefix + mDetail.getTitle());
        TextView go = (TextView) findViewById(R.id.go);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkToWebBrowser(websitePrefix, addDeviceIdUserIdSuffix(mDetail.getWapDetailUrl()));
            }
        });
        // Deals that support mobile payment get the buy label and background; all others get the
        // plain site-link style.
        if (mDetail.isSupportMobilePay()) {
            go.setText(R.string.link_to_groupon_site_buy);
            go.setBackgroundResource(R.drawable.groupon_go_buy);
        } else {
            go.setText(R.string.link_to_groupon_site);
            go.setBackgroundResource(R.drawable.groupon_go);
        }


        final TextView tvTimeLeft = (TextView) findViewById(R.id.tv_time_left);
        // The deal counts as expired once the current time passes the end date. Otherwise
        // howLongToEnd builds the remaining-time text from the day, hour-minute and "more than"
        // templates.
        boolean isExpired = System.currentTimeMillis() > mDetail.getEndDate().getTime();
        tvTimeLeft.setText(isExpired ? getString(R.string.expired) :
                StringUtils.howLongToEnd(getString(R.string.time_left_day), getString(R.string.time_left_hour_minute),
                        getString(R.string.more_than),
                        System.currentTimeMillis(), mDetail.getEndDate().getTime()));


        TextView tvNumBuy = (TextView) findViewById(R.id.tv_num_buy);
        // The bought count is a string. If it parses as an int it goes through formatTimes. Any
        // failure, such as "abc" or null, falls back to showing the raw value.
        try {
            tvNumBuy.setText(getString(R.string.num_buy, StringUtils.formatTimes(Integer.parseInt(mDetail.getBought()))));
        } catch (Exception e) {
            tvNumBuy.setText(getString(R.string.num_buy, mDetail.getBought()));
        }


        // The returned shop is non-null only when the deal has exactly one shop.
        BranchShop shop = addBranchShop();


        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        final String detail = mDetail.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            tvDetail.setText(detail);
            findViewById(R.id.ll_detail).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_detail).setVisibility(View.GONE);
        }


        TextView tvTrafficRoute = (TextView) findViewById(R.id.tv_traffic_route);
        // With no shops or several shops, shop is null and the traffic section is hidden.
        if (shop == null || TextUtils.isEmpty(shop.getTrafficRoute())) {
            findViewById(R.id.ll_traffic).setVisibility(View.GONE);
        } else {
            tvTrafficRoute.setText(shop.getTrafficRoute());
            findViewById(R.id.ll_traffic).setVisibility(View.VISIBLE);
        }


        TextView tvFriendTips = (TextView) findViewById(R.id.tv_friend_tips);
        final String tips = mDetail.getTips();
        if (!TextUtils.isEmpty(tips)) {
            tvFriendTips.setText(tips);
            findViewById(R.id.ll_friend_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_friend_tips).setVisibility(View.GONE);
        }
    }

    /**
     * 添加团购网店项
     */
    private BranchShop addBranchShop() {

        // One of the two containers is shown depending on whether there is one shop or several.
        // With no shops, neither container is touched and null is returned.
        final View multiContainer = findViewById(R.id.multi_container);
        final View singleContainer = findViewById(R.id.single_container);

        final Shop os = mDetail.getShop();
        // The parent shop's name, or empty when there is none, is used as the header and as the
        // map and list title.
        final String shopHead = os == null ? "" : os.getName();
        final List<BranchShop> grouponShops = mDetail.getGrouponShops();
        BranchShop shop = null;
        if (grouponShops != null && grouponShops.size() > 0) {
            if (1 == grouponShops.size()) {
                multiContainer.setVisibility(View.GONE);
                singleContainer.setVisibility(View.VISIBLE);

                TextView tvSingle = (TextView) findViewById(R.id.tv_single);
                TextView tvAddress = (TextView) findViewById(R.id.tv_address);
                ImageView ivPhone = (ImageView) findViewById(R.id.iv_phone);

                shop = grouponShops.get(0);
                // With a header "H" and a branch name "B" the line reads "H(B)". With only a
                // header it reads "H". With no header the line is hidden, even if the branch has a
                // name.
                if (!TextUtils.isEmpty(shopHead) && !TextUtils.isEmpty(shop.getName())) {
                    tvSingle.setText(shopHead + "(" + shop.getName() + ")");
                } else if (!TextUtils.isEmpty(shopHead)) {
                    tvSingle.setText(shopHead);
                } else {
                    tvSingle.setVisibility(View.GONE);
                }

                final String address = shop.getAddress();

                // The address row is made clickable only when an address exists. The click passes
                // the header twice, along with the whole converted shop list, to showMap.
                if (!TextUtils.isEmpty(address)) {
                    tvAddress.setText(address);
                    findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMap(shopHead, shopHead, MapUtils.buildMapArguments(grouponShops));
                        }
                    });

                }
                final String phone = shop.getPhone();
                // The dial listener is attached whatever the phone value is, and it captures that
                // value now.
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneDialUtils.dialPhoneNumber(GrouponDetailActivity.this, phone);
                    }
                });

            } else {
                TextView tvMulti = (TextView) findViewById(R.id.tv_multi);
                multiContainer.setVisibility(View.VISIBLE);
                singleContainer.setVisibility(View.GONE);
                // The BranchPlaza list is built inside the click, so the conversion runs only when
                // the user opens the branch list.
                final View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GrouponDetailActivity.this, BranchShopActivity.class);
                        intent.putExtra("cn.synevel.community.android.extra.map_plaza", shopHead);
                        final ArrayList<BranchPlaza> mapPlazaList = MapUtils.buildMapArguments(grouponShops);
                        intent.putParcelableArrayListExtra("cn.synevel.community.android.extra.map_branch_plaza_list", mapPlazaList);

                        GrouponDetailActivity.this.startActivity(intent);
                    }
                };
                // A header "H" with 3 shops shows "H" followed by the num_shop string formatted
                // with 3.
                tvMulti.setText(shopHead + getString(R.string.num_shop, grouponShops.size()));
                multiContainer.setOnClickListener(listener);
            }
        }
        return shop;
    }

    /**
     * For every website name except one fixed name, the method appends uid=<device identifier>.
     * For example, "page" becomes "page?uid=ID" and "page?x=1" becomes "page?x=1&uid=ID", while an
     * empty or null URL becomes "". For that one name the URL is returned unchanged, including
     * null.
     */
    final String addDeviceIdUserIdSuffix(String url) {
        if (!"大众点评网".equals(mDetail.getWebsite().getName())) {
            //!大众点评网
            if (!TextUtils.isEmpty(url)) {
                String uidSuffix = "uid=" + app.getDeviceIdentifier();
                // append to an existing query string, or start one
                if (url.indexOf("?") > -1) {
                    url += "&" + uidSuffix;
                } else {
                    url += "?" + uidSuffix;
                }

            } else {
                url = "";
            }
        }
        return url;
    }

}
