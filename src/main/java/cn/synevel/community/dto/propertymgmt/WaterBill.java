/*
 * Carries one water bill for a room: the two meter readings and their read dates, the usage, the
 * unit price and the total, the billing, due and payment dates, the payment method and the arrears
 * status. Every field is set and read through plain accessors. Nothing here computes usage from
 * the readings or the total from usage and price, so callers must keep those values consistent
 * themselves.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WaterBill implements Serializable {

    /**
     * Fixed so that serialized bills stay readable after recompiling; changing it makes bills
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 5438347193220789760L;

	private Integer tid; // 唯一表示

    private Float waterUsage; // 用水量

    private Float usage;

    private Float currentMeterReading; // 本期读表度数

    private Float priorMeterReading; // 上期读表度数

    private Float unitPrice; // 单价(元/吨)

    /**
     * Stored as given, with no conversion between cents and yuan here, unlike
     * SimpleBill.getChargeYuan, which divides its charge by 100.
     */
    private Float billCharge;// 合计金额(元)

    private Date lastReadDate;// 上期抄表日

    private Date currentReadDate;// 本期抄表日

    private Date billDate; // 出账日期

    private Date dueDate;// 到期日

    private Date payDate;// 缴费时间

    private String payMethod;// 缴费方式

    private String arrearsStatus;// 欠费状态

    private Room room;// 所属房间

    public String getArrearsStatus() {
        return arrearsStatus;
    }

    public void setArrearsStatus(String arrearsStatus) {
        this.arrearsStatus = arrearsStatus;
    }

    // 返回用水量
    public Float getUsage() {
        // Reads waterUsage rather than the usage field, so this always equals getWaterUsage and
        // only setWaterUsage changes it.
        return waterUsage;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    /**
     * Date values are stored and returned by reference, so changing a Date obtained from any of
     * these getters also changes this bill.
     */
    public Date getLastReadDate() {
        return lastReadDate;
    }

    public void setLastReadDate(Date lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    public Date getCurrentReadDate() {
        return currentReadDate;
    }

    public void setCurrentReadDate(Date currentReadDate) {
        this.currentReadDate = currentReadDate;
    }

    public Float getWaterUsage() {
        return waterUsage;
    }

    public void setWaterUsage(Float waterUsage) {
        this.waterUsage = waterUsage;
    }

    public Float getCurrentMeterReading() {
        return currentMeterReading;
    }

    public void setCurrentMeterReading(Float currentMeterReading) {
        this.currentMeterReading = currentMeterReading;
    }

    public Float getPriorMeterReading() {
        return priorMeterReading;
    }

    public void setPriorMeterReading(Float priorMeterReading) {
        this.priorMeterReading = priorMeterReading;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Float getBillCharge() {
        return billCharge;
    }

    public void setBillCharge(Float billCharge) {
        this.billCharge = billCharge;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }


    @Override
    public String toString() {
        // Reflection covers every instance field, the usage field included, and renders room
        // through its own toString.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
