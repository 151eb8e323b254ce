// Stand-in for the AMap search SDK (an outside server that can't run here): driving routes computed from
// the two points: distance = great-circle length (through any passed-by points) x 1.3, in metres; duration
// = that distance at 30 km/h, in seconds. One path, delivered on the main looper with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }

        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * AMap routes around avoidPolygons and avoidRoad and takes its driving strategy from the
         * mode; this stub drops both avoid arguments and never lets the mode change the result.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }

        public int getMode() { return mode; }

        public List<LatLonPoint> getPassedByPoints() { return passedByPoints; }
    }

    private static final double SPEED_M_PER_S = 30000 / 3600.0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) { }

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                FromAndTo ft = query != null ? query.getFromAndTo() : null;
                if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
                    listener.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<LatLonPoint> stops = new ArrayList<>();
                stops.add(ft.getFrom());
                if (query.getPassedByPoints() != null) stops.addAll(query.getPassedByPoints());
                stops.add(ft.getTo());
                double metres = 0;
                for (int i = 1; i < stops.size(); i++) {
                    LatLonPoint a = stops.get(i - 1), b = stops.get(i);
                    metres += StandInData.distance(a.getLatitude(), a.getLongitude(),
                            b.getLatitude(), b.getLongitude());
                }
                DrivePath path = new DrivePath();
                path.setDistance((float) (metres * 1.3));
                // AMap times the trip along real roads with traffic, but here it is a fixed speed:
                // 10 km in a straight line gives 13000 m, and 13000 / 8.33 ≈ 1560 s.
                path.setDuration(Math.round(metres * 1.3 / SPEED_M_PER_S));
                DriveRouteResult result = new DriveRouteResult();
                List<DrivePath> paths = new ArrayList<>();
                paths.add(path);
                result.setPaths(paths);
                result.setStartPos(ft.getFrom());
                result.setTargetPos(ft.getTo());
                result.setDriveQuery(query);
                listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
