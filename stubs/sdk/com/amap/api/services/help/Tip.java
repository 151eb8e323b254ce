// Stand-in for the AMap search SDK (an outside server that can't run here): one input tip; a pure-keyword
// tip has no point (getPoint() is null) and empty address, district and adcode.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    String poiId = "", name = "", address = "", district = "", adcode = "";
    LatLonPoint point;

    Tip() { }

    public String getPoiID() { return poiId; }

    public String getName() { return name; }

    public String getAddress() { return address; }

    public String getDistrict() { return district; }

    public String getAdcode() { return adcode; }

    public LatLonPoint getPoint() { return point; }

    @Override
    public String toString() { return name; }
}
