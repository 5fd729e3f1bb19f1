package cn.synevel.community.android.core.eventbus;

public class LocateEvent {

    public String address;
    public double latitude;
    public double longitude;

    public LocateEvent(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
