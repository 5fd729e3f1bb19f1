/*
 * Lets the user rate and review every sku of one order, then posts all reviews in one request.
 * init takes the order from the application's mOrder. updataUI then inflates one review cell per
 * sku and builds a matching CreateItemReviewRequest, so mBody and mCells share indices with
 * order.getSkus(). The options-menu action calls commit, which checks every cell and copies its
 * rating and text into the request at the same index; only then does it call handleOrder. On
 * success the screen returns RESULT_OK with needRefresh set and closes.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.mall.CreateItemReviewRequest;
import cn.synevel.community.dto.mall.ItemReview;
import cn.synevel.community.dto.mall.Sku;
import cn.synevel.community.dto.pay.Order;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class UserMyOrdersCommentActivity extends BaseActionBarActivity{
    /**
     * Called from the options-menu handler for the commit item.
     */
    void clickOptionItem(){
        commit();
    }
    /**
     * Filled from the launching intent's extras; the review request itself uses mOrder.getTid().
     */
    long mOrderId;

    LinearLayout mLinearLayout;

    /**
     * Runs the review request and routes a successful result to renderUi.
     */
    RemoteServiceProcessor<List<ItemReview>> handleOrderProcessor;

    /**
     * Must run after mLinearLayout is bound and app is set, because updataUI adds cells to that
     * layout.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mOrder = app.mOrder;
        updataUI(mOrder);
    }



    CommunityApplication app;
    Order mOrder;
    /**
     * Built in sku order by updataUI, completed by commit, and sent as the request body.
     */
    ArrayList<CreateItemReviewRequest> mBody = new ArrayList<CreateItemReviewRequest>();
    ArrayList<OrderDetailProduct> mCells = new ArrayList<OrderDetailProduct>();
    /**
     * Each call only appends to mBody and mCells, so their indices line up with the skus only when
     * it runs once; a null order adds nothing.
     */
    private void updataUI(Order data) {

        if (data != null ){

            LayoutInflater mInflater = LayoutInflater.from(this);

            for (Sku sku: mOrder.getSkus()) {
                CreateItemReviewRequest requestBody = new CreateItemReviewRequest();
                // The ids come from the sku so each review belongs to its item; commit adds the
                // rating and text later.
                requestBody.setSkuId(sku.getTid());
                requestBody.setItemId(sku.getItemId());
                mBody.add(requestBody);

                View itemView = mInflater.inflate(R.layout.user_my_orders_comment_product, null);
                OrderDetailProduct cell = new OrderDetailProduct(itemView);
                mLinearLayout.addView(itemView);
                cell.updateUI(sku);
                mCells.add(cell);
            }

        }
    }

    void commit(){
        if (mOrder == null) {
            return;
        }

        // Stops at the first failing cell with a toast and sends nothing; requests for earlier
        // cells may already hold new values, which the next attempt overwrites.
        for (int i = 0; i < mOrder.getSkus().size(); i++) {
            OrderDetailProduct cell = mCells.get(i);
            if (cell.mReviewType == ReviewType.none){
                ToastUtil.show(this, "第"+(i+1)+"个商品还未选择评价哦");
                return;

            }else if (cell.inputView.getText().length() < 5){
                ToastUtil.show(this, "第"+(i+1)+"个商品至少需要5个字的评价内容哦");
                return;

            } else if (cell.inputView.getText().length() > 200) {
                ToastUtil.show(this, "您最多只能输入200个字哦");
                return;
            }
            CreateItemReviewRequest requestBody = mBody.get(i);
            // The rate is the ReviewType ordinal as text: good gives "1", meduim "2", bad "3".
            // none ("0") never gets here because the first check rejects it.
            requestBody.setReviewRate(cell.mReviewType.ordinal()+"");
            requestBody.setReviewContent(cell.inputView.getText().toString());
        }

            handleOrder();

    }


    void handleOrder() {

        // sendRequest posts the whole review list together with the order's tid; renderUi runs
        // only after a successful response.
        handleOrderProcessor.process(this, true, new DefaultRemoteService<List<ItemReview>>() {
            @Override
            public List<ItemReview> sendRequest() {
                return RemoteClientFactory.mallRestClient().postItemReview(mBody,mOrder.getTid());
            }

            @Override
            public void handleServerError(Activity activity, RetrofitError e) {
                super.handleServerError(activity, e);
            }

            @Override
            public void renderUi(List<ItemReview> data) {
                ToastUtil.show(UserMyOrdersCommentActivity.this, "评价成功");
                Intent intent = new Intent();
                // Set only on success, so the caller sees RESULT_OK with needRefresh only after
                // the request has returned.
                intent.putExtra("needRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }



        });
    }

    /**
     * The order of the constants matters because commit sends the ordinal as the review rate; none
     * marks a cell with no choice yet.
     */
    public enum ReviewType{
        none, good, meduim, bad,
    }

    /**
     * One per sku row; holds the chosen rating and the text field that commit reads.
     */
    class OrderDetailProduct {
        ArrayList<Button> buttons = new ArrayList<Button>(3);

        View.OnClickListener btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewType type = (ReviewType) v.getTag();
                // Tapping the already selected button changes nothing; tapping another makes it
                // the only selected one.
                if ( mReviewType != type){
                    setBtnSelected(type);
                    mReviewType = type;
                }
            }

        };
        public  ImageView primaryImage;
        public  TextView titleView;
        public  Button goodBtn;
        public  Button mediumBtn;
        public  Button badBtn;
        public  EditText inputView;
        public ReviewType mReviewType = ReviewType.none;


        public OrderDetailProduct(View itemView) {
            primaryImage = (ImageView) itemView.findViewById(R.id.order_detail_product_image);
            titleView = (TextView) itemView.findViewById(R.id.order_detail_product_title);
            goodBtn = (Button) itemView.findViewById(R.id.my_orders_comment_good);
            mediumBtn = (Button) itemView.findViewById(R.id.my_orders_comment_meduim);
            badBtn = (Button) itemView.findViewById(R.id.my_orders_comment_bad);
            inputView = (EditText) itemView.findViewById(R.id.my_orders_comment_edit);

            buttonsInit();

        }

        void buttonsInit() {
            goodBtn.setTag(ReviewType.good);
            mediumBtn.setTag(ReviewType.meduim);
            badBtn.setTag(ReviewType.bad);
            buttons.add(goodBtn);
            buttons.add(mediumBtn);
            buttons.add(badBtn);
            goodBtn.setOnClickListener(btnListener);
            mediumBtn.setOnClickListener(btnListener);
            badBtn.setOnClickListener(btnListener);
        }

        void setBtnSelected(ReviewType type) {
            for (Button btn : buttons) {
                // The tags hold enum constants, so an identity comparison is enough.
                if (btn.getTag() == type) {
                    btn.setSelected(true);
                } else {
                    btn.setSelected(false);
                }
            }
        }

        void updateUI(Sku sku) {
            OtherUtils.setImageWithUrlStr(sku.getPrimaryImagePath(),primaryImage,R.drawable.default_image,"80");
            titleView.setText(sku.getTitle());

        }
    }

}
