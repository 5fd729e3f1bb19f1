/*
 * Holds an orderId, an orderNo and a list of realOrderNos, all Long values.
 */
package cn.synevel.community.dto.pay;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CreateItemOrderResponse {
	private Long orderId;
	private Long orderNo;
	/**
	 * realOrderNos is separate from the single orderNo, and this class does not relate them; the
	 * list may be null or empty.
	 */
	private List<Long> realOrderNos;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Long orderNo) {
		this.orderNo = orderNo;
	}

	public List<Long> getRealOrderNos() {
		return realOrderNos;
	}

	public void setRealOrderNos(List<Long> realOrderNos) {
		this.realOrderNos = realOrderNos;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
