/*
 * Holds three result counts for a promotion search, for plazas, merchandise and brands. Each is a
 * primitive int, so it reads 0 until its setter runs, and toString prints all three.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

public class PromotionSearchResultCount {

	private int plazaCnt;

	private int merchandiseCnt;

	private int brandCnt;

	public int getPlazaCnt() {
		return plazaCnt;
	}

	public int getMerchandiseCnt() {
		return merchandiseCnt;
	}

	public int getBrandCnt() {
		return brandCnt;
	}

	public void setPlazaCnt(int plazaCnt) {
		this.plazaCnt = plazaCnt;
	}

	public void setMerchandiseCnt(int merchandiseCnt) {
		this.merchandiseCnt = merchandiseCnt;
	}

	public void setBrandCnt(int brandCnt) {
		this.brandCnt = brandCnt;
	}

	@Override
	public String toString() {
		return "PromotionSearchResultCount [plazaCnt=" + plazaCnt + ", merchandiseCnt=" + merchandiseCnt + ", brandCnt=" + brandCnt + "]";
	}

}
