/*
 * Wraps one image path string in a Serializable object with a getter, a setter and a reflective
 * toString printing ImagePath[imagePath=value].
 */
package cn.synevel.community.dto.mall;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ImagePath implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
