// Stand-in for the AMap search SDK (an outside server that can't run here): a coordinate value.
package com.amap.api.services.core;

/**
 * Unlike the AMap search SDK's LatLonPoint, this stub is not Parcelable, so it cannot be put into
 * an Intent or Bundle as one.
 */
public class LatLonPoint {
    private double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLonPoint)) return false;
        LatLonPoint p = (LatLonPoint) o;
        return Double.compare(latitude, p.latitude) == 0 && Double.compare(longitude, p.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() { return latitude + "," + longitude; }
}
