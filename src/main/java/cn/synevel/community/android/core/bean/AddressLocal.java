/*
 * Address bean that wraps the persisted address record, adds a "latitude,longitude" string and
 * defines equality by address text and coordinates only. The id, name and chosen flag never affect
 * equals or hashCode, so two records that differ only in those fields count as the same entry in
 * sets and maps.
 */
package cn.synevel.community.android.core.bean;

import android.text.TextUtils;

import org.apache.commons.lang3.ObjectUtils;

public class AddressLocal extends cn.synevel.community.android.persistence.dao.AddressLocal{
	
	public AddressLocal(){}
	
	/**
	 * Copies every field of a persisted record through the superclass constructor.
	 */
	public AddressLocal(cn.synevel.community.android.persistence.dao.AddressLocal local){
		super(local.getId(), local.getName(), local.getAddress(), 
				local.getLatitude(), local.getLongitude(), local.getIsChoosed());
	}

	/**
	 * For latitude 31.2 and longitude 121.5 this gives "31.2,121.5".
	 */
	public String getLatLon(){
		return getLatitude() + "," + getLongitude();
	}
	
	@Override
	public boolean equals(Object o) {
		// The instanceof check means a plain persisted record is never equal to this subclass.
		if (o == null || !(o instanceof AddressLocal)){
			return false;
		}
		AddressLocal cs = (AddressLocal)o;
		return isEqual(super.getAddress(), cs.getAddress()) && 
				ObjectUtils.equals(super.getLatitude(), cs.getLatitude()) && 
				ObjectUtils.equals(super.getLongitude(), cs.getLongitude());
	}
	
	@Override
	public int hashCode() {
		// A null or empty address hashes to 0, so both match isEqual treating them as equal.
		int result = TextUtils.isEmpty(super.getAddress()) ? 0 : super.getAddress().hashCode();
		result = 31 * result + ObjectUtils.hashCode(super.getLatitude());
		result = 31 * result + ObjectUtils.hashCode(super.getLongitude());
		return result;
	}
	
	/**
	 * Null and "" count as equal; otherwise the strings must match exactly.
	 */
	static boolean isEqual(String s1, String s2){  
	    return (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) || (!TextUtils.isEmpty(s1) && s1.equals(s2)); 
	}


}
