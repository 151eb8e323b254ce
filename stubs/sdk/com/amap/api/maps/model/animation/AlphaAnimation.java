// Stand-in for the AMap 3D map SDK (a renderer that can't run here): fades a marker's alpha from one
// value to another (Marker.startAnimation steps it).
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    private final float fromAlpha, toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() { return fromAlpha; }

    public float getToAlpha() { return toAlpha; }
}
