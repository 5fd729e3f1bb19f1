/*
 * Describes one reservation option as five text fields: a logo URL, two reservation URLs kept
 * apart as a WAP and a web variant, a title and a website name. Getters and setters store and
 * return the values unchanged, with no checks, and toString lists all five fields, with
 * websiteName printed second rather than in declaration order.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

public class Reservation {
	private String logoUrl;
	private String reservationWapUrl;
	private String reservationWebUrl;
	private String title;
	private String websiteName;
	
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getWebsiteName() {
		return websiteName;
	}
	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}
	public String getReservationWapUrl() {
		return reservationWapUrl;
	}
	public void setReservationWapUrl(String reservationWapUrl) {
		this.reservationWapUrl = reservationWapUrl;
	}
	public String getReservationWebUrl() {
		return reservationWebUrl;
	}
	public void setReservationWebUrl(String reservationWebUrl) {
		this.reservationWebUrl = reservationWebUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		return "Reservation [logoUrl=" + logoUrl + ", websiteName="
				+ websiteName + ", reservationWapUrl=" + reservationWapUrl
				+ ", reservationWebUrl=" + reservationWebUrl + ", title="
				+ title + "]";
	}
	
}
