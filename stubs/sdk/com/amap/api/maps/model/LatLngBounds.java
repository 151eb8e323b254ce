// Stand-in for the AMap 3D map SDK (a renderer that can't run here): a south-west / north-east box
// (a box with west > east crosses the 180th meridian).
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() { return new Builder(); }

    public boolean contains(LatLng p) {
        if (p == null || p.latitude < southwest.latitude || p.latitude > northeast.latitude) return false;
        double w = southwest.longitude, e = northeast.longitude;
        return w <= e ? p.longitude >= w && p.longitude <= e : p.longitude >= w || p.longitude <= e;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLngBounds)) return false;
        LatLngBounds b = (LatLngBounds) o;
        return southwest.equals(b.southwest) && northeast.equals(b.northeast);
    }

    @Override
    public int hashCode() { return 31 * southwest.hashCode() + northeast.hashCode(); }

    @Override
    public String toString() { return "southwest=" + southwest + ", northeast=" + northeast; }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng p) {
            if (p == null) return this;
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (south > north) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
