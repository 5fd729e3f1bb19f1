/*
 * Holds a Long id that may stay null, a name and an int count that starts at 0, with setters that
 * accept any value.
 */
package cn.synevel.smartphonegw.dto;

public class ShopClass2FacetItem {

	private Long id;
	private String name;
	private int num;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public String toString() {
		return "ShopClass2FacetItem [id=" + id + ", name=" + name + ", num=" + num + "]";
	}

}
