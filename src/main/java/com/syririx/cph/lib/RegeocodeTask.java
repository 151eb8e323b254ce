package com.syririx.cph.lib;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地理编码: 把经纬度换成城市、地址和城市编码, 结果交给 OnLocationGetListener.onRegecodeGet。
 * 查询失败时不回调, 调用方保留上一次的结果。
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * 查询半径(米)
     */
    private static final float SEARCH_RADIUS = 200;

    private final GeocodeSearch mGeocodeSearch;
    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    public void search(double latitude, double longitude) {
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), SEARCH_RADIUS,
                GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null
                || result.getRegeocodeAddress() == null || mOnLocationGetListener == null) {
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        PositionEntity entity = new PositionEntity(point.getLatitude(), point.getLongitude(),
                address.getFormatAddress());
        entity.address = address.getFormatAddress();
        entity.province = address.getProvince();
        entity.city = address.getCity();
        entity.cityCode = address.getCityCode();
        mOnLocationGetListener.onRegecodeGet(entity);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 只做逆地理编码
    }
}
