// Stand-in for the AMap 3D map SDK (a renderer that can't run here): the map's state in memory.
// - camera (target + zoom; starts at Beijing, zoom 10 as the real map does): moveCamera/animateCamera
//   change it at once and then report onCameraChange + onCameraChangeFinish, posted to the main looper
//   (changes made before the map has loaded are reported once, with the camera then, right after
//   onMapLoaded);
// - onMapLoaded is posted once, after MapView.onCreate, when the MapView has been laid out (non-zero size);
// - markers, circles, polylines and the traffic flag; a shown info window (from the InfoWindowAdapter, or a
//   plain title view) is added to the MapView as a child placed above its marker, removed on hide;
// - clicks (a tap on the MapView) go to OnMarkerClickListener / OnMapClickListener only.
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the map's state without drawing anything: circles, polylines and the traffic flag are only
 * kept in lists and a field, where the real AMap renders them on the map, and a circle or
 * polyline's remove() here just drops it from its list. Screen positions come from this stub's own
 * Projection over the MapView's current size. A tap picks the visible marker whose icon rect,
 * grown by 8 px on each side, contains the point; the highest z-index wins, and a later-added
 * marker wins a tie.
 */
public final class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<MapMarker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10f, 0f, 0f);
    private boolean traffic, loaded, destroyed, unreported;
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MapMarker infoMarker;
    private View infoView;

    AMap(MapView view) { this.view = view; }

    int width() { return view.getWidth(); }

    int height() { return view.getHeight(); }

    public UiSettings getUiSettings() { return uiSettings; }

    public Projection getProjection() { return projection; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        if (update != null && !destroyed) setCamera(update.apply(camera), true);
    }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void setTrafficEnabled(boolean enabled) { traffic = enabled; }

    public boolean isTrafficEnabled() { return traffic; }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) { loadedListener = listener; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public Marker addMarker(MarkerOptions options) {
        MapMarker m = new MapMarker(options != null ? options : new MarkerOptions());
        markers.add(m);
        return m;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options != null ? options : new CircleOptions()) {
            @Override
            public void remove() { circles.remove(this); }
        };
        circles.add(c);
        return c;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options != null ? options : new PolylineOptions()) {
            @Override
            public void remove() { polylines.remove(this); }
        };
        polylines.add(p);
        return p;
    }

    /** The visible markers whose position lies within the MapView's bounds. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        for (MapMarker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) out.add(m);
        }
        return out;
    }

    // ---- camera reports, map loaded, touches (called by MapView) ----

    private void setCamera(CameraPosition p, final boolean finish) {
        camera = p;
        placeInfoWindow();
        if (!loaded) {
            unreported = true;
            return;
        }
        final CameraPosition at = p;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener == null) return;
                cameraListener.onCameraChange(at);
                if (finish) cameraListener.onCameraChangeFinish(at);
            }
        });
    }

    void checkLoaded() {
        if (loaded || destroyed || !view.isCreated() || width() == 0 || height() == 0) return;
        loaded = true;
        main.post(new Runnable() {
            @Override
            public void run() { if (loadedListener != null) loadedListener.onMapLoaded(); }
        });
        if (unreported) setCamera(camera, true);
        unreported = false;
    }

    void onLayout() {
        checkLoaded();
        placeInfoWindow();
    }

    void panBy(float dx, float dy) {
        if (destroyed) return;
        LatLng t = projection.fromScreen(width() / 2.0 + dx, height() / 2.0 + dy);
        setCamera(new CameraPosition(t, camera.zoom, camera.tilt, camera.bearing), false);
    }

    void panFinished() {
        final CameraPosition at = camera;
        main.post(new Runnable() {
            @Override
            public void run() { if (cameraListener != null) cameraListener.onCameraChangeFinish(at); }
        });
    }

    void tap(float x, float y) {
        if (destroyed) return;
        MapMarker hit = null;
        for (MapMarker m : markers) {
            if (m.isVisible() && m.hit(x, y) && (hit == null || m.getZIndex() >= hit.getZIndex())) hit = m;
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                hit.showInfoWindow();
                moveCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    void destroy() {
        if (destroyed) return;
        closeInfoWindow();
        for (MapMarker m : new ArrayList<>(markers)) m.remove();
        circles.clear();
        polylines.clear();
        destroyed = true;
        main.removeCallbacksAndMessages(null);
        loadedListener = null;
        cameraListener = null;
        markerClickListener = null;
        mapClickListener = null;
        infoWindowAdapter = null;
    }

    // ---- info window ----

    private void openInfoWindow(MapMarker m) {
        if (destroyed || !m.isVisible() || !markers.contains(m)) return;
        closeInfoWindow();
        View v = null;
        if (infoWindowAdapter != null) {
            v = infoWindowAdapter.getInfoWindow(m);
            if (v == null) v = infoWindowAdapter.getInfoContents(m);
        }
        if (v == null && !TextUtils.isEmpty(m.getTitle())) {
            TextView t = new TextView(view.getContext());
            t.setText(m.getTitle());
            t.setTextColor(Color.BLACK);
            t.setBackgroundColor(Color.WHITE);
            t.setPadding(16, 8, 16, 8);
            v = t;
        }
        if (v == null) return;
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        infoMarker = m;
        infoView = v;
        view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private void closeInfoWindow() {
        if (infoView != null) view.removeView(infoView);
        infoView = null;
        infoMarker = null;
    }

    private void placeInfoWindow() {
        if (infoView != null && infoMarker.getPosition() != null) infoMarker.place(infoView);
    }

    /** A marker on this map: info window and removal go through the map. */
    private final class MapMarker extends Marker {
        MapMarker(MarkerOptions options) { super(AMap.this, options); }

        @Override
        public void showInfoWindow() { openInfoWindow(this); }

        @Override
        public void hideInfoWindow() { if (infoMarker == this) closeInfoWindow(); }

        @Override
        public boolean isInfoWindowShown() { return infoMarker == this; }

        @Override
        public void remove() {
            super.remove();
            hideInfoWindow();
            markers.remove(this);
        }

        @Override
        protected void onChanged() {
            if (infoMarker != this) return;
            if (isVisible()) placeInfoWindow();
            else closeInfoWindow();
        }

        boolean hit(float x, float y) {
            Rect r = iconRect(projection.toScreenLocation(getPosition()));
            r.inset(-8, -8);
            return r.contains(Math.round(x), Math.round(y));
        }

        // Centred above the icon's top edge, moved by the marker's info window offset.
        void place(View v) {
            if (v.isLayoutRequested() || v.getMeasuredWidth() == 0) {
                int w = width();
                int mode = w > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED;
                v.measure(View.MeasureSpec.makeMeasureSpec(w, mode),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            Rect r = iconRect(projection.toScreenLocation(getPosition()));
            Point offset = infoWindowOffset();
            v.setTranslationX(r.centerX() - v.getMeasuredWidth() / 2f + offset.x);
            v.setTranslationY(r.top - v.getMeasuredHeight() + offset.y);
        }
    }
}
