/*
 * Aggregates three lists, advertisements, product categories and tuanItems, into one holder so
 * they travel together; each list is stored and returned by reference, and any may be null if
 * never set.
 */
package cn.synevel.community.dto.mall;

import cn.synevel.community.dto.common.Advertisement;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class HomeInfo {
	private List<Advertisement> advertisements;
	private List<ProductCategory> categories;
	private List<Item> tuanItems;

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public List<ProductCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<ProductCategory> categories) {
		this.categories = categories;
	}

	public List<Item> getTuanItems() {
		return tuanItems;
	}

	public void setTuanItems(List<Item> tuanItems) {
		this.tuanItems = tuanItems;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
