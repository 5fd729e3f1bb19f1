/*
 * Holds a Long id and a name set through setters, and toString gives e.g. "BrandCategory1 [id=3,
 * name=null]" when only the id is set.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

public class BrandCategory1 {

	private Long id;
	private String name;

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

	@Override
	public String toString() {
		return "BrandCategory1 [id=" + id + ", name=" + name + "]";
	}

}
