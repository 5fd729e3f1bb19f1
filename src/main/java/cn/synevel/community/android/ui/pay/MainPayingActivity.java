/*
 * Runs the checkout screen: it takes an order amount, lets the user pick a payment channel and
 * hands the payment to that channel. init shows the amount and, for fee orders of type W, loads
 * the room's bill list to fill in the fee rate of each channel. clickPay resolves the channel
 * through getPayType and may first show a fee dialog. It then calls startPay when no order exists
 * yet, or goes straight to sendPayRequest for an existing mOrder. startPay creates the order on
 * the server and stores it in mOrder and app.mOrder before calling sendPayRequest. Success is
 * detected in mHandler, onActivityResult or onResume, and each of them calls notifySuccess to
 * report the status and navigate away.
 */
package cn.synevel.community.android.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.config.Config;
import cn.synevel.community.android.core.enumeration.OrderPageType;
import cn.synevel.community.android.core.enumeration.OrderType;
import cn.synevel.community.android.core.enumeration.PayResultType;
import cn.synevel.community.android.core.enumeration.PayType;
import cn.synevel.community.android.core.eventbus.PayFinishEvent;
import cn.synevel.community.android.core.remote.BackgroundRemoteService;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.mall.OrderCommitSuccessActivity_;
import cn.synevel.community.android.ui.mall.OrderCommitSuccessItem;
import cn.synevel.community.android.ui.mall.OrderConfirmActivity;
import cn.synevel.community.android.ui.propertymgmt.BillListActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersActivity_;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.widget.BaseRadioGroup;
import cn.synevel.community.dto.pay.CreateItemOrderRequest;
import cn.synevel.community.dto.pay.CreateItemOrderResponse;
import cn.synevel.community.dto.pay.CreateOrderRequest;
import cn.synevel.community.dto.pay.Order;
import cn.synevel.community.dto.propertymgmt.BillList;
import cn.synevel.community.dto.propertymgmt.Room;

import com.alipay.sdk.app.i;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.a_2;
import com.unionpay.uppay.PayActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.pay_main_activity)
public class MainPayingActivity extends BaseActionBarActivity {

    private static final String TAG = "MainPayingActivity";
    /**
     * Kept as a field so the anonymous callbacks can pass the activity as a Context or cast it to
     * Activity.
     */
    Context context = this;

    IWXAPI api;
    /**
     * Set by clickIcbc and recomputed by getPayType on each pay click, then read again inside
     * async callbacks, so changing it while a request is running changes which branch renderUi
     * takes.
     */
    PayType payType;
    @Extra
    Room room;

    @Bean
    RemoteServiceProcessor<Map<String, Object>> payRemoteServiceProcessor;
    @Bean
    RemoteServiceProcessor<Object> orderRemoteServiceProcessor;
    @Bean
    RemoteServiceProcessor<BillList> billListBusinessProcessor;
    /**
     * Rates of each channel from the bill list, as fractions of the amount (the display multiplies
     * them by 100 to show a percent); each pm* field is the property's share for the same channel
     * and is subtracted from the channel rate.
     */
    private Double wxRate;
    private Double alipayRate;
    private Double unionRate;
    private Double pmWXRate;
    private Double pmUnionRate;
    private Double pmAliPayRate;
    /**
     * Rates of the channel currently chosen, copied by getPayType; they stay null for non-fee
     * orders and are cleared for the ICBC channels, which keeps the fee dialog from showing.
     */
    private Double ratePay;
    private Double ratePM;
    /**
     * Last status code that validateAlipayResult parsed from an Alipay result string.
     */
    private String mResultCode = null;

    @ViewById(R.id.rb_weixin)
    RadioButton wxPay;
    @ViewById(R.id.rb_icbc)
    RadioButton icbcPay;
    @ViewById(R.id.icbc_right_image)
    ImageButton icbcRightImage;
    @ViewById(R.id.icbc_layout)
    RelativeLayout icbcLayout;
    @ViewById(R.id.tv_pay_go)
    TextView tvPay;
    @ViewById(R.id.text_amountpay)
    TextView amountPay;
    @ViewById(R.id.icbc_subtitle)
    TextView icbcSubtitle;
    @ViewById(R.id.text_wxpay_rate)
    TextView textWXPayRate;
    @ViewById(R.id.text_icbc_rate)
    TextView textIcbcRate;
    @ViewById(R.id.text_unionpay_rate)
    TextView textUnionRate;
    @ViewById(R.id.text_alipay_rate)
    TextView textAlipayRate;
    @ViewById(R.id.radioGroup_methodpay)
    BaseRadioGroup mRadioGroup;
    @ViewById
    View screen;

    /**
     * Order amount in cents: every display divides it by 100.0, so 12345 shows as 123.45.
     */
    @Extra
    int totalAmount;
    /**
     * Present for property orders, which are created with createOrders; when it is null,
     * itemRequest is sent instead and the order is an item order.
     */
    @Extra
    CreateOrderRequest request;
    /**
     * Only checked for null, in setOrderPageType, to tell an item detail page apart from the
     * shopping cart.
     */
    @Extra
    Long itemId;
    @Extra
    CreateItemOrderRequest itemRequest;
    /**
     * When passed in, the order already exists, so paying skips startPay and the page counts as
     * the order list.
     */
    @Extra
    Order mOrder;
    /**
     * Filled only by the item order path of startPay; notifySuccess reads it to build the item for
     * the success page.
     */
    CreateItemOrderResponse mItemOrderResponse;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage runs there even though the Alipay result is sent from a worker
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj is the raw result string stored by the Alipay worker thread; msg.what is not
            // examined.
            String resultStatus = (String) msg.obj;

            // 校验支付宝返回结果，成功则通知支付完成
            if (validateAlipayResult(resultStatus)) {
                notifySuccess();
            }
        }

        ;
    };

    /**
     * True only for type W orders, as set in init; it enables the fee dialog in clickPay and is
     * passed on to the ICBC pay screen.
     */
    boolean isFee = false;
    /**
     * Set to PageOrderList only when mOrder came in as an extra; notifySuccess then returns to the
     * order list instead of the success page.
     */
    OrderPageType orderPageType = null;

    @AfterViews
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The API is registered with the configured app id before sendPayRequest sends any pay
        // request through it.
        api = WXAPIFactory.createWXAPI(context, Config.getAppIdForWX());
        api.registerApp(Config.getAppIdForWX());

        amountPay.setText("¥ " + NumberFormatUtil.format2(totalAmount / 100.0, 2));
        // Checks rb_icbc by default, so getPayType resolves to ICBC unless the user picks another
        // radio button.
        icbcPay.setChecked(true);

        // An existing order means no order creation and no bill list load; otherwise a type W
        // request, compared ignoring case, is a fee order whose rates come from the room's bill
        // list.
        if (mOrder != null) {
            orderPageType = OrderPageType.PageOrderList;
        } else {
            if (request != null && StringUtils.equalsIgnoreCase(request.getOrderType(), OrderType.W.name())) {
                isFee = true;
                billListBusinessProcessor.process((Activity) context, false, new DefaultRemoteService<BillList>() {
                    @Override
                    public BillList sendRequest() {
                        return RemoteClientFactory.pmRestClient().getBillList(room.getTid(), 0);
                    }

                    @Override
                    public void renderUi(BillList result) {
                        fillRate(result);
                    }
                });
            }
            // screen is made visible only on this path, where no order was passed in.
            screen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the request's order type to the page the flow came from and stores it in
     * app.mOrderPageType. W gives PageBill, and P gives PageItemDetail when itemId is set or
     * PageShopingCat otherwise; any other type, or a null request, stores null. Unlike init, this
     * comparison is case-sensitive.
     */
    void setOrderPageType() {

        OrderPageType pageType = null;

        if (request != null) {

            if (StringUtils.equals(request.getOrderType(), OrderType.W.name())) {
                pageType = OrderPageType.PageBill;
            } else if (StringUtils.equals(request.getOrderType(), OrderType.P.name())) {
                if (itemId != null) {
                    pageType = OrderPageType.PageItemDetail;
                } else {
                    pageType = OrderPageType.PageShopingCat;
                }

            }

        }

        app.mOrderPageType = pageType;
    }

    /**
     * Toggles the selection of the ICBC arrow image; getPayType checks that selection first, so
     * while it is selected ICBC wins over any checked radio button.
     */
    @Click(R.id.icbc_layout)
    void clickIcbc() {
        icbcRightImage.setSelected(!icbcRightImage.isSelected());
        if (icbcRightImage.isSelected()) {
            payType = PayType.ICBC;
        } else {
            payType = null;
        }
    }

    /**
     * The order of checks matters. A missing Weixin app stops the flow first. Next, a fee order
     * whose net fee is over one cent needs confirmation in a dialog. Only then does payment start.
     * Example: ratePay 0.006, ratePM 0.002 and totalAmount 10000 give (0.006 - 0.002) * 10000 =
     * 40, which is above 1, so the dialog is shown.
     */
    @Click(R.id.tv_pay_go)
    void clickPay() {
        // Refreshes payType from the current UI state and, for fee orders, also refreshes ratePay
        // and ratePM.
        getPayType();
        if (payType != null) {
            if (payType == PayType.WEIXIN
                    && !api.isWXAppInstalled()) {
                ToastUtil.show(context, "请先安装微信App");
            } else
            if (isFee && ratePay != null && ratePay > 0.0 && (ratePay - (ratePM != null ? ratePM : 0.0)) * totalAmount > 1) {//物业费支付有手续费时需要提示用户

                // The dialog's confirm button makes the same choice between startPay and
                // sendPayRequest as the branches below.
                showInformation();
            } else
            if (mOrder == null) {
                // No order exists yet, so it must be created on the server before the pay
                // parameters can be requested.
                startPay();
            } else {
                sendPayRequest();
            }
        }
    }

    /**
     * If neither the image nor any listed radio button is selected, payType keeps the value it had
     * before.
     */
    private void getPayType() {
        if (icbcRightImage.isSelected()) {
            payType = PayType.ICBC;
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_weixin) {
            payType = PayType.WEIXIN;
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_alipay) {
            payType = PayType.ALIPAY;
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_unionpay) {
            payType = PayType.UNIONPAY;
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_icbc) {
            payType = PayType.ICBC;
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_icbc_wap) {
            payType = PayType.ICBC_WAP;
        }
        // Rates are copied only for fee orders; the ICBC channels carry no fee, so they clear the
        // rates of a channel chosen before.
        if (request != null && StringUtils.equals(request.getOrderType(), OrderType.W.name())) {

            if (payType == PayType.WEIXIN) {
                ratePay = wxRate;
                ratePM = pmWXRate;

            } else if (payType == PayType.ALIPAY) {

                ratePay = alipayRate;
                ratePM = pmAliPayRate;
            } else if (payType == PayType.UNIONPAY) {
                ratePay = unionRate;
                ratePM = pmUnionRate;
            } else {
                ratePay = null;
                ratePM = null;
            }
        }
    }

    /**
     * Reports the paid order to the server in the background, posts a PayFinishEvent on the
     * default EventBus and then leaves for a result screen. It needs mOrder to be set, and on the
     * item order path outside the order list it also needs mItemOrderResponse from startPay.
     */
    final void notifySuccess() {
        remoteServiceProcessor.process(MainPayingActivity.this, new BackgroundRemoteService() {
            @Override
            public Object sendRequest() {
                return RemoteClientFactory.payRestClient().notifyStatus(mOrder.getOrderNo());
            }
        });
        EventBus.getDefault().post(new PayFinishEvent());
        //check orderType

        Intent intent = null;
        // A property request returns to the bill list; otherwise an order opened from the order
        // list returns there, and a new item order opens the commit success page.
        if (request != null) { //bill
            intent = new Intent(MainPayingActivity.this, BillListActivity_.class);
        } else {//order


            if (orderPageType != null && orderPageType == OrderPageType.PageOrderList) {

                ToastUtil.show(this, "支付成功");
                intent = new Intent(MainPayingActivity.this, UserMyOrdersActivity_.class);
            } else {

                OrderCommitSuccessItem orderCommitSuccessItem = new OrderCommitSuccessItem();
                orderCommitSuccessItem.orderId = mItemOrderResponse.getOrderId();
                orderCommitSuccessItem.orderNumbers = mItemOrderResponse.getRealOrderNos();
                orderCommitSuccessItem.totalAmout = totalAmount / 100.0;
                orderCommitSuccessItem.payType = OrderConfirmActivity.PayType.online;
                intent = new Intent(MainPayingActivity.this, OrderCommitSuccessActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.order.success", orderCommitSuccessItem);
            }
        }

        // CLEAR_TOP brings an existing instance of the target to the top and removes the
        // activities above it, and finish drops this screen so Back does not return to payment.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A success is acted on when the shared app state holds PageOk on return to this screen;
        // the value is cleared on every resume, so each success is notified only once.
        if (app.mOrderPageType != null && app.mOrderPageType == OrderPageType.PageOk) {
            notifySuccess();
        }
        app.mOrderPageType = null;

    }

    /**
     * Builds the fee confirmation text from payType, ratePay and ratePM; ratePay must be non-null,
     * which clickPay ensures before it shows the dialog. Example with totalAmount 10000, ratePay
     * 0.006 and ratePM 0.002: the fee is 100.0 * 0.006 = 0.6 yuan, the property pays 100.0 * 0.002
     * = 0.2, and the total is 100 + 0.6 - 0.2 = 100.4.
     */
    private String createInforomation() {
        StringBuffer sb = new StringBuffer();
        sb.append(payType.getChnName()).append("将收取").append(ratePay * 100).append("%");
        sb.append("的手续费计");
        sb.append(NumberFormatUtil.format2(totalAmount / 100.0 * ratePay, 2)).append("元\n");

        // The property share line and the minus term appear only when ratePM is above zero, and
        // the total treats a null ratePM as 0.
        if (ratePM != null && ratePM > 0.0) {
            sb.append("物业为您承担").append(NumberFormatUtil.format2(totalAmount / 100.0 * ratePM, 2)).append("元\n");
        }

        sb.append("您将支付").append(NumberFormatUtil.format2(totalAmount / 100.0, 2));
        sb.append("+").append(NumberFormatUtil.format2(totalAmount / 100.0 * ratePay, 2));

        if (ratePM != null && ratePM > 0) {
            sb.append("-").append(NumberFormatUtil.format2(totalAmount / 100.0 * ratePM, 2));
        }

        sb.append("=")
                .append(NumberFormatUtil.format2(totalAmount / 100.0 + (totalAmount / 100.0 * ratePay - totalAmount / 100.0 * (ratePM != null ? ratePM : 0.0)), 2));
        sb.append("元");
        return sb.toString();
    }

    /**
     * Confirming repeats the last step of clickPay: it creates the order first when mOrder is
     * null, and otherwise requests payment for the existing order.
     */
    void showInformation() {
        DialogUtils.showCommonDialog(this, getResources().getString(R.string.kindlyremind),
                createInforomation(),
                getResources().getString(R.string.pay_goto), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOrder == null) {
                            startPay();
                        } else {
                            sendPayRequest();
                        }
                    }
                }
                , getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the pay_result string extra and compares it, ignoring case, with the UnionPay
        // codes of PayResultType. Success notifies, cancel and fail show a toast, and anything
        // else is logged; a null data intent is ignored.
        if (data != null) {
            String str = (String) data.getExtras().get("pay_result");
            if (str.equalsIgnoreCase(PayResultType.UINON_PAY_SUCCESS.getCode())) {
                notifySuccess();
            } else if (str.equalsIgnoreCase(PayResultType.UINON_PAY_CANCEL.getCode())) {
                ToastUtil.show(context, "支付操作取消！");
            } else if (str.equalsIgnoreCase(PayResultType.UINON_PAY_FAIL.getCode())) {
                ToastUtil.show(context, "支付失败！");
            } else {
                Logger.error(TAG, "参数错误");
            }
        }
    }

    /**
     * Creates the order through orderRemoteServiceProcessor and turns the response into mOrder in
     * renderUi. The cast there relies on the same request != null test as sendRequest: a property
     * request returns an Order, and an item request returns a CreateItemOrderResponse.
     */
    final void startPay() {
        orderRemoteServiceProcessor.process(MainPayingActivity.this, true, new DefaultRemoteService<Object>() {
            @Override

            public Object sendRequest() {
                return request != null ? RemoteClientFactory.orderRestClient().createOrders(request) :
                        RemoteClientFactory.orderRestClient().createItemOrders(itemRequest);
            }

            @Override
            public void renderUi(Object order) {
                if (request != null) { //from property
                    mOrder = (Order) order;
                    app.loadUserInfo();

                } else {   //item order
                    CreateItemOrderResponse itemOrderResponse = (CreateItemOrderResponse) order;
                    // Item orders get a local Order that holds the server's order number, the
                    // screen's totalAmount as total charge and the order id as tid, which are the
                    // values sendPayRequest and notifySuccess read.
                    Order or = new Order();
                    or.setOrderNo(itemOrderResponse.getOrderNo());
                    or.setTotalCharge(totalAmount);
                    or.setTid(itemOrderResponse.getOrderId());
                    mOrder = or;
                    mItemOrderResponse = itemOrderResponse; //keep this value
                }
                // Shares the order through app; sendPayRequest is called only after mOrder is set.
                app.mOrder = mOrder;
                sendPayRequest();
            }
        });
    }

    /**
     * ICBC needs no server call here and opens IcbcPayingActivity_ with an OrderCommitSuccessItem
     * built from mOrder and the fee flag. Every other channel first asks the server for its
     * parameters, sending the order number and the enum name of payType. renderUi then hands the
     * reply to the matching branch.
     */
    final void sendPayRequest() {

        if (payType == PayType.ICBC) {
            OrderCommitSuccessItem orderCommitSuccessItem = new OrderCommitSuccessItem();
            orderCommitSuccessItem.orderId = mOrder.getTid();
            // orderNumbers stays null for property orders and for orders opened from the order
            // list, since only the item path of startPay sets mItemOrderResponse.
            orderCommitSuccessItem.orderNumbers = mItemOrderResponse != null ? mItemOrderResponse.getRealOrderNos() : null;
            orderCommitSuccessItem.totalAmout = totalAmount / 100.0;
            orderCommitSuccessItem.orderPayNumber = mOrder.getOrderNo();
            orderCommitSuccessItem.payType = OrderConfirmActivity.PayType.online;
            Intent intent = new Intent(MainPayingActivity.this, IcbcPayingActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.order.created", orderCommitSuccessItem);
            intent.putExtra("cn.synevel.community.android.extra.data", isFee);
            startActivity(intent);

        } else {
            payRemoteServiceProcessor.process((Activity) context, true, new DefaultRemoteService<Map<String, Object>>() {

                @Override
                public Map<String, Object> sendRequest() {

                    return RemoteClientFactory.payRestClient().requestPay("application/json", mOrder.getOrderNo(), payType.name());
                }

                @Override
                public void renderUi(final Map<String, Object> map) {
                    // 微信支付
                    if (payType == PayType.WEIXIN) {
                        // Any failure while reading the response map or building the request, such
                        // as a missing key, is caught, logged and shown as a toast instead of
                        // crashing.
                        try {
                            Map<String, String> mapRsp = (Map<String, String>) map.get("response");
                            api.sendReq(createWeixinPayRequest(mapRsp));
                        } catch (Exception e) {
                            Logger.error("MainPayingActivity", e.getMessage());
                            ToastUtil.show(context, "微信支付发生失败，请重试");
                        }
                    }
                    // 银联支付
                    else if (payType == PayType.UNIONPAY) {
                        a_2.a((Activity) context, PayActivity.class,
                                null, null, map.get("response").toString().trim(), Config.getUnionPayMode());
                    } else if (payType == PayType.ALIPAY) {
                        // 支付宝支付

                        Thread payThread = new Thread() {
                            // This runs on a worker thread; the returned string is wrapped in a
                            // Message and passed to mHandler, which validates it on the main
                            // thread and calls notifySuccess from there.
                            public void run() {
                                super.run();
                                // 这里是从服务器获取的支付参数
                                String str = (String) map.get("response");
                                i alipayPayTask = new i(MainPayingActivity.this);

                                // 这里调的是支付宝的包
                                String pay = alipayPayTask.a(str);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = pay;

                                mHandler.sendMessage(msg);
                            }

                        };

                        payThread.start();
                    } else if (payType == PayType.ICBC_WAP) {
                        // For ICBC_WAP the five fields sit at the top level of the map rather than
                        // under response, and they are passed unchanged as string extras to
                        // IcbcWapPayActivity_.
                        String interfaceName = (String) map.get("interfaceName");
                        String interfaceVersion = (String) map.get("interfaceVersion");
                        String tranData = (String) map.get("tranData");
                        String merSignMsg = (String) map.get("merSignMsg");
                        String merCert = (String) map.get("merCert");
                        Intent intent = new Intent(MainPayingActivity.this, IcbcWapPayActivity_.class);
                        intent.putExtra("interfaceName", interfaceName);
                        intent.putExtra("interfaceVersion", interfaceVersion);
                        intent.putExtra("tranData", tranData);
                        intent.putExtra("merSignMsg", merSignMsg);
                        intent.putExtra("merCert", merCert);
                        startActivity(intent);
                    } else {
                        // Reached only when payType is none of the channels handled above.
                        Logger.debug(TAG, "参数错误");
                    }
                }
            });
        }
    }

    /**
     * Copies the server's fields into a PayReq by exact key name, with prepayid in lower case
     * unlike the other keys. A missing key throws a NullPointerException, which the caller
     * catches. extData carries the order number.
     */
    final PayReq createWeixinPayRequest(Map<String, String> mapRsp) {
        PayReq request = new PayReq();
        request.appId = Config.getAppIdForWX();
        request.partnerId = mapRsp.get("partnerId").toString();
        request.prepayId = mapRsp.get("prepayid").toString();
        request.nonceStr = mapRsp.get("nonceStr").toString();
        request.timeStamp = mapRsp.get("timeStamp").toString();
        request.packageValue = mapRsp.get("packageValue").toString();
        request.sign = mapRsp.get("sign").toString();
        request.extData = mOrder.getOrderNo().toString();
        return request;
    }

    /**
     * Stores the three channel rates and the property's matching shares from the bill list, then
     * sets the label of each channel. The no-rate text in color c5 is shown when the rate is null
     * or zero, is not above the property share, or the net rate times totalAmount is under 0.01.
     * Otherwise the label shows the red net percentage and fee. Example: wxRate 0.006, pmWXRate
     * 0.001 and totalAmount 10000 give 0.5% and (60 - 10) / 100 = 0.5 yuan.
     */
    final void fillRate(BillList billList) {
        //1.fill the rate;
        try {
            wxRate = billList.getWeixinPayRate();
            unionRate = billList.getUnionPayRate();
            alipayRate = billList.getAliPayRate();
            pmWXRate = billList.getCommunity().getWeixinRate();

            pmUnionRate = billList.getCommunity().getUnionpayRate();
            pmAliPayRate = billList.getCommunity().getAlipayRate();


            //for weixinpay
            if (billList.getWeixinPayRate() == null
                    || billList.getWeixinPayRate() == 0
                    || wxRate - pmWXRate <= 0) {
                textWXPayRate.setText(context.getString(R.string.pay_norate));
                textWXPayRate.setTextColor(context.getResources().getColor(R.color.c5));
            } else
            if ((wxRate - pmWXRate) * totalAmount < 0.01) { //clean the text.
                textWXPayRate.setText(context.getString(R.string.pay_norate));
                textWXPayRate.setTextColor(context.getResources().getColor(R.color.c5));
            } else {
                textWXPayRate.setTextColor(context.getResources().getColor(R.color.red));
                textWXPayRate.setText("需支付手续费率" + NumberFormatUtil.format2((wxRate - pmWXRate) * 100, 2)
                        + "%计:¥" + NumberFormatUtil.format2((totalAmount * wxRate - totalAmount * pmWXRate) / 100, 2));
            }

            //for union pay
            if (billList.getUnionPayRate() == null
                    || billList.getUnionPayRate() == 0
                    || unionRate - pmUnionRate <= 0) {
                textUnionRate.setText(context.getString(R.string.pay_norate));
                textUnionRate.setTextColor(context.getResources().getColor(R.color.c5));
            } else if ((unionRate - pmUnionRate) * totalAmount < 0.01) {
                textUnionRate.setText(context.getString(R.string.pay_norate));
                textUnionRate.setTextColor(context.getResources().getColor(R.color.c5));
            } else {
                textUnionRate.setText("需支付手续费率" + NumberFormatUtil.format2((unionRate - pmUnionRate) * 100, 2)
                        + "%计：¥" + NumberFormatUtil.format2((totalAmount * unionRate - totalAmount * pmUnionRate) / 100, 2));
                textUnionRate.setTextColor(context.getResources().getColor(R.color.red));
            }

            //for alipay
            if (billList.getAliPayRate() == null || billList.getAliPayRate() == 0
                    || alipayRate - pmAliPayRate <= 0) {
                textAlipayRate.setText(context.getString(R.string.pay_norate));
                textAlipayRate.setTextColor(context.getResources().getColor(R.color.c5));
            } else if ((alipayRate - pmAliPayRate) * totalAmount < 0.01) {
                textAlipayRate.setText(context.getString(R.string.pay_norate));
                textAlipayRate.setTextColor(context.getResources().getColor(R.color.c5));
            } else {
                textAlipayRate.setText("需支付手续费率" + NumberFormatUtil.format2((alipayRate - pmAliPayRate) * 100, 2)
                        + "%计：¥" + NumberFormatUtil.format2((totalAmount * alipayRate - totalAmount * pmAliPayRate) / 100, 2));
                textAlipayRate.setTextColor(context.getResources().getColor(R.color.red));
            }
        } catch (Exception e) {

        } finally {
            // Any exception, such as one from unboxing a null rate in a subtraction, skips the
            // remaining labels, but this block still makes all three visible.
            textWXPayRate.setVisibility(View.VISIBLE);
            textUnionRate.setVisibility(View.VISIBLE);
            textAlipayRate.setVisibility(View.VISIBLE);
        }

    }

    // 只解析支付宝返回结果的第一段，取出resultStatus
    final boolean validateAlipayResult(String resultInfo) {
        // Returns true only for the success or processing codes. The network error and fail codes
        // show a toast, and any other code, or input that splits into no segments, returns false
        // with no message.
        boolean ret = false;
        String[] resultParams = StringUtils.split(resultInfo, ";");
        for (int i = 0; i < resultParams.length; i++) {
            String resultParam = resultParams[i];
            if (resultParam.toLowerCase().contains("resultstatus")) {
                // The + 1 starts just after the first {, and the end is the first }, so a segment
                // resultStatus={X} yields X.
                int startIndex = StringUtils.indexOf(resultParam, "{") + 1;
                int endIndex = StringUtils.indexOf(resultParam, "}");
                mResultCode = StringUtils.substring(resultParam, startIndex, endIndex);
                if (StringUtils.equals(mResultCode, PayResultType.ALIPAY_PAY_SUCCESS.getCode()) ||
                        StringUtils.equals(mResultCode, PayResultType.ALIPAY_PAY_PROCESSING.getCode())) {
                    ret = true;
                } else if (StringUtils.equals(mResultCode, PayResultType.ALIPAY_PAY_NETWORK_ERROR.getCode())) {
                    ToastUtil.show(this, "网络错误，支付失败！");
                } else if (StringUtils.equals(mResultCode, PayResultType.ALIPAY_PAY_FAIL.getCode())) {
                    ToastUtil.show(this, "支付失败！");
                }
            }
            break;
        }

        return ret;
    }
}
