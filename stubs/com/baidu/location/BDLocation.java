// Stand-in for the Baidu location SDK (not served): one location fix.
package com.baidu.location;

public class BDLocation {
    /** 161: a fix from the network (the stand-in reports no other kind). */
    private static final int TYPE_NETWORK_LOCATION = 161;

    private final String time;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    BDLocation(String time, double latitude, double longitude, String province, String city) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return TYPE_NETWORK_LOCATION;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
