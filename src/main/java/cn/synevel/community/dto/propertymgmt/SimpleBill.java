/*
 * Holds one month's usage, charge and bill month, and turns the stored charge (treated as
 * hundredths) into a display string; all state is set through plain setters.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SimpleBill implements Serializable {

    private static final long serialVersionUID = -5165228467789688992L;

    private Float usage; // 用电量

    private Float charge;// 合计金额(分)

    private String billMonth;// 账单月份

    // 将charge由分格式化为元
    public String getChargeYuan() {
        // The pattern prints at most two decimals and drops trailing zeros: a charge of 12345
        // gives "123.45", 1250 gives "12.5", 1200 gives "12", and a null charge gives "0".
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(charge == null ? 0.0 : (charge.floatValue() / 100.0));
    }

    public Float getUsage() {
        return usage;
    }

    public void setUsage(Float usage) {
        this.usage = usage;
    }

    public Float getCharge() {
        return charge;
    }

    public void setCharge(Float charge) {
        this.charge = charge;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
