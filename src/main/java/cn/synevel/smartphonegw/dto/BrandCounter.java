/*
 * Mutable bean for a brand's counter: name, number, phone, floor, the BranchPlaza it sits in and a
 * class-2 name. Each accessor reads or writes one field.
 */
package cn.synevel.smartphonegw.dto;

import cn.synevel.smartphonegw.dto.promotion.plaza.BranchPlaza;

public class BrandCounter {

	private String name;
	/**
	 * The counter number is a String, so leading zeros and non-digit characters survive as given.
	 */
	private String num;
	private String phone;
	private String plazaFloor;  
	/**
	 * Holds a reference to a whole BranchPlaza object, not an id; getter and setter share that
	 * same object.
	 */
	private BranchPlaza branchPlaza;
	private String plazaClass2Name;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPlazaFloor() {
		return plazaFloor;
	}
	public void setPlazaFloor(String plazaFloor) {
		this.plazaFloor = plazaFloor;
	}
	public BranchPlaza getBranchPlaza() {
		return branchPlaza;
	}
	public void setBranchPlaza(BranchPlaza branchPlaza) {
		this.branchPlaza = branchPlaza;
	}
	public String getPlazaClass2Name() {
		return plazaClass2Name;
	}
	public void setPlazaClass2Name(String plazaClass2Name) {
		this.plazaClass2Name = plazaClass2Name;
	}
	
	@Override
	public String toString() {
		// branchPlaza is concatenated through its own toString, and a null field prints as "null".
		return "BrandCounter [name=" + name + ", num=" + num + ", phone="
				+ phone + ", plazaFloor=" + plazaFloor + ", branchPlaza="
				+ branchPlaza + ", plazaClass2Name=" + plazaClass2Name + "]";
	}
	
	
}
