// Stand-in for the AMap navigation SDK (a renderer and a device that can't run here): a progress report of
// a running navigation (remaining distance in metres and time in seconds).
package com.amap.api.navi.model;

public class NaviInfo {
    private int pathRetainDistance, pathRetainTime;

    public NaviInfo() { }

    public int getPathRetainDistance() { return pathRetainDistance; }

    public void setPathRetainDistance(int metres) { pathRetainDistance = metres; }

    public int getPathRetainTime() { return pathRetainTime; }

    public void setPathRetainTime(int seconds) { pathRetainTime = seconds; }
}
