/*
 * Groups the pieces of a home view: a privilege string, an AirQualityTemp value, one TopInfo entry
 * and a list of Advertisement objects. Each piece is set on its own, and none depends on another.
 */
package cn.synevel.community.dto.propertymgmt;

import cn.synevel.community.dto.common.Advertisement;
import cn.synevel.community.dto.other.AirQualityTemp;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class HomeInfo {
	private String privilege;
	private AirQualityTemp airQualityTemp;
	private TopInfo topInfo;
	private List<Advertisement> advertisements;

	/**
	 * Static nested holder for an infoId and a title. It can be built without a HomeInfo instance,
	 * as new HomeInfo.TopInfo().
	 */
	public static class TopInfo {
		private Integer infoId;
		private String title;

		public Integer getInfoId() {
			return infoId;
		}

		public void setInfoId(Integer infoId) {
			this.infoId = infoId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public AirQualityTemp getAirQualityTemp() {
		return airQualityTemp;
	}

	public void setAirQualityTemp(AirQualityTemp airQualityTemp) {
		this.airQualityTemp = airQualityTemp;
	}

	public TopInfo getTopInfo() {
		return topInfo;
	}

	public void setTopInfo(TopInfo topInfo) {
		this.topInfo = topInfo;
	}

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	/**
	 * TopInfo has no toString override, so the topInfo field prints here as Object's default
	 * class-name-and-hash text rather than its fields.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
