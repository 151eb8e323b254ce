// Stand-in for the AMap 3D map SDK (a renderer that can't run here): UI flags kept in memory only
// (there are no on-screen controls to switch).
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true, rotateGestures = true, tiltGestures = true;

    UiSettings() { }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }

    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }

    public boolean isTiltGesturesEnabled() { return tiltGestures; }
}
