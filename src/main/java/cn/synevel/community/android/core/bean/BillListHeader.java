package cn.synevel.community.android.core.bean;

/**
 * 账单列表的分组头：账单列表按月份分组（month），确认缴费列表按类型分组（type, typeIcon）；sumCharge 为该组合计（元）
 */
public class BillListHeader {

    private String month;
    private String type;
    private int typeIcon;
    private float sumCharge;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(int typeIcon) {
        this.typeIcon = typeIcon;
    }

    public float getSumCharge() {
        return sumCharge;
    }

    public void setSumCharge(float sumCharge) {
        this.sumCharge = sumCharge;
    }
}
