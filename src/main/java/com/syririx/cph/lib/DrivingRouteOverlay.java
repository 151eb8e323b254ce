/*
 * Draws one driving route on an AMap map as a polyline of fixed color and width when it is
 * constructed, and keeps the Polyline so removeFromMap can take it off later.
 */
package com.syririx.cph.lib;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * 地图上的一条驾车路线: 创建时画出折线, removeFromMap 把它去掉。
 */
public class DrivingRouteOverlay {
    private static final int ROUTE_COLOR = Color.parseColor("#4d8eff");
    private static final float ROUTE_WIDTH = 18f;

    private Polyline mPolyline;

    public DrivingRouteOverlay(AMap aMap, List<LatLng> points) {
        mPolyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(ROUTE_WIDTH).color(ROUTE_COLOR));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            // Cleared so that a second removeFromMap call does nothing.
            mPolyline = null;
        }
    }
}
