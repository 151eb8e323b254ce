/*
 * Shared input-tip fetcher. searchTips records the keyword and sends an AMap Inputtips request,
 * limited to the city when a city code is given. Its callback passes the results to showTips only
 * if the keyword is still the latest one, and showTips turns each tip into a PositionEntity and
 * replaces the adapter's data.
 */
package com.syririx.cph.lib;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.syririx.cph.adapter.AddressAdapter;
import com.syririx.cph.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入提示: 按关键字和城市请求高德 Inputtips, 结果转成 PositionEntity 放进 AddressAdapter。
 * 没有坐标的提示(纯关键字)经纬度为 0, 点击后由 DestinationActivity 转成 POI 搜索。
 * 单例, 每次 getInstance 都换成传入的 adapter。
 */
public class InputTipTask {
    private static final String TAG = "InputTipTask";
    /**
     * One instance for the app; getInstance is synchronized so two first calls cannot create two
     * instances.
     */
    private static InputTipTask sInstance;

    private AddressAdapter mAdapter;
    /**
     * 最近一次请求的关键字; 旧请求晚到的结果不再显示
     */
    private String mKeyword;

    private InputTipTask(AddressAdapter adapter) {
        mAdapter = adapter;
    }

    public static synchronized InputTipTask getInstance(AddressAdapter adapter) {
        if (sInstance == null) {
            sInstance = new InputTipTask(adapter);
        } else {
            // The newest caller's adapter replaces the old one, so results go only to the screen
            // that asked last.
            sInstance.mAdapter = adapter;
        }
        return sInstance;
    }

    public void searchTips(Context context, final String keyword, final String cityCode) {
        mKeyword = keyword;
        InputtipsQuery query = new InputtipsQuery(keyword, cityCode);
        // 知道城市时只要本城市的提示
        query.setCityLimit(!TextUtils.isEmpty(cityCode));
        // The application context is used so the request does not hold on to an Activity.
        Inputtips inputtips = new Inputtips(context.getApplicationContext(), query);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tips, int rCode) {
                // Example: typing a and then ab sets mKeyword to ab; if the reply for a arrives
                // later, a differs from ab and that reply is dropped.
                if (keyword.equals(mKeyword)) {
                    showTips(tips, rCode, cityCode);
                }
            }
        });
        inputtips.requestInputtipsAsyn();
    }

    private void showTips(List<Tip> tips, int rCode, String cityCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            LogUtil.e(TAG, "输入提示失败: " + rCode);
            // On failure the adapter keeps its previous list.
            return;
        }
        if (mAdapter == null) {
            return;
        }
        ArrayList<PositionEntity> list = new ArrayList<>();
        // A null tip list still reaches setDatas as an empty list, which clears the shown results.
        if (tips != null) {
            for (Tip tip : tips) {
                LatLonPoint point = tip.getPoint();
                PositionEntity entity = point == null
                        ? new PositionEntity(0, 0, tip.getName())
                        : new PositionEntity(point.getLatitude(), point.getLongitude(), tip.getName());
                // 提示只带区划, 没有详细地址时显示区划
                entity.address = TextUtils.isEmpty(tip.getAddress()) ? tip.getDistrict() : tip.getAddress();
                // This is the city code of the request, not one taken from the tip.
                entity.cityCode = cityCode;
                list.add(entity);
            }
        }
        mAdapter.setDatas(list);
    }
}
