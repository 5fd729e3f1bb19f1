// Stand-in for the Baidu location SDK's LocationClientOption: holds the options the app sets; the
// stand-in LocationClient's fix (from system properties) does not depend on them.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Battery_Saving }

    private String coorType;
    private boolean needAddress;
    private LocationMode locationMode;
    private String prodName;
    private int scanSpan;
    private boolean cacheDisabled;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }
}
