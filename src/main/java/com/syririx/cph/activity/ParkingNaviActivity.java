/*
 * Runs car navigation between two points passed in the intent, advanced by AMapNavi callbacks.
 * Setup registers this page as a listener. A successful engine start triggers route planning, a
 * planned route starts GPS navigation, and each progress update rewrites the remaining-distance
 * text. Arrival closes the page, and a failure in engine start or route planning shows a tip and
 * closes it.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.enums.PathPlanningStrategy;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.R;
import com.syririx.cph.utils.MessageTipUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 驾车导航: 从 "start" 到 "end"(NaviLatLng), 规划路线成功后开始导航, 显示剩余距离, 到达后提示并关闭。
 */
public class ParkingNaviActivity extends ToolbarActivity implements AMapNaviListener {
    public static final String ARG_START = "start";
    public static final String ARG_END = "end";

    @BindView(R.id.navi_view)
    AMapNaviView naviView;
    @BindView(R.id.text_remain_distance)
    TextView textRemainDistance;

    /**
     * The shared navigator from AMapNavi.getInstance; it is released in onDestroy.
     */
    private AMapNavi mAMapNavi;
    private NaviLatLng mStart;
    private NaviLatLng mEnd;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both extras are expected: each becomes the only point in the start or end list passed to
        // route planning.
        mStart = getIntent().getParcelableExtra(ARG_START);
        mEnd = getIntent().getParcelableExtra(ARG_END);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_navi;
    }

    @Override
    protected String getToolbarTitle() {
        return "导航";
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // The map view needs the activity's lifecycle calls forwarded to it. That starts with
        // onCreate here and continues in onResume, onPause and onDestroy.
        naviView.onCreate(savedInstanceState);
        textRemainDistance.setText("正在规划路线…");
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // 路线在 onInitNaviSuccess 里规划
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 解绑会清空 naviView, 先转发
        naviView.onDestroy();
        // Navigation is stopped and this listener removed before the shared navigator is
        // destroyed, so no further callback reaches the closing page.
        mAMapNavi.stopNavi();
        mAMapNavi.removeAMapNaviListener(this);
        AMapNavi.destroy();
        super.onDestroy();
    }

    @Override
    public void onInitNaviSuccess() {
        List<NaviLatLng> from = new ArrayList<>();
        from.add(mStart);
        List<NaviLatLng> to = new ArrayList<>();
        to.add(mEnd);
        // Plans with one start, one end, no waypoints and the default driving strategy.
        mAMapNavi.calculateDriveRoute(from, to, null, PathPlanningStrategy.DRIVING_DEFAULT);
    }

    @Override
    public void onInitNaviFailure() {
        quit("导航初始化失败");
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // Navigation starts only here, so the planning text stays on screen until a route exists.
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        quit("路线规划失败");
    }

    @Override
    public void onStartNavi(int naviType) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        int metres = naviInfo.getPathRetainDistance();
        // Under 1000 metres it shows whole metres, so 850 gives 850米. Otherwise it shows
        // kilometres with one decimal: 2500 gives 2.5公里 and 1000 gives 1.0公里. Locale.CHINA fixes
        // the decimal separator.
        String distance = metres < 1000 ? metres + "米"
                : String.format(Locale.CHINA, "%.1f公里", metres / 1000f);
        textRemainDistance.setText("剩余 " + distance);
    }

    @Override
    public void onArriveDestination() {
        textRemainDistance.setText("已到达目的地");
        // 页面随即关闭, 提示挂在应用上
        MessageTipUtil.shortSuccess(mContext, "已到达目的地", null);
        finish();
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * Shows the reason on the page and as an error toast, then closes the page. It is used for
     * both initialisation and route-planning failures.
     */
    private void quit(String tip) {
        textRemainDistance.setText(tip);
        MessageTipUtil.shortError(mContext, tip, null);
        finish();
    }
}
