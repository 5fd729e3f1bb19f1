/*
 * Parcelable map-marker model with chainable setters. Fields are package-private, so the CREATOR
 * fills them directly. The Parcel order must match in both directions: six strings (address, name,
 * id, phone, trafficRoute, plazaId), then four doubles (latitude, longitude, latitudeAbc,
 * longitudeAbc). The tag object is never written, so it comes back null after a parcel round trip.
 */
package cn.synevel.community.android.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图标记所用的数据模型
 */
public class MapPointData implements Parcelable {

	/**
	 * All fields default to null or 0.0 until a setter or the CREATOR fills them.
	 */
	String id, name, trafficRoute;
	String phone, address, plazaId;
	double latitude, longitude, latitudeAbc, longitudeAbc;
	
	Object tag;

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
	
	public String getPhone(){
		return phone;
	}
	
	/**
	 * Unlike the other setters, this returns the given string instead of this, so it cannot be
	 * used in a setter chain.
	 */
	public String setPhone(String str){
		phone = str;
		return str;
	}

	public String getTrafficRoute() {
		return trafficRoute;
	}

	public String getPlazaId() {
		return plazaId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitudeAbc() {
		return latitudeAbc;
	}

	public double getLongitudeAbc() {
		return longitudeAbc;
	}

	public MapPointData setPlazaId(String plazaId) {
		this.plazaId = plazaId;
		return this;
	}

	public MapPointData setAddress(String address) {
		this.address = address;
		return this;
	}

	public MapPointData setName(String name) {
		this.name = name;
		return this;
	}
	
	public MapPointData setId(String id) {
		this.id = id;
		return this;
	}

	public MapPointData setTrafficRoute(String trafficRoute) {
		this.trafficRoute = trafficRoute;
		return this;
	}

	public MapPointData setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}

	public MapPointData setLongitude(double longitude) {
		this.longitude = longitude;
		return this;
	}

	public MapPointData setLatitudeAbc(double latitudeAbc) {
		this.latitudeAbc = latitudeAbc;
		return this;
	}

	public MapPointData setLongitudeAbc(double longitudeAbc) {
		this.longitudeAbc = longitudeAbc;
		return this;
	}

	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The reads follow writeToParcel's order exactly; reordering either side shifts every later
	 * value.
	 */
	public static final Parcelable.Creator<MapPointData> CREATOR = new Parcelable.Creator<MapPointData>() {
		public MapPointData createFromParcel(Parcel in) {
			MapPointData start = new MapPointData();
			start.address = in.readString();
			start.name = in.readString();
			start.id = in.readString();
			start.phone = in.readString();
			start.trafficRoute = in.readString();
			start.plazaId = in.readString();
			start.latitude = in.readDouble();
			start.longitude = in.readDouble();
			start.latitudeAbc = in.readDouble();
			start.longitudeAbc = in.readDouble();
			return start;
		}

		public MapPointData[] newArray(int size) {
			return new MapPointData[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The tag field is never written here, so it does not survive parceling.
		dest.writeString(address);
		dest.writeString(name);
		dest.writeString(id);
		dest.writeString(phone);
		dest.writeString(trafficRoute);
		dest.writeString(plazaId);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(latitudeAbc);
		dest.writeDouble(longitudeAbc);
	}

	/**
	 * The tag is an in-memory attachment only; it is not part of the parceled state.
	 */
	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
