/*
 * Collects the last six digits of a bank card and a phone number, asks the pay REST client for a
 * dynamic password, then submits that password to pay the order passed in. Both requests share one
 * params map. resetParams fills the order number, community id and order kind once, and
 * sendValcode and submit overwrite type, card digits, phone and password before each call. A
 * successful code request starts a 59-second countdown through resend and resendTime, and
 * isSending blocks new requests until the countdown reaches zero. The card digits and phone are
 * saved in shared preferences and restored by init on the next visit.
 */
package cn.synevel.community.android.ui.pay;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.core.enumeration.OrderPageType;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.mall.OrderCommitSuccessItem;
import cn.synevel.community.android.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ICBC paying
 */
public class IcbcPayingActivity extends BaseActionBarActivity {
    TextView icbcSend;
    EditText icbcPassword;
    TextView icbcComfirm;
    TextView mTvSecondUnit;
    EditText icbcId;
    TextView mTvSecond;
    /**
     * Chooses the biz value in resetParams: true sends fee, false sends order.
     */
    boolean isFee;
    /**
     * Its orderPayNumber becomes the orderNo parameter, and resetParams reads it, so it must be
     * set before init runs.
     */
    OrderCommitSuccessItem mOrder;

    /**
     * Modes for setSendModeUi: 0 hides the countdown, and 1 shows it and restarts it at 59.
     */
    static int MODE_RESEND_VALID = 0;
    static int MODE_RESEND = 1;
    /**
     * Seconds left before another code can be requested; resendTime counts it down to zero.
     */
    int resendSecondRemain = 59;
    /**
     * True while a countdown is running; sendValcode returns at once while it is set.
     */
    boolean isSending = false;
    /**
     * Chooses the request type: the first code request sends EPAYAPPLY, and every later one sends
     * EPAYSUB.
     */
    boolean isFirst = true;
    private String mobile;
    EditText icbcPhone;

    RemoteServiceProcessor businessProcessor;
    String contentType = "application/json";

    enum IcbcPayType {
        EPAYAPPLY,
        EPAYSUB
    }

    enum IcbcOrderType {
        fee,//物业
        order//订单
    }

    enum IcbcParamKey {
        orderNo, //订单号
        type, //支付方式
        custAcctNo, //工行卡号后6位
        phone, //用户手机号码
        cId, //小区ID
        biz, //订单类型(物业和商城订单)
        password //验证码
    }

    /**
     * Shared-preference keys under which sendValcode stores the card digits and phone; init reads
     * them back.
     */
    final String KeyIcbcNumber = "IcbcNumber";
    final String KeyIcbcPhone = "IcbcPhone";
    /**
     * Request body shared by both requests; the same map object is sent each time, keyed by
     * IcbcParamKey names.
     */
    Map<String, Object> params = new HashMap<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called once the views are bound; resetParams runs first because it reads mOrder and the
     * community id.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        resetParams();

        String idCach = (String) SharedPreferencesUtils.getParam(IcbcPayingActivity.this, KeyIcbcNumber, "");
        // A saved card suffix is restored only when it has exactly six characters, the same length
        // sendValcode requires.
        if (idCach.length() == 6) {
            icbcId.setText(idCach);
        }

        String phoneCach = (String) SharedPreferencesUtils.getParam(IcbcPayingActivity.this, KeyIcbcPhone, "");
        // A saved phone is restored only when it is longer than one character.
        if (phoneCach.length() > 1) {
            icbcPhone.setText(phoneCach);
        }
    }

    /**
     * Validates the phone and card suffix, saves them, and asks the server for a dynamic password;
     * on code 1 the send button switches to countdown mode.
     */
    void sendValcode() {
        if (isSending)
            return;
        if (!InputValidator.getInstance().checkPhone(IcbcPayingActivity.this, icbcPhone, "请输入正确的手机号码！"))
            return;
        // Both this length check and checkMinLength must pass; a wrong length shows its own toast
        // and returns before checkMinLength runs.
        if (icbcId.getText().length() != 6) {
            ToastUtil.show(IcbcPayingActivity.this, "请输入正确的工商银行卡号后6位！");
            return;
        } else if (!InputValidator.getInstance().checkMinLength(IcbcPayingActivity.this, icbcId, 6, "请输入正确的工商银行卡号后6位！"))
            return;

        mobile = icbcPhone.getText().toString();
        if (isFirst) {
            params.put(IcbcParamKey.type.toString(), IcbcPayType.EPAYAPPLY.toString());
        } else {
            params.put(IcbcParamKey.type.toString(), IcbcPayType.EPAYSUB.toString());
        }
        params.put(IcbcParamKey.custAcctNo.toString(), icbcId.getText().toString());
        params.put(IcbcParamKey.phone.toString(), mobile);
        // The inputs are saved before the request, so they are kept even if it fails.
        SharedPreferencesUtils.setParam(this, KeyIcbcNumber, icbcId.getText().toString());
        SharedPreferencesUtils.setParam(this, KeyIcbcPhone, mobile);


        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                return RemoteClientFactory.payRestClient().requestPayIcbc(contentType, params);
            }

            @Override
            public void renderUi(Object response) {
                Map<String, String> result = (Map<String, String>) response;
                // Code 1 means the password was sent; any other code leaves isFirst and isSending
                // unchanged, so the user can retry at once.
                if (Integer.parseInt(result.get("code")) == 1) {
                    setSendModeUi(MODE_RESEND);
                    // In the subclass each tick runs a second later, so the counter and isSending
                    // set below are in place before the first tick.
                    resend();
                    isFirst = false;
                    resendSecondRemain = 59;
                    isSending = true;
                    ToastUtil.show(IcbcPayingActivity.this, "动态密码已发送！");
                }
                // The server msg is shown for every response, after the sent toast on success.
                ToastUtil.show(IcbcPayingActivity.this, result.get("msg"));
            }

            @Override
            public void onErrorFinished() {
                super.onErrorFinished();
                // isSending is set only once a code is sent, so an error leaves it clear.
                isSending = false;
            }
        });
    }

    /**
     * Fills every key with its starting value; type, card digits, phone and password start empty
     * and are overwritten before each request.
     */
    void resetParams() {
        params.put(IcbcParamKey.orderNo.toString(), mOrder.orderPayNumber.toString());
        params.put(IcbcParamKey.type.toString(), "");
        params.put(IcbcParamKey.custAcctNo.toString(), "");
        params.put(IcbcParamKey.phone.toString(), "");
        params.put(IcbcParamKey.cId.toString(), app.getCommunity().getTid().toString());
        params.put(IcbcParamKey.biz.toString(), isFee ? IcbcOrderType.fee.toString() : IcbcOrderType.order.toString());
        params.put(IcbcParamKey.password.toString(), "");
    }

    /**
     * Checks that the phone, password and card suffix are not empty, then submits the dynamic
     * password with type EPAYSUB.
     */
    void submit() {
        if (!InputValidator.getInstance().checkNotEmpty(IcbcPayingActivity.this, icbcPhone, "请输入手机号码！"))
            return;
        if (!InputValidator.getInstance().checkNotEmpty(IcbcPayingActivity.this, icbcPassword, "请输入动态密码！"))
            return;
        if (!InputValidator.getInstance().checkNotEmpty(IcbcPayingActivity.this, icbcId, "请输入工商银行卡号后6位！"))
            return;

        params.put(IcbcParamKey.type.toString(), IcbcPayType.EPAYSUB.toString());
        params.put(IcbcParamKey.custAcctNo.toString(), icbcId.getText().toString());
        params.put(IcbcParamKey.phone.toString(), icbcPhone.getText().toString());
        params.put(IcbcParamKey.password.toString(), icbcPassword.getText().toString());

        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                return RemoteClientFactory.payRestClient().requestPayIcbc(contentType, params);
            }

            @Override
            public void renderUi(Object response) {
                Map<String, String> result = (Map<String, String>) response;

                ToastUtil.show(IcbcPayingActivity.this, result.get("msg"));
                // On code 1 the app object is marked PageOk and this screen closes; other codes
                // leave the form open after the message toast.
                if (Integer.parseInt(result.get("code")) == 1) {
                    app.mOrderPageType = OrderPageType.PageOk;
                    IcbcPayingActivity.this.finish();
                }
            }

            @Override
            public void onErrorFinished() {
                super.onErrorFinished();
            }
        });
    }

    void resend() {
        resendTime();
    }

    /**
     * One countdown tick. At zero it clears isSending and restores the idle button; otherwise it
     * decrements the counter, shows the new value and schedules the next tick through resend.
     * Example: from 59 it shows 58, and after 59 ticks it reaches 0 and sending is allowed again.
     */
    void resendTime() {
        if (resendSecondRemain == 0) {
            isSending = false;
            setSendModeUi(MODE_RESEND_VALID);
        } else {
            resendSecondRemain--;
            mTvSecond.setText(String.valueOf(resendSecondRemain));
            resend();
        }
    }

    /**
     * Both modes set the same button text; only the visibility of the countdown views and the
     * counter reset differ.
     */
    final void setSendModeUi(int mode) {
        if (mode == MODE_RESEND_VALID) {
            icbcSend.setText("获取动态密码");
            mTvSecond.setVisibility(View.INVISIBLE);
            mTvSecondUnit.setVisibility(View.INVISIBLE);
        } else if (mode == MODE_RESEND) {
            icbcSend.setText("获取动态密码");
            mTvSecond.setVisibility(View.VISIBLE);
            mTvSecond.setText("59");
            mTvSecondUnit.setVisibility(View.VISIBLE);
            resendSecondRemain = 59;
        }
    }
}
