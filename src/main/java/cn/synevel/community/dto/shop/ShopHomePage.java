/*
 * Gathers what a shop home page needs into one serializable object: plain-text notifications,
 * advertisements, ShopCat1 entries and shortcuts. All four are lists stored by reference and null
 * until set, with no defaulting or validation.
 */
package cn.synevel.community.dto.shop;

import cn.synevel.community.dto.common.Advertisement;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShopHomePage implements Serializable {

	private static final long serialVersionUID = 2877604795068668798L;

	/**
	 * Each notification is a bare string with no further structure.
	 */
	private List<String> shopNotifications;

	private List<Advertisement> advertisements;

	private List<ShopCat1> shopCat1s;

    private List<ShopShortcut> shopShortcuts;


    public List<String> getShopNotifications() {
		return shopNotifications;
	}

	public void setShopNotifications(List<String> shopNotifications) {
		this.shopNotifications = shopNotifications;
	}

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public List<ShopCat1> getShopCat1s() {
		return shopCat1s;
	}

	public void setShopCat1s(List<ShopCat1> shopCat1s) {
		this.shopCat1s = shopCat1s;
	}

    public List<ShopShortcut> getShopShortcuts() {
        return shopShortcuts;
    }

    public void setShopShortcuts(List<ShopShortcut> shopShortcuts) {
        this.shopShortcuts = shopShortcuts;
    }

    @Override
	public String toString() {
		// Short-prefix style prints
		// ShopHomePage[shopNotifications=...,advertisements=...,shopCat1s=...,shopShortcuts=...],
		// rendering each list through its own toString.
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
