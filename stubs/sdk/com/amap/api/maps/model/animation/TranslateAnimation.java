// Stand-in for the AMap 3D map SDK (a renderer that can't run here): moves a marker towards a target
// point, by the interpolated fraction (Marker.startAnimation steps it; a marker fixed to a screen pixel
// moves in screen pixels and stays fixed).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) { this.target = target; }

    public LatLng getTarget() { return target; }
}
