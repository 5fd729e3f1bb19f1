package cn.synevel.community.dto.mall;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ItemImage implements Serializable {
	private static final long serialVersionUID = -4627217725335937486L;
	private String propVal;
	private Long propValId;
	private List<ImagePath> imagePaths;

	public String getPropVal() {
		return propVal;
	}

	public void setPropVal(String propVal) {
		this.propVal = propVal;
	}

	public Long getPropValId() {
		return propValId;
	}

	public void setPropValId(Long propValId) {
		this.propValId = propValId;
	}

	public List<ImagePath> getImagePaths() {
		return imagePaths;
	}

	public void setImagePaths(List<ImagePath> imagePaths) {
		this.imagePaths = imagePaths;
	}

	@Override
	public String toString() {
		return  ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
