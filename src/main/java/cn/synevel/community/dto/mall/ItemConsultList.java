/*
 * Pairs one page of ItemConsult entries with a lastPage flag.
 */
package cn.synevel.community.dto.mall;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ItemConsultList {
	private List<ItemConsult> itemConsultList;
	private boolean lastPage;

	public List<ItemConsult> getItemConsultList() {
		return itemConsultList;
	}

	public void setItemConsultList(List<ItemConsult> itemConsultList) {
		this.itemConsultList = itemConsultList;
	}

	/**
	 * Uses get rather than is for a primitive boolean; both are valid JavaBeans getter forms, and
	 * the flag reads false when never set.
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
