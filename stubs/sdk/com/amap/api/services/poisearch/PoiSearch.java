// Stand-in for the AMap search SDK (an outside server that can't run here): keyword POI search over the
// stand-in's data file: POIs whose name or address contains the keyword, those of the query's city first
// (only those with setCityLimit(true)); the category is ignored. Pages start at 1 (20 items by default).
// Delivered on the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Nothing in this stub ever calls onPoiItemSearched, while AMap calls it to answer
         * searchPOIIdAsyn, a lookup of one POI by its id.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }

        public String getCategory() { return category; }

        public String getCity() { return city; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public int getPageSize() { return pageSize; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }

        public int getPageNum() { return pageNum; }

        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }

        public boolean getCityLimit() { return cityLimit; }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setQuery(Query query) { this.query = query; }

    public Query getQuery() { return query; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        final Query q = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (q == null) {
                    listener.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<StandInData.Place> found = StandInData.search(q.getQueryString(), q.getCity(), q.getCityLimit());
                int size = Math.max(1, q.getPageSize()), page = Math.max(1, q.getPageNum());
                ArrayList<PoiItem> items = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                    items.add(StandInData.toPoiItem(found.get(i)));
                }
                int pages = (found.size() + size - 1) / size;
                listener.onPoiSearched(new PoiResult(q, items, pages), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
