// Stand-in for the AMap navigation SDK (a renderer and a device that can't run here): route strategies for
// AMapNavi.calculateDriveRoute (the stand-in's route is straight whatever the strategy).
package com.amap.api.navi.enums;

public class PathPlanningStrategy {
    public static final int DRIVING_DEFAULT = 0;
}
