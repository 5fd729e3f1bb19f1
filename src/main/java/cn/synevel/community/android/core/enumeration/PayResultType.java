/*
 * Payment outcome and status constants, each paired with a code string returned by getCode. The
 * codes are not unique: "success" and "fail" each belong to two constants, so a lookup by code
 * alone cannot tell them apart.
 */
package cn.synevel.community.android.core.enumeration;

/**
 * 支付结果类型
 */
public enum PayResultType {
    // 付款成功
    PAY_COMMON_SUCCESS("success"),

    // 付款失败
    PAY_COMMON_FAIL("fail"),

    // 银联付款成功
    UINON_PAY_SUCCESS("success"),

    // 银联付款失败
    UINON_PAY_FAIL("fail"),

    // 付款取消
    UINON_PAY_CANCEL("cancel"),

    // 已付款
    PAY_STATUS_PAID("paid"),

    // 未付款
    PAY_STATUS_UNPAID("unpaid"),

    // 交易处理中
    PAY_STATUS_PROCESSING("processing"),

    /**
     * These five constants carry numeric codes kept as strings, so compare them with getCode as
     * strings, not as ints.
     */
    ALIPAY_PAY_SUCCESS("9000"),

    ALIPAY_PAY_PROCESSING("8000"),

    ALIPAY_PAY_FAIL("4000"),

    ALIPAY_PAY_CANCEL("6001"),

    ALIPAY_PAY_NETWORK_ERROR("6002");

    /**
     * The code is set once by the constructor and has no setter.
     */
    private String code;

    private PayResultType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
