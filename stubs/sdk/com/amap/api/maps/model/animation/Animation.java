// Stand-in for the AMap 3D map SDK (a renderer that can't run here): a marker animation's duration
// and interpolator; Marker.startAnimation runs it (the getters are read there).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class Animation {
    private long duration = 500;
    private Interpolator interpolator = new LinearInterpolator();

    Animation() { }

    public void setDuration(long duration) { this.duration = duration; }

    public long getDuration() { return duration; }

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    public Interpolator getInterpolator() { return interpolator; }
}
