/*
 * Applies for the refund of one SKU of an order. UserMyOrdersRefundActivity_ fills order and
 * skuIdx from the extras, binds the views and the submit menu item, then calls init. submit sends
 * the order, the SKU and the reason; on success the screen returns RESULT_OK, so the order detail
 * reloads and shows the refund status.
 */
package cn.synevel.community.android.ui.user;

import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.mall.ApplyRefundRequest;
import cn.synevel.community.dto.mall.Sku;
import cn.synevel.community.dto.pay.Order;

public class UserMyOrdersRefundActivity extends BaseActionBarActivity {

    Order order;

    /**
     * Position of the SKU to refund in order.getSkus().
     */
    int skuIdx;

    TextView tvTitle;

    TextView tvPrice;

    EditText editReason;

    RemoteServiceProcessor businessProcessor;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Sku sku = order.getSkus().get(skuIdx);
        tvTitle.setText(sku.getTitle());
        tvPrice.setText("价格:￥" + sku.getPriceYuan() + " 数量:" + sku.getQuantity());
    }

    void submit() {
        Sku sku = order.getSkus().get(skuIdx);
        // A refund without reason may leave the reason empty; any other refund needs one.
        if (!sku.isSupportApplyNoReasonRefund()
                && !InputValidator.getInstance().checkNotEmpty(this, editReason, "请输入退款原因！")) {
            return;
        }
        final ApplyRefundRequest request = new ApplyRefundRequest();
        request.setOrderId(order.getTid());
        request.setSkuId(sku.getTid());
        request.setReason(editReason.getText().toString().trim());
        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                RemoteClientFactory.orderRestClient().applyRefund(request);
                return null;
            }

            @Override
            public void renderUi(Object result) {
                ToastUtil.show(UserMyOrdersRefundActivity.this, "退款申请已提交！");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
