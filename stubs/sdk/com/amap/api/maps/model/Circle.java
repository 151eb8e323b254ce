// Stand-in for the AMap 3D map SDK (a renderer that can't run here): a circle kept in memory by AMap
// (made by AMap.addCircle only).
package com.amap.api.maps.model;

public class Circle {
    private LatLng center;
    private double radius;
    private final float strokeWidth, zIndex;
    private final int strokeColor, fillColor;

    protected Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
        strokeWidth = o.strokeWidth;
        zIndex = o.zIndex;
        strokeColor = o.strokeColor;
        fillColor = o.fillColor;
    }

    public void setCenter(LatLng center) { this.center = center; }

    public LatLng getCenter() { return center; }

    public void setRadius(double radius) { this.radius = radius; }

    public double getRadius() { return radius; }

    public float getStrokeWidth() { return strokeWidth; }

    public int getStrokeColor() { return strokeColor; }

    public int getFillColor() { return fillColor; }

    public float getZIndex() { return zIndex; }

    public void remove() { }
}
