/*
 * Shows one coupon. init reads the coupon id from the intent and hides the content, and loadData
 * fetches CouponDetails into mDetail. refreshInterestDetail fills in the shop, title, dates,
 * branch shops, traffic and tips, then reveals the content. Depending on the isSmsReceived flag
 * read during that refresh, the action button either asks for a phone number and requests an SMS
 * for the coupon, or opens the coupon use screen. reloadData lets a caller switch to another id
 * and fetch again, and the last number an SMS went to is kept in defaultPrefs and offered next
 * time.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.smartphonegw.dto.coupon.CouponDetails;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.List;

public class CouponDetailActivity extends BaseActionBarActivity {

    private static final int COUPON_DETAIL_ID = 1;
    String couponId;

    /**
     * The coupon code goes to the use screen only when this is true.
     */
    boolean hasCouponGot;
    /**
     * Derived from the details in refreshInterestDetail and read by the button at click time.
     */
    boolean isSMSNeed;

    private final String mType = "COUPON";

    /**
     * Bound by the subclass in onViewChanged before init runs.
     */
    TextView tvShowToUse;

    String couponCode;

    RemoteServiceProcessor<CouponDetails> businessProcessor;

    /**
     * Its couponMobile entry remembers the last number an SMS was sent to.
     */
    DefaultPrefs_ defaultPrefs;


	CouponDetails mDetail;

    protected static final int REQUEST_CODE_TO_USE = 3;
    private static final int COUPON_SEND_PHONE_NUMBER = 2;

	void init() {

		couponId = getIntent().getStringExtra("cn.synevel.community.android.extra.coupon_id");
        // Kept invisible until refreshInterestDetail has data to show.
        findViewById(R.id.scrollView).setVisibility(View.INVISIBLE);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		loadData();
	}

	private void loadData() {
		businessProcessor.process(this,true, new DefaultRemoteService<CouponDetails>() {
			@Override
			public CouponDetails sendRequest() {
				// The string id is passed through NumberUtils.toLong before the request; the same conversion is
				// used for the SMS call.
				mDetail = RemoteClientFactory.preferentialRestClient().getCouponDetail(NumberUtils.toLong(couponId));
				return mDetail;
			}

			@Override
			public void renderUi(CouponDetails value) {
				// renderUi's argument is ignored; the refresh reads the mDetail that sendRequest
				// set.
				refreshInterestDetail();
			}
		});
	}

    public void reloadData(String couponId){
        // A null or empty id is ignored: the old id stays and nothing is fetched again.
        if(!TextUtils.isEmpty(couponId)){
            this.couponId = couponId;
            loadData();
        }
    }

    private void setText(int textViewID, String value) {
        TextView textView = ((TextView) findViewById(textViewID));
        // Null or empty becomes "", which clears any earlier text.
        value = TextUtils.isEmpty(value) ? "" : value;
        textView.setText(value);
    }

	/**
	 * Assumes mDetail is non-null, since it is dereferenced throughout without a check.
	 */
	final void refreshInterestDetail() {

        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

		setText(R.id.tv_shop_name,mDetail.getShopName());
		setText(R.id.tv_source,mDetail.getSource());
		setText(R.id.tv_title,mDetail.getTitle());

        String expiredDate;
        // With both dates the label shows a range, and with only an end date it shows that date.
        // With no end date it shows the no-expiry text, even when a start date exists.
        if(mDetail.getStartDate()!=null && mDetail.getEndDate()!=null){
            expiredDate = StringUtils.dateStartToEnd(mDetail.getStartDate().getTime(),mDetail.getEndDate().getTime());
            setText(R.id.tv_date,getString(R.string.expired_date1)+" "+expiredDate);
        }else if(mDetail.getEndDate()!=null){
            expiredDate = StringUtils.dateLongToString(mDetail.getEndDate().getTime());
            setText(R.id.tv_date,getString(R.string.expired_date1)+" "+expiredDate);
        }else{
            setText(R.id.tv_date,getString(R.string.no_expired));
        }

		setText(R.id.tv_detail,mDetail.getDetails());
		tvShowToUse .setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                // isSMSNeed is read here at click time, so the value set later in this method
                // applies.
                if(isSMSNeed){
                    showSendMobilePhone();
                }else{
                    boolean isNeedReceived = mDetail.isNeedReceived();
                    String couponMobileImgPath = mDetail.getCouponMobileImgPath();
                    Intent data = new Intent(CouponDetailActivity.this,CouponUseActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.synevel.community.android.extra.image_urls",couponMobileImgPath);
                    bundle.putString("title",mDetail.getTitle());
                    bundle.putString("content",mDetail.getDetails());
                    bundle.putString("source",mDetail.getSource());
                    // The id travels as a string, so id 42 becomes "42".
                    bundle.putString("couponId",String.valueOf(mDetail.getId()));
                    bundle.putBoolean("isNeedReceived",isNeedReceived);

                    if(hasCouponGot){
                        bundle.putString("couponCode",couponCode);
                    }
                    data.putExtras(bundle);
                    // Request code 3 marks the return from the use screen.
                    startActivityForResult(data, REQUEST_CODE_TO_USE);

                }
			}
		});

        // A shop is returned only when there is exactly one branch, so the traffic row can show
        // only in that case.
        BranchShop branchShop = setShopAndBrand();

        if(branchShop != null && !TextUtils.isEmpty(branchShop.getTrafficRoute())){
            findViewById(R.id.ll_traffic).setVisibility(View.VISIBLE);
            setText(R.id.tv_traffic_route, branchShop.getTrafficRoute());
        }else{
            findViewById(R.id.ll_traffic).setVisibility(View.GONE);
        }

        String friendTips = mDetail.getTips();
        if(!TextUtils.isEmpty(friendTips)){
            findViewById(R.id.ll_friend_tips).setVisibility(View.VISIBLE);
            setText(R.id.tv_friend_tips, friendTips);
        }else{
            findViewById(R.id.ll_friend_tips).setVisibility(View.GONE);
        }

        // True only for exactly "Y"; null, empty, "y" and "N" all give false.
        isSMSNeed = TextUtils.isEmpty(mDetail.getIsSmsReceived())?false:mDetail.getIsSmsReceived().equals("Y")?true:false;

        // The label becomes get_coupon when an SMS is needed or the coupon must be received;
        // otherwise the layout's own text stays.
        if(isSMSNeed){
            tvShowToUse.setText(isSMSNeed?R.string.get_coupon:R.string.show_to_use);
        }else if(mDetail.isNeedReceived()){
            tvShowToUse.setText(!mDetail.isNeedReceived()?R.string.show_to_use:R.string.get_coupon);
        }
	}

    /**
     * Picks the single-shop or multi-shop layout by the branch count and wires its taps. For one
     * branch it shows the name, the address (a tap opens the map) and a dial button. For two or
     * more it shows the name with the shop count, and a tap opens BranchShopActivity with the
     * whole list. A null or empty list leaves both containers as they are and returns null.
     */
    private BranchShop setShopAndBrand(){
        BranchShop mBranchShop = null;
        View rlSingle = findViewById(R.id.multi_container);
        View singleContainer = findViewById(R.id.single_container);
        final String shopHead = TextUtils.isEmpty(mDetail.getShopName())?"":mDetail.getShopName();
        final List<BranchShop> branchShops = mDetail.getBranchShops();

        if(branchShops!=null && branchShops.size()>0) {
            if (1 == branchShops.size()) {
                rlSingle.setVisibility(View.GONE);
                singleContainer.setVisibility(View.VISIBLE);
                ImageView iv = (ImageView)findViewById(R.id.iv_plaza_phone);
                mBranchShop = branchShops.get(0);
                // The shop name is put directly before the branch name, so "Cafe" and "East Rd"
                // give "CafeEast Rd" with no separator.
                setText(R.id.tv_plaza_name,shopHead+mBranchShop.getName());
                setText(R.id.tv_address,mBranchShop.getAddress());

                findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMap(shopHead,shopHead,MapUtils.buildMapArguments(branchShops));
                    }
                });
                final String phone = mBranchShop.getPhone();
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PhoneDialUtils.dialPhoneNumber(CouponDetailActivity.this, phone);
                    }
                });
            }else{
                rlSingle.setVisibility(View.VISIBLE);
                singleContainer.setVisibility(View.GONE);
                findViewById(R.id.multi_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CouponDetailActivity.this,BranchShopActivity.class);
                        intent.putExtra("cn.synevel.community.android.extra.map_plaza",shopHead);
                        intent.putParcelableArrayListExtra("cn.synevel.community.android.extra.map_branch_plaza_list",MapUtils.buildMapArguments(branchShops));
                        startActivity(intent);
                    }
                });
                    // For 3 branches the label is the shop name followed by num_shop formatted
                    // with 3.
                    setText(R.id.tv_multi,shopHead+getString(R.string.num_shop,branchShops.size()));
            }
        }
        return mBranchShop;
    }

    final void showSendMobilePhone(){
            // The dialog is filled in with the stored number, and the number chosen goes to
            // sendSms.
            DialogUtils.showSendMobilePhone(CouponDetailActivity.this,defaultPrefs.couponMobile().get(),new DialogUtils.PhoneNumberChoosedListener() {
                @Override
                public void onChoosedNumber(String phoneNumber) {
                    sendSms(phoneNumber);
                }
            });
    }

    void sendSms(final String phoneNumber){

        remoteServiceProcessor.process(this, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                // NumberUtils.toLong yields 0 for a null or non-numeric id, so in that case the
                // SMS call names coupon 0.
                RemoteClientFactory.preferentialRestClient().sendDazhe88Sms(NumberUtils.toLong(couponId), phoneNumber);
                // The number is saved only after the SMS call returns without throwing.
                defaultPrefs.couponMobile().put(phoneNumber);
                return null;
            }

            @Override
            public void renderUi(Object value) {
                ToastUtil.show(CouponDetailActivity.this,"短信已发送！");
            }
        });


    }



}
