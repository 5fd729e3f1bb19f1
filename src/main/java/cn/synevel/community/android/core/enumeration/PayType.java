/*
 * Payment method constants, each holding a Chinese display name returned by getChnName.
 */
package cn.synevel.community.android.core.enumeration;

/**
 * 这里定义了支付类型
 */
public enum PayType {

    ALIPAY("支付宝"),

    WEIXIN("微信支付"),

    UNIONPAY("银联"),

    ICBC("工行"),
    
    ICBC_WAP("工行WAP支付"),;

    /**
     * The display name is fixed per constant; use name() for a stable identifier.
     */
    private String chnName;

    private PayType(String chnName) {
        this.chnName = chnName;
    }

    public String getChnName() {
        return chnName;
    }
}
