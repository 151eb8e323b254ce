// Stand-in for the AMap location SDK (a device that can't run here): reports the fixes that a run
// sets, as a device would. Stand-in-only extras (not AMap API), for tests and runs:
//   AMapLocationClient.setTestLocation(lat, lng, accuracy, address, city, cityCode)
//       sets the device's current fix; every started continuous client gets it (posted to the main
//       looper), and so does a started once-mode client still waiting for its first fix;
//   AMapLocationClient.clearTestLocation()
//       forgets the fix and stops every client (call it between tests: this state is static).
// startLocation() posts the current fix, if one is set; with no fix nothing is delivered. A once-mode
// client stops itself after its one delivery. Fixes repeat only when a new one is set (no interval timer).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final class Fix {
        final double lat, lng;
        final float accuracy;
        final String address, city, cityCode;

        Fix(double lat, double lng, float accuracy, String address, String city, String cityCode) {
            this.lat = lat;
            this.lng = lng;
            this.accuracy = accuracy;
            this.address = address != null ? address : "";
            this.city = city != null ? city : "";
            this.cityCode = cityCode != null ? cityCode : "";
        }
    }

    private static Fix fix;
    private static final List<AMapLocationClient> started = new ArrayList<>();

    public static synchronized void setTestLocation(double lat, double lng, float accuracy, String address,
                                                    String city, String cityCode) {
        fix = new Fix(lat, lng, accuracy, address, city, cityCode);
        for (AMapLocationClient c : new ArrayList<>(started)) c.deliverLater(fix);
    }

    public static synchronized void clearTestLocation() {
        fix = null;
        for (AMapLocationClient c : new ArrayList<>(started)) c.stopLocation();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean destroyed;

    public AMapLocationClient(Context context) { this.context = context; }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) { listeners.remove(listener); }

    public void startLocation() {
        synchronized (AMapLocationClient.class) {
            if (destroyed) return;
            if (!started.contains(this)) started.add(this);
            if (fix != null) deliverLater(fix);
        }
    }

    public void stopLocation() {
        synchronized (AMapLocationClient.class) { started.remove(this); }
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        synchronized (AMapLocationClient.class) { return started.contains(this); }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
        destroyed = true;
    }

    private void deliverLater(final Fix f) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted()) return;
                if (option.isOnceLocation()) stopLocation();
                AMapLocation loc = new AMapLocation("gps");
                loc.setLatitude(f.lat);
                loc.setLongitude(f.lng);
                loc.setAccuracy(f.accuracy);
                loc.setTime(System.currentTimeMillis());
                boolean gpsOnly = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors;
                if (option.isNeedAddress() && !gpsOnly) {
                    loc.address = f.address;
                    loc.city = f.city;
                    loc.cityCode = f.cityCode;
                }
                for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(loc);
            }
        });
    }
}
