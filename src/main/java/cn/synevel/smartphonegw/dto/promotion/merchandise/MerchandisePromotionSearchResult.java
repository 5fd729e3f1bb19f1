/*
 * Wraps one page of MerchandisePromotion results with a lastPage flag telling the caller whether
 * more pages follow; the list starts empty, so an unfilled result still iterates without a null
 * check.
 */
package cn.synevel.smartphonegw.dto.promotion.merchandise;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商品查询返回的数据
 *
 */
public class MerchandisePromotionSearchResult{
	private boolean lastPage;
	private List<MerchandisePromotion> merchandisePromotions = new ArrayList<MerchandisePromotion>();
	
	public boolean getLastPage() {
		return lastPage;
	}
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
	public List<MerchandisePromotion> getMerchandisePromotions() {
		return merchandisePromotions;
	}
	public void setMerchandisePromotions(List<MerchandisePromotion> merchandisePromotions) {
		this.merchandisePromotions = merchandisePromotions;
	}
	@Override
	public String toString() {
		// The label prints as isLastPage although the field is named lastPage.
		return "MerchandisePromotionSearchResult [isLastPage=" + lastPage + ", merchandisePromotions=" + merchandisePromotions + "]";
	}
	

}
