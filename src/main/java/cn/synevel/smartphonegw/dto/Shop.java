/*
 * Holds one mutable name string, and toString prints it, e.g. "Shop [name=null]" when unset.
 */
package cn.synevel.smartphonegw.dto;

public class Shop {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Shop [name=" + name + "]";
	}

}
