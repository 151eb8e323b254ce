// Stand-in for the AMap 3D map SDK (a renderer that can't run here): a camera change, applied by
// AMap to its in-memory camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int ZOOM_TO = 0, LATLNG = 1, LATLNG_ZOOM = 2, BOUNDS = 3;
    private final int kind;
    private final LatLng latLng;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height, padding;

    CameraUpdate(int kind, LatLng latLng, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.kind = kind;
        this.latLng = latLng;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    static float clampZoom(float z) { return Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, z)); }

    CameraPosition apply(CameraPosition c) {
        switch (kind) {
            case ZOOM_TO:
                return new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing);
            case LATLNG:
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            case LATLNG_ZOOM:
                return new CameraPosition(latLng, clampZoom(zoom), c.tilt, c.bearing);
            default:
                return fit(c);
        }
    }

    // Zoom that fits the bounds into (width - 2 padding) x (height - 2 padding) px, centred.
    private CameraPosition fit(CameraPosition c) {
        double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
        if (x2 < x1) x2 += 1;
        double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
        double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
        double zx = x2 > x1 ? Math.log(w / (256 * (x2 - x1))) / Math.log(2) : AMap.MAX_ZOOM;
        double zy = y2 > y1 ? Math.log(h / (256 * (y2 - y1))) / Math.log(2) : AMap.MAX_ZOOM;
        LatLng centre = new LatLng(Projection.lat((y1 + y2) / 2), Projection.lng((x1 + x2) / 2));
        return new CameraPosition(centre, clampZoom((float) Math.min(zx, zy)), c.tilt, c.bearing);
    }
}
