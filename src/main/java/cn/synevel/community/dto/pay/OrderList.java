/*
 * Pairs one page of Order objects with a primitive lastPage flag.
 */
package cn.synevel.community.dto.pay;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderList {
	private List<Order> orderList;
	private boolean lastPage;

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}

	/**
	 * Like ItemConsultList, this uses a get getter on a primitive boolean; an unset flag reads
	 * false.
	 */
	public boolean getLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
