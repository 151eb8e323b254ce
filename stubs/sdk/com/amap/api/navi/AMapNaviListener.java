// Stand-in for the AMap navigation SDK (a renderer and a device that can't run here): the callbacks of
// AMapNavi (a subset of the real listener: init, route calculation, start, progress, arrival, end of
// emulation).
package com.amap.api.navi;

import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onInitNaviFailure();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int naviType);

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onArriveDestination();

    void onEndEmulatorNavi();
}
