/*
 * Gathers everything about one brand at one branch plaza: the brand, the branch, its promotions,
 * long-term preferential offers and a count of special merchandise. Both lists start as empty
 * ArrayLists, so their getters return non-null lists until a setter replaces them. brand and
 * branchPlaza start null.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

import cn.synevel.smartphonegw.dto.promotion.plaza.BranchPlaza;
import cn.synevel.smartphonegw.dto.promotion.plaza.PreferentialContent;

import java.util.ArrayList;
import java.util.List;

public class BrandPromotionDetail {
	private BranchPlaza branchPlaza;
	private Brand brand;
	/**
	 * The getter returns this same list, so callers can append promotions to it directly without
	 * building a new list and calling setPromotions.
	 */
	private List<BrandPromotion> promotions = new ArrayList<BrandPromotion>();
	/**
	 * 长期优惠
	 */
	private List<PreferentialContent> longTermPreferentials = new ArrayList<PreferentialContent>();

	/**
	 * Primitive int, so a count that was never set reads as 0.
	 */
	private int specialMerchandiseNum;

	public Brand getBrand() {
		return brand;
	}

	public BranchPlaza getBranchPlaza() {
		return branchPlaza;
	}

	public List<BrandPromotion> getPromotions() {
		return promotions;
	}

	public List<PreferentialContent> getLongTermPreferentials() {
		return longTermPreferentials;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	public void setBranchPlaza(BranchPlaza branchPlaza) {
		this.branchPlaza = branchPlaza;
	}

	public void setPromotions(List<BrandPromotion> promotions) {
		this.promotions = promotions;
	}

	public void setLongTermPreferentials(
			List<PreferentialContent> longTermPreferentials) {
		this.longTermPreferentials = longTermPreferentials;
	}

	public int getSpecialMerchandiseNum() {
		return specialMerchandiseNum;
	}

	public void setSpecialMerchandiseNum(int specialMerchandiseNum) {
		this.specialMerchandiseNum = specialMerchandiseNum;
	}

	@Override
	public String toString() {
		return "BrandPromotionDetail [brand=" + brand + ", branchPlaza="
				+ branchPlaza + ", promotions=" + promotions
				+ ", longTermPreferentials=" + longTermPreferentials
				+ ", specialMerchandiseNum=" + specialMerchandiseNum + "]";
	}

	
	

}
