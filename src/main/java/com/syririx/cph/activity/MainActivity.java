/*
 * Runs the app's home screen: a map that shows the user's position, the parking lots in the
 * visible area, the user's parked cars, and a left drawer with account figures. Location starts
 * only after two things have happened, in either order: the storage and location permissions are
 * granted, and the map has loaded. Both paths call doMapTasks, which checks both flags. Each
 * location fix moves the user's marker and starts a reverse geocode whose city fills the toolbar.
 * When the camera stops moving, lots for the visible region are requested and drawn through
 * MarkerTask. Tapping a lot highlights it, selects its card and starts a driving-route search,
 * whose result later writes distance and duration back into the selected lot.
 */
package com.syririx.cph.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syririx.cph.AppSession;
import com.syririx.cph.CphApp;
import com.syririx.cph.R;
import com.syririx.cph.adapter.ParkingInAdapter;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.api.ListData;
import com.syririx.cph.bean.InAppMessage;
import com.syririx.cph.bean.ParkingCar;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.bean.UserStatus;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.lib.DrivingRouteOverlay;
import com.syririx.cph.lib.InAppMessageManager;
import com.syririx.cph.lib.LocationTask;
import com.syririx.cph.lib.MarkerBag;
import com.syririx.cph.lib.MarkerTask;
import com.syririx.cph.lib.OnLocationGetListener;
import com.syririx.cph.lib.PositionEntity;
import com.syririx.cph.lib.RegeocodeTask;
import com.syririx.cph.lib.RouteTask;
import com.syririx.cph.lib.SensorEventHelper;
import com.syririx.cph.receiver.NetWorkStateReceiver;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.MainTipBarUtil;
import com.syririx.cph.utils.MessageTipUtil;
import com.syririx.cph.utils.PermissionMgt;
import com.syririx.cph.utils.Util;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.cph.view.CardDialog;
import com.syririx.cph.view.DragLayout;
import com.syririx.cph.view.IconButton;
import com.syririx.cph.view.PopupDialog;
import com.syririx.cph.view.StopWatchView;
import com.syririx.cph.widget.CircleImageView;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates MainActivityPermissionsDispatcher from the annotated methods
 * below. getNeedPermissionWithCheck runs getNeedPermission when both permissions are already held,
 * and otherwise requests them and routes the outcome to the denied or never-ask handlers.
 */
@RuntimePermissions
public class MainActivity extends TBaseActivity implements OnLocationGetListener,
        AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener, AMap.OnMapClickListener, RouteTask.OnRouteCalculateListener,
        AMap.InfoWindowAdapter {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for the destination search opened from the toolbar; onActivityResult matches it
     * before reading the picked position.
     */
    private static int REQUEST_CODE_POSITION = 0x00;
    private static int REQUEST_CODE_LOGOUT = 0x02;
    /**
     * Zoom used for the first fix, for the locate button and for a searched destination. Marker
     * taps keep the current zoom instead.
     */
    private static float DEFAULT_AMP_ZOOM_LEVEL = 16f;

    /**
     * The same key carries the current reverse-geocoded position to DestinationActivity and
     * carries the chosen position back in the result.
     */
    public static final String ARG_POSITION = "position";
    /**
     * When this boolean extra is true, processExtraData shows the login-success tip.
     */
    public static final String ARG_FROM_LOGIN = "from_login";
    public static final String ARG_PAYING_PLATE_NUM = "plate_num";


    /**
     * These four helpers are created in setUpMap and report back through this activity's listener
     * methods.
     */
    private LocationTask mLocationTask;
    private RegeocodeTask mRegeocodeTask;
    private SensorEventHelper mSensorHelper;
    private RouteTask mRouteTask;

    /**
     * Starting location needs both flags. onMapLoaded sets the first and getNeedPermission the
     * second, and whichever comes last lets doMapTasks call startLocate.
     */
    private boolean isMapLoaded = false;
    private boolean isGrantPerm = false;

    private AMap aMap;
    /**
     * Latest fix, null until the first one arrives. The locate button and the route search do
     * nothing while it is null.
     */
    public LatLng mLocPosition;
    /**
     * Last reverse-geocode result, handed to the search screen. It is null until the first geocode
     * returns.
     */
    private PositionEntity locationPosition;

    private MarkerTask markerTask;
    /**
     * mCircle and mLocMarker are created on the first fix and only moved or resized afterwards.
     */
    private Circle mCircle;
    private Marker mLocMarker;

    /**
     * The parking-lot marker that is currently highlighted, and the icon it had before, so
     * restoreMarker can put the original back.
     */
    private Marker lastMarker;
    private BitmapDescriptor lastBitMapDes;

    /**
     * isFirstFix chooses between creating the location marker and moving it. isMoveCamera lets
     * only the first fix after initMap animate the camera, so later fixes do not pull the view
     * away from where the user has panned.
     */
    private boolean isFirstFix;
    private boolean isMoveCamera;


    @BindColor(R.color.bubbleTextColor)
    int bubbleTextColor;

    /**
     * Created once on the first onResume; registered on every resume and unregistered on every
     * pause.
     */
    NetWorkStateReceiver netWorkStateReceiver;

    @BindView(R.id.parkinglot_card)
    DragLayout dragLayout;

    @BindView(R.id.map_view)
    MapView mapView;


    @BindView(R.id.badge_record)
    TextView badgeRecord;

    @BindView(R.id.layout_drawer)
    DrawerLayout layoutDrawer;

    @BindView(R.id.btn_user)
    CircleImageView btnUser;

    @BindView(R.id.text_bell_badge)
    TextView textBellBadge;

    @BindView(R.id.text_loc_city_name)
    TextView textLocCityName;

    @BindView(R.id.text_income)
    TextView textIncome;

    @BindView(R.id.text_parking_card)
    TextView textParkingCard;

    @BindView(R.id.text_oid_card)
    TextView textOidCard;

    @BindView(R.id.img_avatar)
    CircleImageView imageAvatar;

    @BindView(R.id.text_nickname)
    TextView textNickname;

    @BindView(R.id.text_level)
    TextView textLevel;

    @BindView(R.id.level_rootview)
    LinearLayout levelRootview;

    @BindView(R.id.btn_login_now)
    Button btnLoginNow;

    @BindView(R.id.btn_location)
    IconButton btnLocation;

    @BindView(R.id.oil_card_rootview)
    LinearLayout oilCardRootview;

    @BindView(R.id.parking_card_rootview)
    LinearLayout parkingCardRootview;

    @BindView(R.id.income_rootview)
    LinearLayout incomeRootview;

    @BindView(R.id.btn_search)
    ImageButton btnSearch;

    @BindView(R.id.btn_traffic)
    IconButton btnTraffic;

    @BindView(R.id.btn_record)
    IconButton btnRecord;

    @BindView(R.id.btn_bell)
    ImageButton btnBell;

    @BindView(R.id.imgLevelIcon)
    ImageView imgLevelIcon;


    private DrivingRouteOverlay drivingRouteOverlay;
    /**
     * Parking lots from the latest successful region request. onMarkerClick looks up the card
     * index here.
     */
    private ArrayList<ParkingLot> parkingLotList;
    /**
     * The lot whose marker is highlighted. onRouteCalculate writes the route distance and duration
     * into this object when the result arrives.
     */
    private ParkingLot curParkingLot;

    /**
     * Used to save the user session after fresh counts arrive from the server.
     */
    private DBHelper dbHelper = DBHelper.getInstance();

    /**
     * Created in setUpViews; processExtraData and the network listener use it, so they depend on
     * setUpViews having run.
     */
    private MainTipBarUtil mainTipBarUtil;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent in processExtraData would still return the intent that first
        // started the activity, and a new login flag would be missed.
        setIntent(intent); // 必须要调用这句
        processExtraData();
    }

    /**
     * Called from setUpViews and from onNewIntent, so the tip appears for both a fresh start and a
     * reused instance.
     */
    private void processExtraData() {
        Intent intent = getIntent();
        boolean fromLogin = intent.getBooleanExtra(ARG_FROM_LOGIN, false);
        if (fromLogin) {
            mainTipBarUtil.show(R.drawable.ic_dialog_success, "登录成功");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initWindow(0);
        ((CphApp) CphApp.getInstance()).initSophix();
        // Starts the permission flow; a grant leads to getNeedPermission.
        MainActivityPermissionsDispatcher.getNeedPermissionWithCheck(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        mainTipBarUtil = new MainTipBarUtil(this);
        // The drawer stays locked closed, so an edge swipe cannot open it and only btn_user can.
        // The listener unlocks it while open so it can be swiped shut, then locks it again once
        // closed.
        layoutDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        layoutDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                layoutDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                layoutDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Paging the card list finds the marker for the lot id and reuses onMarkerClick. Swiping a
        // card therefore highlights the lot and searches a route exactly as a tap does.
        dragLayout.setOnCardSwitchListener(new DragLayout.OnCardSwitchListener() {
            @Override
            public void onSwitched(int position, ParkingLot data) {
                Marker currMarker = markerTask.findMarkerById(data.getId());
                onMarkerClick(currMarker);
            }
        });
        // initMap must run before processExtraData, whose tip bar was just created above.
        initMap(savedInstanceState);
        processExtraData();
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void getNeedPermission() {
        // Record the grant, then try to start location; it begins only if the map has already
        // loaded.
        isGrantPerm = true;
        showCardMessage();
        doMapTasks();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showDeniedForExternalStorage() {
        // The positive button re-runs the dispatcher check; the negative button closes the screen.
        checkPermissionDialog("我们需要获取权限，才能为您提供服务", "申请权限");
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showNeverAskForFineLocation() {

        final PopupDialog dialog = new PopupDialog(this)
                .setContent("我们需要获取存储和位置权限，才能为您提供服务")
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After opening the settings page, a retry dialog is queued so that on
                        // return the user can tap it to have the permissions checked again.
                        PermissionMgt.show(MainActivity.this);
                        checkPermissionDialog("我们需要获取权限，才能为您提供服务", "设置完成");
                    }
                })
                .setNegativeButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The dialog cannot be cancelled, so the user must either retry the permission check or leave
     * the screen.
     */
    public void checkPermissionDialog(String content, String positiveBtnText) {
        final PopupDialog dialog = new PopupDialog(this)
                .setContent(content)
                .setPositiveButton(positiveBtnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivityPermissionsDispatcher.getNeedPermissionWithCheck(MainActivity.this);
                    }
                })
                .setNegativeButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the generated dispatcher, which calls the matching annotated
        // method.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showCardMessage() {
        // Bound to the lifecycle, so the request stops with the activity. The card dialog appears
        // only when InAppMessageManager.handleMessage accepts the message; errors are dropped.
        ApiFactory.getCphAPI().getCardMessage("").compose(this.bindToLifecycle())
                .compose(RxUtils.<InAppMessage>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<InAppMessage>() {
                    @Override
                    public void _onSuccess(InAppMessage data) {
                        if (data != null) {
                            InAppMessageManager inAppMessageManager = new InAppMessageManager(mContext);
                            if (inAppMessageManager.handleMessage(data)) {
                                String actionUrl = data.getActionUrl();
                                new CardDialog(MainActivity.this)
                                        .setCardImage(data.getImgPath(), actionUrl)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                    }
                });
    }

    public void initMap(Bundle savedInstanceState) {
        // Both flags are reset so the first fix after creation both animates the camera and
        // creates the location marker and circle.
        isMoveCamera = true;
        isFirstFix = true;
        if (mapView != null) {
            // The map view must receive the saved state before getMap is used.
            mapView.onCreate(savedInstanceState);// 此方法必须重写
            aMap = mapView.getMap();
            setUpMap();
        }
    }


    public void setUpMap() {
        // Zoom buttons, rotation and tilt are off, so the camera changes only by panning, pinch
        // zoom and code.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_AMP_ZOOM_LEVEL));

        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);
        mLocationTask = new LocationTask(mContext);
        mLocationTask.setOnLocationGetListener(this);
        mRouteTask = RouteTask.getInstance(mContext);
        mRouteTask.addRouteCalculateListener(this);
        mRegeocodeTask = new RegeocodeTask(mContext);
        mRegeocodeTask.setOnLocationGetListener(this);
        markerTask = new MarkerTask(mContext, aMap);
        // The sensor helper registers here and again in onResume; onPause drops it.
        mSensorHelper = new SensorEventHelper(this);
        mSensorHelper.registerSensorListener();
    }


    /**
     * Income goes through formatMoney; the two coupon counts are shown as plain integers.
     */
    public void setMenuBarData(int income, int parkingCouponNum, int oilCouponNum) {
        textIncome.setText(ValidatorUtil.formatMoney(income));
        textParkingCard.setText(String.valueOf(parkingCouponNum));
        textOidCard.setText(String.valueOf(oilCouponNum));
    }

    /**
     * Fills the drawer from the cached session at once, then asks the server for fresh figures. On
     * success it writes the new counts into the same session object, saves it, sets the bell badge
     * and refreshes the menu bar. Errors leave the cached values in place.
     */
    public void handleUserStatus(final UserSession user) {
        btnLoginNow.setVisibility(View.GONE);
        String nickName = user.getNickName();
        // Falls back to the mobile number when the nickname is empty.
        textNickname.setText(TextUtils.isEmpty(nickName) ? user.getMobile() : nickName);
        textNickname.setVisibility(View.VISIBLE);

        int iconId = Util.getLevelIconResId(user.getLevelCode());
        // A resource id of 0 means no icon is mapped for this level, and the previous image is
        // kept.
        if (iconId != 0) {
            imgLevelIcon.setImageResource(iconId);
        }
        textLevel.setText(user.getLevelName());
        levelRootview.setVisibility(View.VISIBLE);
        String avatarUrl = user.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Two separate loads are needed because the toolbar and drawer avatars use different
            // placeholders.
            Glide.with(mContext).load(avatarUrl).dontAnimate().placeholder(R.drawable.default_avatar_small).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(btnUser);
            Glide.with(mContext).load(avatarUrl).dontAnimate().placeholder(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageAvatar);
        } else {
            imageAvatar.setImageResource(R.drawable.default_avatar);
            btnUser.setImageResource(R.drawable.default_avatar_small);
        }

        setMenuBarData(user.getStopDrivingIncome(), user.getParkingCouponNum(), user.getOilCouponNum());
        //获取用户状态
        ApiFactory.getCphAPI().getUserStatus("").compose(this.bindToLifecycle())
                .compose(RxUtils.<UserStatus>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<UserStatus>() {
                    @Override
                    public void _onSuccess(UserStatus data) {
                        int income = data.getStopDriveIncome();
                        int parkingCouponNum = data.getParkingCouponNum();
                        int oilCouponNum = data.getOilCouponNum();

                        user.setStopDrivingIncome(income);
                        user.setParkingCouponNum(parkingCouponNum);
                        user.setOilCouponNum(oilCouponNum);

                        dbHelper.updateUserSession(user);
                        //设置系统消息条数
                        int msgNum = data.getActivityMsgNum() + data.getSystemMsgNum();
                        if (msgNum == 0) {
                            textBellBadge.setVisibility(View.GONE);
                        } else {
                            textBellBadge.setVisibility(View.VISIBLE);
                            textBellBadge.setText(String.valueOf(msgNum));
                        }
                        //设置menubar数据
                        setMenuBarData(income, parkingCouponNum, oilCouponNum);
                    }

                    @Override
                    public void _onError(Throwable e) {
                    }
                });
    }

    /**
     * A logged-in user is shown from the cache first, then the token is checked. Success renders
     * again, which also requests the status again. An ApiError whose code is "10000" shows the
     * login-expired message and logs out. Other errors are ignored. With no user, the drawer falls
     * back to guest state with dashes.
     */
    private void reloadUserData() {
        // reload user info data
        final UserSession user = AppSession.getInstance().getUser();
        if (user != null) {
            handleUserStatus(user);
            ApiFactory.getCphAPI().checkToken("").compose(this.bindToLifecycle())
                    .compose(RxUtils.<Void>defaultSchedulers_single())
                    .subscribe(new HttpResultSubscriber<Void>() {
                        @Override
                        public void _onSuccess(Void aVoid) {
                            handleUserStatus(user);
                        }

                        @Override
                        public void _onError(Throwable e) {
                            if (e instanceof HttpResultSubscriber.ApiError) {
                                if (TextUtils.equals(((HttpResultSubscriber.ApiError) e).code, "10000")) {
                                    MessageTipUtil.shortInfo(MainActivity.this, mContext.getString(R.string.login_expired), null);
                                    Util.logout(MainActivity.this);
                                }
                            }
                        }
                    });
        } else {
            //隐藏登录之后显示的信息
            btnLoginNow.setVisibility(View.VISIBLE);
            textNickname.setVisibility(View.GONE);
            levelRootview.setVisibility(View.GONE);
            //设置头像状态
            imageAvatar.setImageResource(R.drawable.default_avatar);
            btnUser.setImageResource(R.drawable.default_avatar_small);
            //收益额,停车券,油票
            textIncome.setText("-");
            textParkingCard.setText("-");
            textOidCard.setText("-");
        }
    }

    /**
     * Runs on every resume: parked cars first, then the user data.
     */
    public void refresh() {
        refreshParkingCar();
        reloadUserData();
    }

    @Override
    protected void onResume() {
        // onPause sets mSensorHelper to null, so after any pause the else branch builds a new
        // helper and reattaches the existing location marker. The final doMapTasks restarts the
        // location that onPause stopped.
        super.onResume();
        refresh();
        mapView.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        } else {
            mSensorHelper = new SensorEventHelper(this);
            mSensorHelper.registerSensorListener();
            if (mSensorHelper.getCurrentMarker() == null) {
                if (mLocMarker != null) {
                    mSensorHelper.setCurrentMarker(mLocMarker);
                }
            }
        }
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
            netWorkStateReceiver.setOnNetworkStateListener(new NetWorkStateReceiver.OnNetworkStateListener() {
                @Override
                public void onNetworkState(boolean isOnline) {
                    if (!isOnline) {
                        // While offline the tip stays until hidden; coming back online hides it.
                        mainTipBarUtil.foreverShow(R.drawable.ic_dialog_error, "网络异常，请检查网络");
                    } else {
                        mainTipBarUtil.hide();
                    }
                }
            });
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on each resume, paired with the unregister in onPause.
        registerReceiver(netWorkStateReceiver, filter);
        doMapTasks();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The helper is released and set to null here so onResume builds a fresh one. Location and
        // the network receiver are stopped to match their starts in onResume.
        mapView.onPause();

        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mLocationTask.stopLocate();
        unregisterReceiver(netWorkStateReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state together with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        mLocationTask.onDestroy();
        // Removes the listener added in setUpMap so the route task no longer calls this activity.
        mRouteTask.removeRouteCalculateListener(this);
        super.onDestroy();
    }


    @OnClick({R.id.btn_location, R.id.btn_pay_parking, R.id.btn_traffic, R.id.btn_record})
    public void onMapBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_parking:
                ActivityUtil.goPayParkingFee(this, "");
                break;

            case R.id.btn_location:
                // Recentres on the latest fix at the default zoom; before the first fix it does nothing.
                if (mLocPosition != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mLocPosition, DEFAULT_AMP_ZOOM_LEVEL);
                    aMap.animateCamera(cameraUpdate);
                }
                break;
            case R.id.btn_traffic:
                // The button's selected state is the source of truth; it is flipped and applied to
                // the traffic layer.
                Boolean selected = !btnTraffic.isSelected();
                aMap.setTrafficEnabled(selected);
                btnTraffic.setSelected(selected);
                break;
            case R.id.btn_record:
                ActivityUtil.goParkingList(this);
                break;
        }
    }

    /**
     * Logged in means the session currently holds a user.
     */
    public boolean isLogin() {
        final UserSession user = AppSession.getInstance().getUser();
        return user != null;
    }


    @OnClick({R.id.btn_user, R.id.btn_search, R.id.btn_bell})
    public void onToolBarClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user:
                // open left menu
                layoutDrawer.openDrawer(Gravity.START); // 左边打开
                break;
            case R.id.btn_search:
                Intent searchIntent = new Intent(this, DestinationActivity.class);
                // locationPosition may still be null if no reverse geocode has come back yet. The
                // chosen place returns through onActivityResult.
                searchIntent.putExtra(ARG_POSITION, locationPosition);
                startActivityForResult(searchIntent, REQUEST_CODE_POSITION);
                break;
            case R.id.btn_bell:
                ActivityUtil.showH5(this, "about/message");
                break;
        }
    }


    @OnClick({R.id.btn_login_now, R.id.income_rootview, R.id.parking_card_rootview,
            R.id.oil_card_rootview, R.id.btn_menu_1, R.id.btn_menu_2,
            R.id.btn_menu_3, R.id.btn_menu_4, R.id.img_avatar
    })
    public void onLeftDrawerOnClick(View v) {
        Context context = this;

        switch (v.getId()) {
            case R.id.img_avatar:
                if (isLogin()) {
                    ActivityUtil.goUserInfo(context);
                } else {
                    ActivityUtil.goLogin(context);
                }
                break;
            case R.id.btn_login_now:
                ActivityUtil.goLogin(context);
                break;
            case R.id.income_rootview:
                ActivityUtil.showH5(context, "stop_driving/income");
                break;
            case R.id.parking_card_rootview:
                ActivityUtil.showH5(context, "ticket/parking");
                break;
            case R.id.oil_card_rootview:
                ActivityUtil.showH5(context, "ticket/fuel");
                break;
            case R.id.btn_menu_1:
                ActivityUtil.goCarMgt(context);
                break;
            case R.id.btn_menu_2:
                ActivityUtil.goMonthCardTopup(context, null);
                break;
            case R.id.btn_menu_3:
                MobclickAgent.onEvent(mContext, "stop_refund");
                ActivityUtil.showH5(this, "stop_driving/refund");
                break;
            case R.id.btn_menu_4:
                ActivityUtil.showH5(this, "about/help/");
                break;
        }
        layoutDrawer.closeDrawer(Gravity.START, false);
    }

    @OnClick(R.id.btn_menu_5)
    public void onAboutUs(View view) {
        Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
        startActivity(aboutUsIntent);
    }


    // 加载停车场标识
    private void addParkingMarker(LatLng centerLoc) {

        // Builds the query from the visible region, given as lng,lat pairs. Example: farLeft
        // longitude 116.30 and nearRight longitude 116.34 give lng "116.30,116.34"; nearRight
        // latitude 39.90 and farLeft latitude 39.94 give lat "39.90,39.94". The centre is sent as
        // "longitude,latitude".
        markerTask.startPinMarkerAnim();
        VisibleRegion vr = aMap.getProjection().getVisibleRegion();

        LatLng farLeft = vr.farLeft;
        LatLng nearRight = vr.nearRight;
        String location = String.valueOf(centerLoc.longitude) + "," + String.valueOf(centerLoc.latitude);

        String lng = String.valueOf(farLeft.longitude) + "," + String.valueOf(nearRight.longitude);  //左右两端的经度
        String lat = String.valueOf(nearRight.latitude) + "," + String.valueOf(farLeft.latitude);    //上下两端的纬度

        ApiFactory.getCphAPI().listParkingLot(location, lng, lat).compose(this.bindToLifecycle())
                .compose(RxUtils.<ListData<ParkingLot>>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ListData<ParkingLot>>() {
                    @Override
                    public void _onSuccess(ListData<ParkingLot> data) {
                        // The list is copied into a new ArrayList, and the markers are rebuilt
                        // even when the result is empty.
                        parkingLotList = new ArrayList<ParkingLot>(data.getList());
                        markerTask.rebuildParkingLotMarker(parkingLotList);

                        // An empty result leaves the cards from the previous load in place.
                        if (parkingLotList.size() > 0) {
                            dragLayout.setDatas(parkingLotList);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                    }
                });

    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        mLocPosition = new LatLng(entity.latitue, entity.longitude);
        dragLayout.setNaviStartPosition(mLocPosition);

        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(mLocPosition, DEFAULT_AMP_ZOOM_LEVEL);

        if (isMoveCamera) {
            isMoveCamera = false;
            aMap.animateCamera(cameraUpdate);

        }


        if (isFirstFix) {
            isFirstFix = false;

            // The circle radius is the fix accuracy, and the sensor helper gets the new location
            // marker.
            mLocMarker = markerTask.addLocMarker(mLocPosition);
            mCircle = markerTask.addCircle(mLocPosition, entity.accuracy);
            mSensorHelper.setCurrentMarker(mLocMarker);
            markerTask.addPinMarker();
        } else {
            // This branch depends on the first fix having created mLocMarker and mCircle.
            mLocMarker.setPosition(mLocPosition);
            mCircle.setCenter(mLocPosition);
            mCircle.setRadius(entity.accuracy);
        }

        mRegeocodeTask.search(entity.latitue, entity.longitude);
    }


    @Override
    public void onRegecodeGet(PositionEntity entity) {
        locationPosition = entity;

        if (!TextUtils.isEmpty(entity.city)) {
            textLocCityName.setText(entity.city);
        }
    }


    private void startLocation() {
        mLocationTask.startLocate();
    }

    /**
     * Called from getNeedPermission, onMapLoaded and onResume. Each call made while both flags are
     * true calls startLocate again.
     */
    public void doMapTasks() {
        if (isGrantPerm && isMapLoaded) {
            startLocation();
        }
    }

    @Override
    public void onMapLoaded() {
        // refreshParkingCar is repeated here because any call made before the map loaded skipped
        // the request.
        isMapLoaded = true;
        doMapTasks();
        refreshParkingCar();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }


    /**
     * Measures the straight-line distance in degrees from the last loaded centre and loads only
     * when it exceeds 0.002. Example: a move of 0.001 in both latitude and longitude gives about
     * 0.00141, so it is skipped; 0.002 and 0.001 give about 0.00224, so it loads. With no previous
     * centre it always loads.
     */
    private boolean canLoadParkingLotMarker(LatLng curr) {
        boolean result = true;
        if (lastCenter != null) {
            double diffLat = curr.latitude - lastCenter.latitude;
            double diffLng = curr.longitude - lastCenter.longitude;
            double diff = Math.sqrt(diffLat * diffLat + diffLng * diffLng);
            if (!(diff > 0.002)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Centre of the last region request; updated only when a request is actually sent.
     */
    LatLng lastCenter;

    /**
     * The pin is always shown. Lots are requested only when no card is open and the camera centre
     * has moved far enough.
     */
    public void loadParkingLotMarker() {
        markerTask.showPinMarker();
        if (canRefreshParkingLotMarker()) {
            LatLng currPos = aMap.getCameraPosition().target;
            if (canLoadParkingLotMarker(currPos)) {
                lastCenter = currPos;
                addParkingMarker(currPos);
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs after every camera movement, including the ones started by cameraMoveToMarker. The
        // card check keeps the list unchanged while a lot is selected.
        loadParkingLotMarker();
    }


    private boolean canRefreshParkingLotMarker() {
        return dragLayout.getVisibility() != View.VISIBLE;
    }

    //刷新停车圈
    private void refreshParkingCar() {
        // Runs only once the map has loaded and a user is logged in; otherwise the car markers and
        // the record badge are cleared. The badge counts paid cars, and any unpaid car switches
        // MarkerTask into parking mode.
        if (isMapLoaded && Util.isLogin()) {
            ApiFactory.getCphAPI().listParkingCar("")
                    .compose(this.bindToLifecycle())
                    .compose(RxUtils.<ListData<ParkingCar>>defaultSchedulers_single())
                    .subscribe(new HttpResultSubscriber<ListData<ParkingCar>>() {
                        @Override
                        public void _onSuccess(ListData<ParkingCar> data) {
                            // 设置当前订单状态
                            markerTask.handleParkingCarMarker(data.getList());

                            int notPaidNum = markerTask.getParkingCarNotPaidNum();
                            int paidNum = markerTask.getParkingCarPaidNum();

                            if (paidNum != 0) {
                                badgeRecord.setText(String.valueOf(paidNum));
                                badgeRecord.setVisibility(View.VISIBLE);
                            } else {
                                badgeRecord.setVisibility(View.GONE);
                            }

                            if (notPaidNum != 0) {
                                markerTask.setParkingMode();
                            }

                        }

                        @Override
                        public void _onError(Throwable e) {
                        }
                    });
        } else {
            badgeRecord.setVisibility(View.GONE);
            markerTask.removeAllParkingMarker();
        }
    }

    private void restoreMarker() {
        // Recycles the highlighted icon built in onMarkerClick, then puts back the saved icon and
        // z-index 0. Clearing lastMarker makes a second call do nothing.
        if (lastMarker != null) {
            ArrayList<BitmapDescriptor> list = lastMarker.getIcons();
            if (list != null && list.size() > 0) {
                BitmapDescriptor descriptor = list.get(0);
                descriptor.recycle(); // 回收bitmap空间
            }

            lastMarker.setIcon(lastBitMapDes);
            lastMarker.setZIndex(0);
            lastMarker = null;

        }
    }

    public void cameraMoveToMarker(Marker marker) {
        // Keeps the current zoom, unlike the locate button.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(marker.getPosition(), aMap.getCameraPosition().zoom);
        aMap.animateCamera(cameraUpdate);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {

        if (!marker.equals(mLocMarker) && !marker.equals(lastMarker)) {
            if (!markerTask.isPinMarker(marker)) {
                MarkerBag bag = (MarkerBag) marker.getObject();
                if (bag != null && !bag.isParkingCarType()) {
                    MobclickAgent.onEvent(mContext, "marker_click");
                    // The route result arrives later in onRouteCalculate, which writes distance
                    // and duration into curParkingLot. Before the first fix there is no start.
                    if (mLocPosition != null) {
                        mRouteTask.search(new PositionEntity(mLocPosition.latitude, mLocPosition.longitude, ""),
                                new PositionEntity(marker.getPosition().latitude, marker.getPosition().longitude, ""));
                    }

                    // Must run before lastMarker is reassigned, or the new marker would be reset
                    // instead of the old one.
                    restoreMarker();

                    lastMarker = marker;
                    // Saves the original icon before it is replaced with the highlighted one.
                    lastBitMapDes = lastMarker.getIcons().get(0);

                    // Index 2 draws the selected lot above other markers, which restoreMarker
                    // returns to 0.
                    lastMarker.setZIndex(2);

                    curParkingLot = bag.getParkingLot();
                    // The highlighted icon is drawn from the lot's remaining space count with the
                    // selected flag set.
                    Bitmap bitmap = markerTask.getParkingLotIconBitmap(
                            curParkingLot.getRemainParkingLotsNum(), true);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    bitmap.recycle();

                    markerTask.setLookupRouterOverlayMode(curParkingLot.getId());

                    // indexOf relies on ParkingLot equality against the latest loaded list.
                    int index = parkingLotList.indexOf(curParkingLot);
                    dragLayout.setSelectItem(index);
                    cameraMoveToMarker(marker);
                } else {
                    // 如果是停车圈标记
                    cameraMoveToMarker(marker);
                    markerTask.clickParkingCarMarker(marker);
                }
            }
        } else {
            cameraMoveToMarker(marker);
        }
        return true;

    }

    @Override
    public void onMapClick(LatLng latLng) {
        markerTask.setLookupParkingLotMarkerMode();
        dragLayout.hide();

        restoreMarker();
        removeOverlay();

        loadParkingLotMarker();
        markerTask.hideParkingCarMarkerInfoWindow();
    }


    public void removeOverlay() {
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
    }


    @Override
    public void onRouteCalculate(DriveRouteResult driveRouteResult, int resultCode) {
        List<DrivePath> drivePaths = driveRouteResult.getPaths();
        removeOverlay();

        float distance = 0f;
        long duration = 0;
        if (drivePaths.size() > 0) {
            DrivePath drivePath = drivePaths.get(0);
            distance = drivePath.getDistance();
            duration = drivePath.getDuration();
        }

        if (curParkingLot != null) {
            curParkingLot.setDistance(distance);
            curParkingLot.setDuration(duration);

            DragLayout dl = (DragLayout) findViewById(R.id.parkinglot_card);
            dl.notifyDataSetChanged();
        }
    }


    @Override
    public View getInfoContents(final Marker marker) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Moves the camera without animation to the picked place at the default zoom; a missing
        // entity is ignored.
        if (requestCode == REQUEST_CODE_POSITION) {
            if (resultCode == RESULT_OK) {
                PositionEntity entity = (PositionEntity) data.getSerializableExtra(MainActivity.ARG_POSITION);
                if (entity != null) {
                    LatLng pos = new LatLng(entity.latitue, entity.longitude);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(pos, DEFAULT_AMP_ZOOM_LEVEL);
                    aMap.moveCamera(cameraUpdate);
                }
            }
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        View view = null;
        if (markerTask.isPinMarker(marker)) {
            view = getLayoutInflater().inflate(R.layout.bubble_pin, null);
        } else {
            MarkerBag bag = (MarkerBag) marker.getObject();
            if (bag != null) {
                if (bag.isParkingCarType()) {
                    List<ParkingCar> parkingCarList = bag.getParkingCarList();
                    int size = parkingCarList.size();
                    if (size == 1) {
                        view = getLayoutInflater().inflate(R.layout.bubble_single, null);

                        TextView textParkingName = (TextView) view.findViewById(R.id.text_parking_name);
                        TextView textPlateNum = (TextView) view.findViewById(R.id.text_platenum);
                        StopWatchView textParkingTime = (StopWatchView) view.findViewById(R.id.text_parking_time);

                        final ParkingCar item = parkingCarList.get(0);
                        // The plate is captured as a final so the click listener can open payment
                        // for this car.
                        final String plateNum = item.getPlateNum();
                        textParkingName.setText(item.getParkingName());
                        textPlateNum.setText(item.getFormatPlateNum());
                        textParkingTime.setTime(item.getEscapeTime());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtil.goPayParkingFee(MainActivity.this, plateNum);
                            }
                        });
                    } else if (size > 1) {
                        view = getLayoutInflater().inflate(R.layout.bubble_multi, null);
                        TextView textParkingName = (TextView) view.findViewById(R.id.text_parking_name);
                        RecyclerView inParkingView = (RecyclerView) view.findViewById(R.id.in_parking_list);
                        textParkingName.setText(parkingCarList.get(0).getParkingName());
                        ParkingInAdapter adapter = new ParkingInAdapter(this);
                        // The cast requires the bag to hold an ArrayList.
                        adapter.setData((ArrayList<ParkingCar>) parkingCarList);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        inParkingView.setLayoutManager(layoutManager);
                        inParkingView.setAdapter(adapter);
                    }

                    // 关闭按钮
                    View btnClose = view.findViewById(R.id.btn_bubble_close);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            marker.hideInfoWindow();
                            markerTask.setLookupParkingLotMarkerMode();
                        }
                    });


                }
            }
        }


        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the background instead of finishing, so the map and its state
            // survive. Other keys get the default handling.
            moveTaskToBack(true);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
