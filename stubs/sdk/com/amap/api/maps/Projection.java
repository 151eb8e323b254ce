// Stand-in for the AMap 3D map SDK (a renderer that can't run here): screen <-> LatLng conversion
// computed from the camera and the MapView's size with Web-Mercator math (a world of 256 * 2^zoom px,
// no tilt or rotation).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private static final double MAX_LAT = 85.0511287798;
    private final AMap map;

    Projection(AMap map) { this.map = map; }

    // Normalised Mercator coordinates: x and y in [0, 1], y = 0 at the north edge.
    static double x(double lng) { return (lng + 180.0) / 360.0; }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lng(double x) { return x * 360.0 - 180.0; }

    static double lat(double y) {
        return 90.0 - 360.0 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    static double worldSize(float zoom) { return 256.0 * Math.pow(2, zoom); }

    public Point toScreenLocation(LatLng p) {
        LatLng t = map.getCameraPosition().target;
        double s = worldSize(map.getCameraPosition().zoom);
        double dx = x(p.longitude) - x(t.longitude);
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        double dy = y(p.latitude) - y(t.latitude);
        return new Point((int) Math.round(dx * s + map.width() / 2.0),
                (int) Math.round(dy * s + map.height() / 2.0));
    }

    public LatLng fromScreenLocation(Point p) { return fromScreen(p.x, p.y); }

    LatLng fromScreen(double sx, double sy) {
        LatLng t = map.getCameraPosition().target;
        double s = worldSize(map.getCameraPosition().zoom);
        double nx = x(t.longitude) + (sx - map.width() / 2.0) / s;
        double ny = y(t.latitude) + (sy - map.height() / 2.0) / s;
        return new LatLng(lat(ny), lng(nx));
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.width(), h = map.height();
        LatLng farLeft = fromScreen(0, 0), farRight = fromScreen(w, 0);
        LatLng nearLeft = fromScreen(0, h), nearRight = fromScreen(w, h);
        LatLngBounds bounds = LatLngBounds.builder().include(farLeft).include(farRight)
                .include(nearLeft).include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
