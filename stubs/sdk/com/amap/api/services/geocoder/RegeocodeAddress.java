// Stand-in for the AMap search SDK (an outside server that can't run here): a reverse-geocoded address (empty
// strings where the data file knows nothing).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    String formatAddress = "", province = "", city = "", cityCode = "", district = "", adCode = "";

    public String getFormatAddress() { return formatAddress; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getCityCode() { return cityCode; }

    public String getDistrict() { return district; }

    public String getAdCode() { return adCode; }
}
