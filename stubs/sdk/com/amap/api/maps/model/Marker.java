// Stand-in for the AMap 3D map SDK (a renderer that can't run here): a marker's state in memory
// (position or fixed screen pixel, icons, object, title, visibility, zIndex, rotation, alpha).
// Made by AMap.addMarker only; the map handles its info window and removal. Animations step the
// marker's alpha or position on the main looper (16 ms frames) through the animation's interpolator.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

import java.util.ArrayList;

public class Marker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng position;
    private Point pixel; // set by setPositionByPixels: the marker stays at this screen point
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private final float anchorU, anchorV;
    private final int infoWindowOffsetX, infoWindowOffsetY;
    private float zIndex, rotateAngle, alpha = 1f;
    private boolean visible;
    private String title;
    private Object object;
    private Animation animation;
    private Runnable frames;

    protected Marker(AMap map, MarkerOptions o) {
        this.map = map;
        position = o.position;
        if (o.icon != null) icons.add(o.icon);
        title = o.title;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        zIndex = o.zIndex;
        visible = o.visible;
        infoWindowOffsetX = o.infoWindowOffsetX;
        infoWindowOffsetY = o.infoWindowOffsetY;
    }

    /** Called after a change that moves, hides or shows the marker. */
    protected void onChanged() { }

    /** The icon's rectangle on screen when the marker's point is at p. */
    protected Rect iconRect(Point p) {
        int w = icons.isEmpty() ? 0 : icons.get(0).getWidth(), h = icons.isEmpty() ? 0 : icons.get(0).getHeight();
        int left = Math.round(p.x - w * anchorU), top = Math.round(p.y - h * anchorV);
        return new Rect(left, top, left + w, top + h);
    }

    protected Point infoWindowOffset() { return new Point(infoWindowOffsetX, infoWindowOffsetY); }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixel = null;
        onChanged();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        onChanged();
    }

    public ArrayList<BitmapDescriptor> getIcons() { return new ArrayList<>(icons); }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) icons.add(icon);
        onChanged();
    }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public float getZIndex() { return zIndex; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        onChanged();
    }

    public boolean isVisible() { return visible; }

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title; }

    public void setObject(Object object) { this.object = object; }

    public Object getObject() { return object; }

    public void setRotateAngle(float angle) { rotateAngle = angle; }

    public float getRotateAngle() { return rotateAngle; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public float getAlpha() { return alpha; }

    public void showInfoWindow() { }

    public void hideInfoWindow() { }

    public boolean isInfoWindowShown() { return false; }

    public void remove() { stopAnimation(); }

    public void destroy() {
        remove();
        icons.clear();
    }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public boolean startAnimation() {
        if (animation == null) return false;
        stopAnimation();
        final Animation a = animation;
        final long start = SystemClock.uptimeMillis(), duration = Math.max(0, a.getDuration());
        final LatLng geo0 = position;
        final Point px0 = pixel == null ? null : new Point(pixel);
        final Point pxTarget = px0 != null && a instanceof TranslateAnimation
                ? map.getProjection().toScreenLocation(((TranslateAnimation) a).getTarget()) : null;
        frames = new Runnable() {
            @Override
            public void run() {
                float t = duration == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                Interpolator in = a.getInterpolator();
                float v = in != null ? in.getInterpolation(t) : t;
                if (a instanceof AlphaAnimation) {
                    AlphaAnimation al = (AlphaAnimation) a;
                    alpha = al.getFromAlpha() + (al.getToAlpha() - al.getFromAlpha()) * v;
                } else if (a instanceof TranslateAnimation) {
                    LatLng to = ((TranslateAnimation) a).getTarget();
                    if (px0 != null) {
                        pixel = new Point(Math.round(px0.x + (pxTarget.x - px0.x) * v),
                                Math.round(px0.y + (pxTarget.y - px0.y) * v));
                    } else if (geo0 != null && to != null) {
                        position = new LatLng(geo0.latitude + (to.latitude - geo0.latitude) * v,
                                geo0.longitude + (to.longitude - geo0.longitude) * v);
                    }
                    onChanged();
                }
                if (t < 1f) handler.postDelayed(this, 16);
                else frames = null;
            }
        };
        if (a instanceof AlphaAnimation) alpha = ((AlphaAnimation) a).getFromAlpha();
        handler.post(frames);
        return true;
    }

    private void stopAnimation() {
        if (frames != null) handler.removeCallbacks(frames);
        frames = null;
    }
}
