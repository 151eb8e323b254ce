// Stand-in for the AMap search SDK (an outside server that can't run here): the forward-geocode result type
// named by OnGeocodeSearchListener. Forward geocoding is not offered, so it is never delivered.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() { }
}
