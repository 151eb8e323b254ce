// Stand-in for the AMap search SDK (an outside server that can't run here): reverse geocoding from the
// stand-in's data file (amap-stub-pois.json): the nearest POI within 5 km gives province, city, city code,
// district, adcode and its address; failing that, the nearest city within its radius gives province and
// city; elsewhere the address is empty. Delivered on the main looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) { }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.getPoint() == null) {
                    listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                listener.onRegeocodeSearched(new RegeocodeResult(query, lookUp(query.getPoint())),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress lookUp(LatLonPoint p) {
        RegeocodeAddress a = new RegeocodeAddress();
        StandInData.Place poi = StandInData.nearest(StandInData.pois(), p.getLatitude(), p.getLongitude(), 5000);
        StandInData.Place place = poi != null ? poi
                : StandInData.nearest(StandInData.cities(), p.getLatitude(), p.getLongitude(), 0);
        if (place != null) {
            a.formatAddress = place.formatAddress();
            a.province = place.province;
            a.city = place.city;
            a.cityCode = place.cityCode;
            a.district = place.district;
            a.adCode = place.adCode;
        }
        return a;
    }
}
