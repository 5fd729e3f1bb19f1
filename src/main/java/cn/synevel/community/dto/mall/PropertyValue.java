/*
 * Serializable name and value pair for one property, with a Long tid and a Boolean status; it is
 * the element type of ItemSku.skuPropertyList and SaleProperty.propVal.
 */
package cn.synevel.community.dto.mall;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PropertyValue implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long tid;
	private String propName;
	private String propVal;
	/**
	 * status is a Boolean wrapper, so it can be null as well as true or false.
	 */
	private Boolean status;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getPropVal() {
		return propVal;
	}

	public void setPropVal(String propVal) {
		this.propVal = propVal;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
