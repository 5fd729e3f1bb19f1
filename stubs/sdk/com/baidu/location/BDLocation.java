// Stand-in for the Baidu location SDK's BDLocation: one fix, filled by the stand-in LocationClient
// from system properties; the altitude is not known and reads 0.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;
    String district;
    String street;
    String streetNumber;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
