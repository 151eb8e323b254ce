// Stand-in for the AMap navigation SDK (a renderer and a device that can't run here): navigation types for
// AMapNavi.startNavi.
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
}
