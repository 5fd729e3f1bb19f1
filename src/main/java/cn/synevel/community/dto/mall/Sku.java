package cn.synevel.community.dto.mall;

import cn.synevel.community.dto.URL;
import cn.synevel.community.dto.pay.Order;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@SuppressWarnings("serial")
@URL("primaryImagePath,cm-mall")
public class Sku implements Serializable {

	private Long tid;
	private Long itemId;
	private Integer originPrice;
	private Integer price;
	private String barcode;
	private Integer num;
	private Boolean status;
	private Integer quantity;
	private String primaryImagePath;
	private String title;
	private String propValName;
	private Integer saveMoney;
	private String storeName;
	private String storePhone;
	private Item item;
	private List<Order> orders;
	private boolean supportApplyNoReasonRefund;
	private boolean supportApplyRefund;
	private String refundStatus;
	private String refundStatusName;

	private String priceYuan;
	private String originPriceYuan;
	private String saveMoneyYuan;

	public String getRefundStatusName() {
		if (StringUtils.equals(this.refundStatus, "APPLYING")) {
			return "";
		} else if (StringUtils.equals(this.refundStatus, "PROCESSING") || StringUtils.equals(this.refundStatus, "AGREE")
				|| StringUtils.equals(this.refundStatus, "FAILURE")) {
			return "";
		} else if (StringUtils.equals(this.refundStatus, "SUCCESS")) {
			return "";
		} else {
			return "";
		}
	}

	public void setRefundStatusName(String refundStatusName) {
		this.refundStatusName = refundStatusName;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}


	public String getOriginPriceYuan() {
		// 转成元
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format((originPrice == null ? 00.00 : originPrice / 100.00));
	}

	public String getPriceYuan() {
		// 转成元
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format((price == null ? 00.00 : price / 100.00));
	}

	public String saveMoneyYuan() {
		// 转成元
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format((saveMoney == null ? 00.00 : saveMoney / 100.00));
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStorePhone() {
		return storePhone;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}

	public String getPrimaryImagePath() {
		return primaryImagePath;
	}

	public void setPrimaryImagePath(String primaryImagePath) {
		this.primaryImagePath = primaryImagePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public String getPropValName() {
		return propValName;
	}

	public void setPropValName(String propValName) {
		this.propValName = propValName;
	}

	public Integer getSaveMoney() {
		return saveMoney;
	}

	public void setSaveMoney(Integer saveMoney) {
		this.saveMoney = saveMoney;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public Integer getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(Integer originPrice) {
		this.originPrice = originPrice;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public boolean isSupportApplyNoReasonRefund() {
		return supportApplyNoReasonRefund;
	}

	public void setSupportApplyNoReasonRefund(boolean supportApplyNoReasonRefund) {
		this.supportApplyNoReasonRefund = supportApplyNoReasonRefund;
	}

	public boolean isSupportApplyRefund() {
		return supportApplyRefund;
	}

	public void setSupportApplyRefund(boolean supportApplyRefund) {
		this.supportApplyRefund = supportApplyRefund;
	}

	@Override
	public String toString() {
		return  ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
