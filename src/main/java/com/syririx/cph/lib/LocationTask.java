/*
 * Wraps one AMapLocationClient that reports back to this object. startLocate and startSingleLocate
 * reconfigure it through start. onLocationChanged filters out null and failed fixes and turns good
 * ones into a PositionEntity for the listener, and onDestroy tears the client down. After
 * onDestroy the client is null, so start and stopLocate do nothing.
 */
package com.syririx.cph.lib;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.syririx.cph.utils.LogUtil;

/**
 * 高德定位的封装: 连续定位(startLocate)或单次定位(startSingleLocate),
 * 每次定位成功把经纬度、精度(米)、地址、城市和城市编码装进 PositionEntity 交给 OnLocationGetListener.onLocationGet。
 * 用完调用 onDestroy 释放定位客户端。
 */
public class LocationTask implements AMapLocationListener {
    private static final String TAG = "LocationTask";
    /**
     * 连续定位的间隔(毫秒)
     */
    private static final long INTERVAL = 2000;

    private AMapLocationClient mLocationClient;
    private OnLocationGetListener mOnLocationGetListener;

    public LocationTask(Context context) {
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        // The client reports its fixes to onLocationChanged on this object.
        mLocationClient.setLocationListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    /**
     * 连续定位, 直到 stopLocate
     */
    public void startLocate() {
        start(false);
    }

    /**
     * 只定位一次, 拿到一次结果后自动停止
     */
    public void startSingleLocate() {
        start(true);
    }

    private void start(boolean once) {
        if (mLocationClient == null) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High accuracy mode with address lookup, so getAddress and getCity are filled for the
        // listener.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        option.setInterval(INTERVAL);
        // 换模式前先停掉, 新的设置才会生效
        mLocationClient.stopLocation();
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    public void stopLocate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    public void onDestroy() {
        if (mLocationClient != null) {
            // Unregistering before destroying means a late fix cannot reach this object.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Cleared too, so a fix delivered after this point would reach no listener.
        mOnLocationGetListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // Failed fixes are only logged, and the listener hears nothing.
        if (amapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            LogUtil.e(TAG, "定位失败 " + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            return;
        }
        // The address also serves as the entity's name, and it is copied into address below.
        PositionEntity entity = new PositionEntity(amapLocation.getLatitude(), amapLocation.getLongitude(),
                amapLocation.getAddress());
        entity.accuracy = amapLocation.getAccuracy();
        entity.address = amapLocation.getAddress();
        entity.city = amapLocation.getCity();
        entity.cityCode = amapLocation.getCityCode();
        // Fixes that arrive before setOnLocationGetListener is called are dropped.
        if (mOnLocationGetListener != null) {
            mOnLocationGetListener.onLocationGet(entity);
        }
    }
}
