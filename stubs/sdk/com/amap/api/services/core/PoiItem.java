// Stand-in for the AMap search SDK (an outside server that can't run here): one place from the
// stand-in's data file (see StandInData).
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId, title, snippet;
    private final LatLonPoint point;
    String cityCode = "", cityName = "", adName = "", adCode = "", provinceName = "";

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public LatLonPoint getLatLonPoint() { return point; }

    public String getCityCode() { return cityCode; }

    public String getCityName() { return cityName; }

    public String getAdName() { return adName; }

    public String getAdCode() { return adCode; }

    public String getProvinceName() { return provinceName; }

    @Override
    public String toString() { return title; }
}
