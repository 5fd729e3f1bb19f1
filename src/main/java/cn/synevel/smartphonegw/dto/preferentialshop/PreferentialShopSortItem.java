/*
 * Holds a type and a name as plain mutable strings behind getters and setters, and toString prints
 * both, with unset fields shown as null.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

public class PreferentialShopSortItem {

	private String type;
	private String name;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "PreferentialShopSortItem [type=" + type + ", name=" + name + "]";
	}

}
