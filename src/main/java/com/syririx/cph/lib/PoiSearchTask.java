/*
 * Runs an asynchronous keyword POI search through AMap PoiSearch, with this object as the
 * listener. onPoiSearched turns each result that has coordinates into a PositionEntity with name,
 * address, city code, city and province, and replaces the adapter's list. Only the first page, of
 * up to 20 results, is requested.
 */
package com.syririx.cph.lib;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.syririx.cph.adapter.AddressAdapter;
import com.syririx.cph.utils.LogUtil;

import java.util.ArrayList;

/**
 * 关键字 POI 搜索(高德 PoiSearch, 第一页), 结果转成 PositionEntity 放进 AddressAdapter。
 */
public class PoiSearchTask implements PoiSearch.OnPoiSearchListener {
    private static final String TAG = "PoiSearchTask";
    private static final int PAGE_SIZE = 20;

    private Context mContext;
    private AddressAdapter mAdapter;

    public PoiSearchTask(Context context, AddressAdapter adapter) {
        // The application context is kept, since the search finishes after this call returns.
        mContext = context.getApplicationContext();
        mAdapter = adapter;
    }

    public void search(String keyword, String cityCode) {
        // An empty or blank keyword starts no search and leaves the adapter as it is; the keyword
        // is sent trimmed.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // 类别不限, cityCode 为空时全国搜索
        PoiSearch.Query query = new PoiSearch.Query(keyword.trim(), "", cityCode == null ? "" : cityCode);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(1);
        // A given city code limits the results to that city.
        query.setCityLimit(!TextUtils.isEmpty(cityCode));
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // A failed search is logged and the adapter keeps its previous list.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            LogUtil.e(TAG, "POI 搜索失败: " + resultCode);
            return;
        }
        ArrayList<PositionEntity> list = new ArrayList<>();
        if (poiResult.getPois() != null) {
            for (PoiItem item : poiResult.getPois()) {
                LatLonPoint point = item.getLatLonPoint();
                if (point == null) {
                    // Items without coordinates are skipped, so 20 results can yield fewer
                    // entries.
                    continue;
                }
                PositionEntity entity = new PositionEntity(point.getLatitude(), point.getLongitude(), item.getTitle());
                entity.address = item.getSnippet();
                entity.cityCode = item.getCityCode();
                entity.city = item.getCityName();
                entity.province = item.getProvinceName();
                list.add(entity);
            }
        }
        mAdapter.setDatas(list);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
    }
}
