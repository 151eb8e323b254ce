// Stand-in for the AMap location SDK (a device that can't run here): one fix as delivered by
// AMapLocationClient (an android.location.Location plus address, city, city code and error code).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    String address = "", city = "", cityCode = "";
    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";

    public AMapLocation(String provider) { super(provider); }

    public String getAddress() { return address; }

    public String getCity() { return city; }

    public String getCityCode() { return cityCode; }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }
}
