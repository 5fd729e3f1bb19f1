/*
 * Bundles a promotion detail with four lists shown beside it: merchandise and brand promotion
 * groups, special sales events and long-term interests. The two group lists share the nested
 * PromotionGroup type, which is a tag with a count. The interests use the nested LongTermInterest
 * type, which is a name with a card-interest text. No field is initialized, so each stays null
 * until its setter is called.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import java.util.List;

public class PlazaPromotionAndBranchPlaza {

	private PlazaPromotionDetail plazaPromotionDetail;

	/**
	 * Has the same element type as brandPromotionGroups; only the field tells merchandise groups
	 * from brand groups.
	 */
	private List<PromotionGroup> merchandisePromotionGroups;

	private List<PromotionGroup> brandPromotionGroups;

	private List<SpecialSalesEvent> specialSalesEventsTitles;

	private List<LongTermInterest> longTermInterests;

	public PlazaPromotionDetail getPlazaPromotionDetail() {
		return plazaPromotionDetail;
	}

	public void setPlazaPromotionDetail(PlazaPromotionDetail plazaPromotionDetail) {
		this.plazaPromotionDetail = plazaPromotionDetail;
	}

	public List<PromotionGroup> getMerchandisePromotionGroups() {
		return merchandisePromotionGroups;
	}

	public void setMerchandisePromotionGroups(List<PromotionGroup> merchandisePromotionGroups) {
		this.merchandisePromotionGroups = merchandisePromotionGroups;
	}

	public List<PromotionGroup> getBrandPromotionGroups() {
		return brandPromotionGroups;
	}

	public void setBrandPromotionGroups(List<PromotionGroup> brandPromotionGroups) {
		this.brandPromotionGroups = brandPromotionGroups;
	}

	public List<SpecialSalesEvent> getSpecialSalesEventsTitles() {
		return specialSalesEventsTitles;
	}

	public void setSpecialSalesEventsTitles(List<SpecialSalesEvent> specialSalesEventsTitles) {
		this.specialSalesEventsTitles = specialSalesEventsTitles;
	}

	public List<LongTermInterest> getLongTermInterests() {
		return longTermInterests;
	}

	public void setLongTermInterests(List<LongTermInterest> longTermInterests) {
		this.longTermInterests = longTermInterests;
	}

	@Override
	public String toString() {
		// Prints only plazaPromotionDetail. The four lists never appear in this text, so log lines
		// built from it will not show them.
		return "PlazaPromotionAndBranchPlaza [plazaPromotionDetail=" + plazaPromotionDetail + "]";
	}

	/**
	 * Static nested, so it can be created without an enclosing PlazaPromotionAndBranchPlaza
	 * instance.
	 */
	public static class PromotionGroup {

		private String groupTag;

		/**
		 * Primitive, so a group built without setCount reports 0.
		 */
		private int count;

		public String getGroupTag() {
			return groupTag;
		}

		public void setGroupTag(String groupTag) {
			this.groupTag = groupTag;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		@Override
		public String toString() {
			return "PromotionGroup [groupTag=" + groupTag + ", count=" + count + "]";
		}

	}

	public static class LongTermInterest {

		private String name;

		private String cardInterest;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCardInterest() {
			return cardInterest;
		}

		public void setCardInterest(String cardInterest) {
			this.cardInterest = cardInterest;
		}

		@Override
		public String toString() {
			return "LongTermInterest [name=" + name + ", cardInterest=" + cardInterest + "]";
		}

	}

}
