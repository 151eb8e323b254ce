package com.syririx.cph.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * 方向传感器: 按手机朝向旋转当前的定位标记。没有方向传感器的设备上什么也不做。
 */
public class SensorEventHelper implements SensorEventListener {
    /**
     * 两次旋转之间至少间隔的毫秒数
     */
    private static final int TIME_SENSOR = 100;
    /**
     * 小于这个角度(度)的变化不旋转, 免得标记抖动
     */
    private static final float MIN_ANGLE_CHANGE = 3f;

    private final Context mContext;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private long lastTime;
    private float mAngle;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getCurrentMarker() {
        return mMarker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        if (now - lastTime < TIME_SENSOR || event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        // values[0] 是手机顶端相对正北的方位角, 加上屏幕旋转角得到画面朝向, 换算到 (-180, 180]
        float angle = (event.values[0] + getScreenRotation()) % 360;
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        if (Math.abs(mAngle - angle) < MIN_ANGLE_CHANGE) {
            return;
        }
        mAngle = Float.isNaN(angle) ? 0 : angle;
        if (mMarker != null) {
            // 标记的旋转角是逆时针的
            mMarker.setRotateAngle(360 - mAngle);
        }
        lastTime = now;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int getScreenRotation() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
