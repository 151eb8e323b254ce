// Stand-in for the AMap navigation SDK (a renderer and a device that can't run here): route and progress on
// the main looper.
// - addAMapNaviListener posts onInitNaviSuccess to the new listener;
// - calculateDriveRoute takes the first start and first end (through the way points), computes the straight
//   great-circle length and posts onCalculateRouteSuccess (or onCalculateRouteFailure when a start or an
//   end is missing);
// - startNavi (GPS or EMULATOR alike) posts onStartNavi and onNaviInfoUpdate with the whole length, then
//   every second takes one second of driving at the emulator speed (default 60 km/h) off the remaining
//   distance and reports it; at 0 it reports onArriveDestination (and onEndEmulatorNavi for EMULATOR).
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static final int ERROR_START_POINT = 3, ERROR_END_POINT = 6;
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private double routeMetres = -1, remaining;
    private int routeId, speedKmh = 60, naviType;
    private Runnable stepper;

    /**
     * The context is ignored in this stub, unlike the real AMapNavi, which uses it to start its
     * navigation engine on the device.
     */
    private AMapNavi(Context context) { }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance == null) return;
        instance.stopNavi();
        instance.listeners.clear();
        instance.handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() { if (listeners.contains(listener)) listener.onInitNaviSuccess(); }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) { listeners.remove(listener); }

    public void setEmulatorNaviSpeed(int speedKmh) { if (speedKmh > 0) this.speedKmh = speedKmh; }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        final int error = from == null || from.isEmpty() || from.get(0) == null ? ERROR_START_POINT
                : to == null || to.isEmpty() || to.get(0) == null ? ERROR_END_POINT : 0;
        if (error != 0) {
            post(new Report() {
                public void to(AMapNaviListener l) { l.onCalculateRouteFailure(error); }
            });
            return false;
        }
        List<NaviLatLng> stops = new ArrayList<>();
        stops.add(from.get(0));
        if (wayPoints != null) stops.addAll(wayPoints);
        stops.add(to.get(0));
        double metres = 0;
        for (int i = 1; i < stops.size(); i++) metres += distance(stops.get(i - 1), stops.get(i));
        routeMetres = metres;
        final int id = ++routeId;
        post(new Report() {
            public void to(AMapNaviListener l) {
                l.onCalculateRouteSuccess(new int[]{id});
            }
        });
        return true;
    }

    public boolean startNavi(final int type) {
        if (routeMetres < 0) return false;
        stopNavi();
        naviType = type;
        remaining = routeMetres;
        post(new Report() {
            public void to(AMapNaviListener l) { l.onStartNavi(type); }
        });
        reportProgress();
        stepper = new Runnable() {
            @Override
            public void run() {
                remaining = Math.max(0, remaining - speedKmh / 3.6);
                reportProgress();
                if (remaining > 0) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                stepper = null;
                post(new Report() {
                    public void to(AMapNaviListener l) {
                        l.onArriveDestination();
                        if (naviType == NaviType.EMULATOR) l.onEndEmulatorNavi();
                    }
                });
            }
        };
        handler.postDelayed(stepper, 1000);
        return true;
    }

    public void stopNavi() {
        if (stepper != null) handler.removeCallbacks(stepper);
        stepper = null;
    }

    private void reportProgress() {
        final NaviInfo info = new NaviInfo();
        info.setPathRetainDistance((int) Math.round(remaining));
        // Remaining time here is just remaining distance divided by the emulator speed, even for
        // GPS navigation, where the real SDK estimates it along the road. For example, 1000 m left
        // at 60 km/h (16.67 m/s) reports 60 s.
        info.setPathRetainTime((int) Math.round(remaining / (speedKmh / 3.6)));
        post(new Report() {
            public void to(AMapNaviListener l) { l.onNaviInfoUpdate(info); }
        });
    }

    private interface Report {
        void to(AMapNaviListener l);
    }

    private void post(final Report report) {
        handler.post(new Runnable() {
            @Override
            public void run() { for (AMapNaviListener l : new ArrayList<>(listeners)) report.to(l); }
        });
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
