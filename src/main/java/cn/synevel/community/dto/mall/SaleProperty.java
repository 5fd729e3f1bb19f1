/*
 * Groups several PropertyValue entries under one propName.
 */
package cn.synevel.community.dto.mall;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleProperty implements Serializable {
	private static final long serialVersionUID = 1L;
	private String propName;
	/**
	 * propVal holds a List of PropertyValue here, while PropertyValue and ItemReview declare
	 * propVal as a String, so the same name means different types across these classes.
	 */
	private List<PropertyValue> propVal;

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public List<PropertyValue> getPropVal() {
		return propVal;
	}

	public void setPropVal(List<PropertyValue> propVal) {
		this.propVal = propVal;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
