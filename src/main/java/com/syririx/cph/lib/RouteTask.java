package com.syririx.cph.lib;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线规划(单例): search 异步查询, 结果交给所有 OnRouteCalculateListener。
 * 没有结果(如参数错误)时不回调。
 */
public class RouteTask implements RouteSearch.OnRouteSearchListener {

    public interface OnRouteCalculateListener {
        void onRouteCalculate(DriveRouteResult result, int resultCode);
    }

    private static RouteTask sRouteTask;

    private final RouteSearch mRouteSearch;
    private final List<OnRouteCalculateListener> mListeners = new ArrayList<>();

    private RouteTask(Context context) {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
    }

    public static synchronized RouteTask getInstance(Context context) {
        if (sRouteTask == null) {
            sRouteTask = new RouteTask(context.getApplicationContext());
        }
        return sRouteTask;
    }

    public void addRouteCalculateListener(OnRouteCalculateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeRouteCalculateListener(OnRouteCalculateListener listener) {
        mListeners.remove(listener);
    }

    public void search(PositionEntity start, PositionEntity end) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(start.latitue, start.longitude), new LatLonPoint(end.latitue, end.longitude));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (result == null) {
            return;
        }
        for (OnRouteCalculateListener listener : new ArrayList<>(mListeners)) {
            listener.onRouteCalculate(result, errorCode);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }
}
