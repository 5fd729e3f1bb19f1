/*
 * Wraps one page of PreferentialMerchandise items plus a lastPage flag; the list starts as an
 * empty ArrayList, so it is non-null unless setMerchandises is given null.
 */
package cn.synevel.smartphonegw.dto.promotion.merchandise;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商品查询返回的数据
 *
 */
public class PreferentialMerchandiseSearchResult {
	private boolean lastPage;
	private List<PreferentialMerchandise> merchandises = new ArrayList<PreferentialMerchandise>();
	
	public boolean getLastPage() {
		return lastPage;
	}
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
	/**
	 * Returns the live list, so adding to it changes this result.
	 */
	public List<PreferentialMerchandise> getMerchandises() {
		return merchandises;
	}
	public void setMerchandises(List<PreferentialMerchandise> merchandises) {
		this.merchandises = merchandises;
	}
	@Override
	public String toString() {
		return "PreferentialMerchandiseSearchResult [isLastPage=" + lastPage + ", merchandises=" + merchandises + "]";
	}
	
	
}
