package cn.synevel.community.dto.mall;

import cn.synevel.community.dto.common.Advertisement;
import cn.synevel.community.dto.common.PageList;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StoreHomeInfo implements Serializable {
	private static final long serialVersionUID = 6425643334698385593L;
	private List<Advertisement> advertisements;
	private PageList<Item> items;

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public PageList<Item> getItems() {
		return items;
	}

	public void setItems(PageList<Item> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return  ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
