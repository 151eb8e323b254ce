// Stand-in for the AMap location SDK (a device that can't run here): receives the fixes that
// AMapLocationClient delivers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
