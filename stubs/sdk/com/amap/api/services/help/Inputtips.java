// Stand-in for the AMap search SDK (an outside server that can't run here): input tips from the stand-in's
// data file: POIs whose name or address contains the keyword, those of the query's city first (only those
// with setCityLimit(true)), at most 10. When more than one POI matches, a pure-keyword tip (no point) comes
// first, standing for "search all of these". Delivered on the main looper with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final int MAX_TIPS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) { this.query = query; }

    public void setQuery(InputtipsQuery query) { this.query = query; }

    public InputtipsQuery getQuery() { return query; }

    public void setInputtipsListener(InputtipsListener listener) { this.listener = listener; }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (q == null) {
                    listener.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<StandInData.Place> found = StandInData.search(q.getKeyword(), q.getCity(), q.getCityLimit());
                List<Tip> tips = new ArrayList<>();
                if (found.size() > 1) {
                    Tip k = new Tip();
                    k.name = q.getKeyword().trim();
                    tips.add(k);
                }
                for (StandInData.Place p : found) {
                    if (tips.size() >= MAX_TIPS) break;
                    Tip t = new Tip();
                    t.poiId = p.id;
                    t.name = p.name;
                    t.address = p.address;
                    t.district = (p.province.equals(p.city) ? p.city : p.province + p.city) + p.district;
                    t.adcode = p.adCode;
                    t.point = new LatLonPoint(p.lat, p.lng);
                    tips.add(t);
                }
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
