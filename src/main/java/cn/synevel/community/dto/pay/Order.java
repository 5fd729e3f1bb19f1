/*
 * Holds one order: ids, Integer money amounts, status and pay type codes with their names, contact
 * and address text, four dates, the store, and lists of Sku and PropertyBill. Besides plain
 * accessors, getTotalChargeYuan derives a display string from totalCharge. toString reflects over
 * fields only, so that derived string never appears in it. Serializing an Order also writes the
 * store and both lists, which needs every element to be serializable.
 */
package cn.synevel.community.dto.pay;

import cn.synevel.community.dto.mall.OnlineStore;
import cn.synevel.community.dto.mall.Sku;
import cn.synevel.community.dto.propertymgmt.PropertyBill;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long tid;
	private Long orderNo;
	/**
	 * Stored as an integer count of hundredths: getTotalChargeYuan divides it by 100, so 1999 is
	 * shown as 19.99.
	 */
	private Integer totalCharge;
	private Integer freight;
	private Integer countItem;
	/**
	 * Codes and display names sit in separate fields, orderStatus with orderStatusName and payType
	 * with payTypeName, and nothing here keeps each pair consistent.
	 */
	private String orderStatus;
	private String orderStatusName;
	private String payType;
	private String payTypeName;
	private String tradeNo;
	private String buyerMessage;
	private String contactName;
	private String contactPhone;
	private String consigneeAddress;
	/**
	 * Any of the four dates may be null, and the getters return the stored Date instances, so
	 * callers that modify one change this order.
	 */
	private Date createDate;
	private Date payDate;
	private Date deliverDate;
	private Date finishDate;
	private OnlineStore onlineStore;
	private List<Sku> skus;
	private List<PropertyBill> propertyBillList;

	/**
	 * Computed on each call and never stored, with a fresh DecimalFormat each time, so no
	 * formatter instance is shared between calls or threads.
	 */
	public String getTotalChargeYuan() {
		// 转成元
		DecimalFormat df = new DecimalFormat("0.##");
		// Dividing by 100.00 forces double arithmetic, and the 0.## pattern drops trailing zeros
		// and keeps at most two decimals: 1999 gives 19.99, 1250 gives 12.5, 100 gives 1, and null
		// takes the 00.00 branch, plain 0.0, which formats as 0. The decimal separator follows the
		// default locale, so some locales show a comma.
		return df.format(totalCharge == null ? 00.00 : totalCharge / 100.00);
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Long getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Long orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(Integer totalCharge) {
		this.totalCharge = totalCharge;
	}

	public Integer getFreight() {
		return freight;
	}

	public void setFreight(Integer freight) {
		this.freight = freight;
	}

	public Integer getCountItem() {
		return countItem;
	}

	public void setCountItem(Integer countItem) {
		this.countItem = countItem;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getBuyerMessage() {
		return buyerMessage;
	}

	public void setBuyerMessage(String buyerMessage) {
		this.buyerMessage = buyerMessage;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public Date getDeliverDate() {
		return deliverDate;
	}

	public void setDeliverDate(Date deliverDate) {
		this.deliverDate = deliverDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public OnlineStore getOnlineStore() {
		return onlineStore;
	}

	public void setOnlineStore(OnlineStore onlineStore) {
		this.onlineStore = onlineStore;
	}

	public List<Sku> getSkus() {
		return skus;
	}

	public void setSkus(List<Sku> skus) {
		this.skus = skus;
	}

	public List<PropertyBill> getPropertyBillList() {
		return propertyBillList;
	}

	public void setPropertyBillList(List<PropertyBill> propertyBillList) {
		this.propertyBillList = propertyBillList;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
