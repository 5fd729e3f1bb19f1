/*
 * Holds two address choices for the whole app: a current-location entry that location updates keep
 * changing, and an optional entry the user picks. A single lazily created instance keeps both.
 * Readers get the user's pick when there is one and fall back to the current location otherwise.
 */
package cn.synevel.community.android.core.service;

import android.content.Context;
import android.text.TextUtils;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.AddressLocal;

public class AddressManager {

    /**
     * Created once in the constructor and then changed in place, so every caller that holds this
     * reference sees later location updates.
     */
    private AddressLocal addressCurrentLocation;

    /**
     * Null until selectAddress is called, and null again after selectAddress(null).
     */
    private AddressLocal addressSelected;

    private static AddressManager instance = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AddressManager getInstance() {
        if (instance == null) {
            instance = new AddressManager();
        }
        return instance;
    }

    private AddressManager() {
        addressCurrentLocation = new AddressLocal();
    }

    /**
     * Overwrites the name with the localized title on each call before returning the shared
     * object.
     */
    public AddressLocal getCurrentLocationAddress(Context context) {
        addressCurrentLocation.setName(context.getString(R.string.current_location_title));
        return addressCurrentLocation;
    }

    /**
     * An empty or null address keeps the last known address text, while the coordinates are always
     * replaced.
     */
    public void setCurrentPoint(double latitude, double longitude, String address) {
        if(!TextUtils.isEmpty(address)){
            addressCurrentLocation.setAddress(address);
        }
        addressCurrentLocation.setLatitude(latitude);
        addressCurrentLocation.setLongitude(longitude);
    }

    /**
     * Unlike the three-argument form, this sets the address even when it is empty or null.
     */
    public void setCurrentPoint(String address) {
        addressCurrentLocation.setAddress(address);
    }

    public void selectAddress(AddressLocal addressLocal){
        this.addressSelected = addressLocal;
    }

    public AddressLocal getAddressSelected(){
        // With nothing selected, this returns the current-location object itself.
        return addressSelected == null ? addressCurrentLocation : addressSelected;
    }

    public boolean isSelected(AddressLocal addressLocal){
        // Compares with equals against the effective selection, so with no pick this tests against
        // the current-location entry.
        return getAddressSelected().equals(addressLocal);
    }
}
