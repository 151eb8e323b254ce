/*
 * Keeps the AMap parking overlay: markers for parking lots (each icon drawn with its
 * remaining-space count), markers for parking ids that have unpaid cars, a centre pin, a location
 * marker and a circle. Callers pass fresh data to handleParkingLotMarker and
 * handleParkingCarMarker. Each compares the ids with those from its previous call, so markers are
 * updated in place, added or removed rather than rebuilt. New markers start hidden, and the mode
 * setters and show/hide methods decide what is visible; mode also decides whether showPinMarker
 * may show the pin. The delayed camera focus posted on the handler is cancelled by each car
 * refresh and by removeAllParkingMarker, so it only runs against the lists it was posted for.
 */
package com.syririx.cph.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.syririx.cph.Constants;
import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingCar;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MarkerTask {

    //深蓝色
    private static final int STROKE_COLOR = Color.parseColor("#b40391ff");
    /**
     * Translucent fill for the circle made by addCircle; like the stroke colour it is ARGB, with
     * the leading byte as alpha.
     */
    private static final int FILL_COLOR = Color.parseColor("#260178de");

    /**
     * moveToNextParkingMarker wraps it to 0 both before and after use, so a refresh that shrinks
     * notPaidParkingLot cannot leave it out of range.
     */
    private int index;//下一个要聚焦的未缴费停车点下标

    /**
     * One focus target per parking id with unpaid cars: the id keys parkingCarMarkers, and the
     * position is that of the first unpaid car seen for that id in handleParkingCarMarker.
     */
    private class EasyParkingLot {
        public int id;
        public LatLng position;

        private EasyParkingLot(int id, LatLng position) {
            this.id = id;
            this.position = position;
        }
    }

    /**
     * getParkingLotIconBitmap draws counts at or below this in yellow instead of white, so 50 is
     * yellow and 51 is white.
     */
    private static final int PARKING_SPACE_LOW = 50;//泊车位<=50报警
    private int parkingCarPaidNum;//已缴费停车数目
    private int parkingCarNotPaidNum;//未缴费停车数量

    /**
     * showPinMarker shows the pin only in PARKING_LOT_MODE; in the other two modes it hides it.
     */
    private final int PARKING_MODE = 2;
    private final int ROUTER_MODE = 1;
    private final int PARKING_LOT_MODE = 0;

    private AMap aMap;
    private Context mContext;

    private Marker mPinMarker;//中心点曰曰柱子
    private Marker mLocMarker;//定位点那个
    private Circle mCircle;

    /**
     * Unpaid cars grouped by parking id; replaced as a whole on each handleParkingCarMarker call,
     * and each group is handed to its marker's MarkerBag.
     */
    private SparseArray<List<ParkingCar>> parkingCarList = new SparseArray<>();
    /**
     * One car marker per parking id with unpaid cars, not one per car.
     */
    private SparseArray<Marker> parkingCarMarkers = new SparseArray<>();
    /**
     * Parking ids from the previous car refresh; ids in here but not in the new set are the
     * markers to remove.
     */
    private HashSet<Integer> oldParkingCarIdSet = new HashSet<>();

    /**
     * Last lot seen per id, kept so that a refresh can tell whether the remaining-space count
     * changed.
     */
    private SparseArray<ParkingLot> parkingLotList = new SparseArray<>();
    private SparseArray<Marker> parkingLotMarkers = new SparseArray<>();
    /**
     * Lot ids from the previous handleParkingLotMarker call, used the same way as
     * oldParkingCarIdSet.
     */
    private HashSet<Integer> oldParkingLotIdSet = new HashSet<>();
    /**
     * Focus order for moveToParkingMarker and moveToNextParkingMarker, in first-seen order of
     * parking ids.
     */
    private ArrayList<EasyParkingLot> notPaidParkingLot = new ArrayList<>();
    /**
     * When false, lot refreshes still build and update markers but leave them hidden;
     * setParkingMode clears it and setLookupParkingLotMarkerMode sets it.
     */
    private boolean canVisibleParkingLotMarker = true;
    // Runs moveToParkingMarker's delayed focus. It binds to the looper of the constructing thread.
    private final Handler handler = new Handler();

    /**
     * Rectangle spanned by the two Constants corners, built once; showPinMarker adds a notice to
     * the pin for camera centres outside it.
     */
    private LatLngBounds suZhouBounds;

    private int mode = PARKING_LOT_MODE;

    /**
     * Stores the context, used for resources and unit conversion, and the map; no markers are
     * created here.
     */
    public MarkerTask(Context context, AMap aMap) {
        this.mContext = context;
        this.aMap = aMap;

        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(Constants.SuZhouSE);
        b.include(Constants.SuZhouNW);
        suZhouBounds = b.build();
    }

    /**
     * Both counts come from the latest handleParkingCarMarker call and are 0 before the first one.
     */
    public int getParkingCarPaidNum() {
        return parkingCarPaidNum;
    }

    public int getParkingCarNotPaidNum() {
        return parkingCarNotPaidNum;
    }

    public void setCanVisibleParkingLotMarker(boolean flag) {
        this.canVisibleParkingLotMarker = flag;
    }

    /**
     * Steps the camera through the unpaid parking ids, one per call, at zoom 17 and opens that
     * marker's info window. Example with three entries and index 2: entry 2 is used, index becomes
     * 3 and wraps to 0, so the next call shows entry 0. Does nothing when no car is unpaid.
     */
    public void moveToNextParkingMarker() {
        if (notPaidParkingLot.size() > 0) {
            // Covers a list that has shrunk since the previous call.
            if (index >= notPaidParkingLot.size()) {
                index = 0;
            }
            EasyParkingLot epl = notPaidParkingLot.get(index++);
            if (index >= notPaidParkingLot.size()) {
                index = 0;
            }
            // Shows car markers and stops later lot refreshes from showing lot markers. It also
            // runs moveToParkingMarker's own camera move before the zoom-17 move below; its
            // delayed focus on the first entry is dropped so that this entry stays focused.
            setParkingMode();
            handler.removeCallbacksAndMessages(null);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(epl.position,
                    17);
            aMap.animateCamera(cameraUpdate);
            // handleParkingCarMarker creates a marker for each id it puts in notPaidParkingLot.
            Marker marker = parkingCarMarkers.get(epl.id);
            marker.showInfoWindow();
        }
    }

    /**
     * Switches to parking mode without changing canVisibleParkingLotMarker, so the lot markers
     * hidden here reappear on the next lot refresh unless setParkingMode has cleared that flag.
     */
    public void clickParkingCarMarker(Marker currMarker) {
        mode = PARKING_MODE;
        if (!currMarker.isInfoWindowShown()) {
            currMarker.showInfoWindow();
        }

        hideParkingLotMarker();
    }

    /**
     * 默认聚焦在第一个未缴费的停车Marker上
     */
    private void moveToParkingMarker() {
        // With no unpaid entries nothing moves; with one, the camera centres on it at the current
        // zoom.
        int size = notPaidParkingLot.size();
        if (size == 1) {
            EasyParkingLot p = notPaidParkingLot.get(0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(p.position);
            aMap.animateCamera(cameraUpdate);
            Marker marker = parkingCarMarkers.get(p.id);
            marker.showInfoWindow();
        } else if (size > 1) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (int i = 0; i < size; i++) {
                EasyParkingLot p = notPaidParkingLot.get(i);
                b.include(p.position);
            }
            // Fits every unpaid position into an 800 by 800 pixel box with no padding.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(b.build(),
                    800, 800, 0);
            aMap.animateCamera(cameraUpdate);

            // After 1 s the first entry is centred and its info window opened, unless the car
            // markers were refreshed or removed in the meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EasyParkingLot p = notPaidParkingLot.get(0);
                    Marker marker = parkingCarMarkers.get(p.id);
                    marker.showInfoWindow();

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(p.position);
                    aMap.animateCamera(cameraUpdate);
                }
            }, 1000);
        }
    }

    /**
     * Lot markers already shown stay as they are; clearing the flag only keeps later lot refreshes
     * from showing them.
     */
    public void setParkingMode() {
        mode = PARKING_MODE;
        setCanVisibleParkingLotMarker(false);
        showParkingMarker();
        moveToParkingMarker();
    }

    /**
     * Does nothing when already in lot mode, so repeated calls don't restart the fade-in on every
     * lot marker. Car markers are not hidden here.
     */
    public void setLookupParkingLotMarkerMode() {
        if (mode != PARKING_LOT_MODE) {
            mode = PARKING_LOT_MODE;
            showParkingLotMarker();
            setCanVisibleParkingLotMarker(true);
            showPinMarker();
        }
    }

    /**
     * Router mode makes showPinMarker hide the pin.
     */
    public void setLookupRouterOverlayMode(int parkinglotId) {
        mode = ROUTER_MODE;
        showPinMarker();
    }

    /**
     * Destroys every lot marker and creates one per given lot, hidden until showParkingLotMarker
     * runs.
     */
    public void rebuildParkingLotMarker(List<ParkingLot> parkingLots) {
        int size = parkingLotMarkers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = parkingLotMarkers.valueAt(i);
            marker.remove();
            marker.destroy();
        }
        parkingLotMarkers.clear();
        parkingLotList.clear();


        // Each marker carries a MarkerBag holding its lot, which handleParkingLotMarker reads back
        // and refreshes.
        for (ParkingLot parkingLot : parkingLots) {
            int parkingLotId = parkingLot.getId();
            LatLng pos = new LatLng(parkingLot.getLatitude(), parkingLot.getLongitude());
            Marker marker = addParkingLotMarker(pos, parkingLot.getRemainParkingLotsNum());
            MarkerBag bag = new MarkerBag();
            bag.setParkingLotType();
            bag.setParkingLot(parkingLot);
            marker.setObject(bag);
            parkingLotMarkers.put(parkingLotId, marker);
            parkingLotList.put(parkingLotId, parkingLot);
        }

        if (canVisibleParkingLotMarker)
            showParkingLotMarker();
    }

    /**
     * Compares the incoming lots with the previous call's: known ids get their bag refreshed, new
     * ids get a hidden marker, and ids missing now are destroyed and dropped. Example: previous
     * ids {1, 2} and incoming {2, 3} update 2, add 3 and remove 1.
     */
    public void handleParkingLotMarker(List<ParkingLot> parkingLots) {
        HashSet<Integer> newParkingIdSet = new HashSet<>();
        for (ParkingLot parkingLot : parkingLots) {
            int parkingLotId = parkingLot.getId();
            newParkingIdSet.add(parkingLotId);
            ParkingLot pl = parkingLotList.get(parkingLotId);
            if (pl != null) {
                Marker marker = parkingLotMarkers.get(parkingLotId);

                MarkerBag bag = (MarkerBag) marker.getObject();
                bag.setParkingLotType();
                bag.setParkingLot(parkingLot);
                marker.setObject(bag);

                // 如果数量不一样才更新图标
                if (pl.getRemainParkingLotsNum() != parkingLot.getRemainParkingLotsNum()) {
                    // The old descriptor is recycled before the new icon is set; the redrawn icon
                    // uses the unselected style.
                    BitmapDescriptor bd = marker.getIcons().get(0);
                    bd.recycle();
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(getParkingLotIconBitmap(
                            parkingLot.getRemainParkingLotsNum(), false)));
                }
                // Stored after the comparison, so the next call compares against this count.
                parkingLotList.put(parkingLotId, parkingLot);
            } else {
                LatLng pos = new LatLng(parkingLot.getLatitude(), parkingLot.getLongitude());
                Marker marker = addParkingLotMarker(pos, parkingLot.getRemainParkingLotsNum());
                MarkerBag bag = new MarkerBag();
                bag.setParkingLotType();
                bag.setParkingLot(parkingLot);
                marker.setObject(bag);
                parkingLotMarkers.put(parkingLotId, marker);
                parkingLotList.put(parkingLotId, parkingLot);
            }
        }

        // What is left in the old set are the ids missing from this call.
        oldParkingLotIdSet.removeAll(newParkingIdSet);
        for (Integer id : oldParkingLotIdSet) {
            Marker marker = parkingLotMarkers.get(id);
            marker.destroy();
            parkingLotMarkers.remove(id);
            parkingLotList.remove(id);
        }

        // The new set becomes the baseline for the next comparison.
        oldParkingLotIdSet = newParkingIdSet;

        if (canVisibleParkingLotMarker) {
            showParkingLotMarker();
        }
    }

    // 只创建未缴费的停车信息Marker
    public void handleParkingCarMarker(List<ParkingCar> parkingCars) {
        // Counts paid and unpaid cars, groups the unpaid ones by parking id and rebuilds
        // notPaidParkingLot. It then compares the ids with the previous call's to remove, add or
        // update markers. Example: A (id 5, unpaid), B (id 5, unpaid) and C (id 7, paid) give
        // unpaid 2, paid 1, and one marker for id 5 whose bag holds A and B.
        HashSet<Integer> newParkingCarIdSet = new HashSet<>();
        SparseArray<List<ParkingCar>> newParkingCarList = new SparseArray<>();
        parkingCarNotPaidNum = 0;
        parkingCarPaidNum = 0;
        notPaidParkingLot.clear();
        // Cancels a pending delayed focus, which would otherwise read the list that was just
        // cleared.
        handler.removeCallbacksAndMessages(null);

        for (ParkingCar parkingCar : parkingCars) {
            if (!parkingCar.isPaid()) {
                parkingCarNotPaidNum++;
                int parkingId = parkingCar.getParkingId();
                // Set.add returns false for a repeated id, so each parking id enters the focus
                // list once, at its first unpaid car's position.
                if (newParkingCarIdSet.add(parkingId)) {
                    LatLng pos = new LatLng(parkingCar.getLat(), parkingCar.getLng());
                    EasyParkingLot epl = new EasyParkingLot(parkingId, pos);
                    notPaidParkingLot.add(epl);
                }

                List<ParkingCar> pc = newParkingCarList.get(parkingId);
                if (pc == null) {
                    pc = new ArrayList<>();
                    pc.add(parkingCar);
                    newParkingCarList.put(parkingId, pc);
                } else {
                    pc.add(parkingCar);
                }
            } else {
                parkingCarPaidNum++;
            }
        }
        parkingCarList = newParkingCarList;

        // Old ids minus new ids: parking ids that no longer have unpaid cars.
        HashSet<Integer> result = new HashSet<>();
        result.addAll(oldParkingCarIdSet);
        result.removeAll(newParkingCarIdSet);
        for (Integer parkingLotId : result) {
            parkingCarMarkers.get(parkingLotId).remove();
            parkingCarMarkers.remove(parkingLotId);
            parkingCarList.remove(parkingLotId);
        }

        for (Integer parkingLotId : newParkingCarIdSet) {
            Marker marker = parkingCarMarkers.get(parkingLotId);
            List<ParkingCar> list = parkingCarList.get(parkingLotId);
            // New car markers start hidden at the first car's position in the group; existing
            // markers keep their position and only get the new car list.
            if (marker == null) {
                ParkingCar item = list.get(0);
                MarkerBag bag = new MarkerBag();
                bag.setParkingCarList(list);
                bag.setParkingCarType();
                marker = addParkingCarMarker(
                        new LatLng(item.getLat(), item.getLng()));
                marker.setObject(bag);
                parkingCarMarkers.put(parkingLotId, marker);

            } else {
                MarkerBag bag = (MarkerBag) marker.getObject();
                bag.setParkingCarList(list);
                bag.setParkingCarType();
                marker.setObject(bag);
            }
        }

        oldParkingCarIdSet = newParkingCarIdSet;
    }

    /**
     * 从SparseArray中直接取出Marker显示到Map上
     */
    public void showParkingLotMarker() {
        // Fades each lot marker in over 100 ms; the fade restarts even for markers that are
        // already visible.
        int size = parkingLotMarkers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = parkingLotMarkers.valueAt(i);
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(100);
            animation.setInterpolator(new AccelerateInterpolator());
            marker.setAnimation(animation);
            marker.startAnimation();
            marker.setVisible(true);
        }
    }

    /**
     * 隐藏所有的停车场Marker
     */
    public void hideParkingLotMarker() {
        int size = parkingLotMarkers.size();
        for (int i = 0; i < size; i++) {
            parkingLotMarkers.valueAt(i).setVisible(false);
        }
    }

    /**
     * 将所有的停车信息Marker显示到Map上
     */
    public void showParkingMarker() {
        int size = parkingCarMarkers.size();
        for (int i = 0; i < size; i++) {
            parkingCarMarkers.valueAt(i).setVisible(true);
        }
    }

    /**
     * 隐藏所有的停车信息Marker
     */
    public void hideParkingMarker() {
        int size = parkingCarMarkers.size();
        for (int i = 0; i < size; i++) {
            parkingCarMarkers.valueAt(i).setVisible(false);
        }
    }

    /**
     * Clearing oldParkingCarIdSet makes the next handleParkingCarMarker treat every id as new and
     * create fresh markers.
     */
    public void removeAllParkingMarker() {
        handler.removeCallbacksAndMessages(null);
        int size = parkingCarMarkers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = parkingCarMarkers.valueAt(i);
            marker.destroy();
        }
        parkingCarMarkers.clear();
        oldParkingCarIdSet.clear();
    }

    /**
     * Anchored at its centre, at z-index 2: above lot markers (1) and below the pin (3). It starts
     * hidden.
     */
    public Marker addParkingCarMarker(LatLng position) {
        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.marker_parking);
        MarkerOptions opt = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(b))
                .position(position)
                .title("parking")
                .zIndex(2)
                .visible(false);
        return aMap.addMarker(opt);
    }

    /**
     * Anchored at bottom centre, so the icon's lower edge sits on the lot position; it starts
     * hidden.
     */
    public Marker addParkingLotMarker(LatLng position, int remainParkingSpaces) {
        Bitmap b = getParkingLotIconBitmap(remainParkingSpaces, false);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(b);
        MarkerOptions markerOptions = new MarkerOptions()
                .setFlat(false)
                .anchor(0.5f, 1f)
                .icon(bd)
                .position(position)
                .zIndex(1)
                .visible(false);
        return aMap.addMarker(markerOptions);
    }

    /**
     * Decodes a fresh mutable copy of the icon, since a Canvas needs one to draw on, and writes
     * the number centred across with its baseline at 53% of the height. Example: a 100 by 120 px
     * icon and text 20 px wide put the text at x 40, baseline y 63.6. Zero or negative numbers
     * leave the icon without text, and the selected style uses white text.
     */
    public Bitmap getParkingLotIconBitmap(int number, boolean selected) {
        Bitmap currBitmap;

        int textColor;
        if (selected) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inMutable = true;

            currBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.marker_selected, opt);
            textColor = mContext.getResources().getColor(R.color.white);

        } else {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inMutable = true;

            currBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.marker_high, opt);

            if (number <= PARKING_SPACE_LOW) {
                textColor = mContext.getResources().getColor(R.color.yellow1);
            } else {
                textColor = mContext.getResources().getColor(R.color.white);
            }
        }

        if (number > 0) {
            int width = currBitmap.getWidth();
            int height = currBitmap.getHeight();
            int textSize = ScreenUtil.sp2px(mContext, 14);
            Canvas canvas = new Canvas(currBitmap);
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

            float textWidth = textPaint.measureText(String.valueOf(number));
            canvas.drawText(String.valueOf(number), (width - textWidth) / 2,
                    (float) (height * 0.53), textPaint);
        }
        return currBitmap;
    }

    public Marker findMarkerById(int id) {
        return parkingLotMarkers.get(id);
    }

    /**
     * Treats degrees of latitude and longitude as flat coordinates and returns true when the
     * straight-line gap exceeds 0.002. Example: differences of 0.0015 in both give about 0.00212,
     * so true. Needs mLocMarker to be set.
     */
    private boolean canLoadPinMarker(LatLng curr) {
        LatLng pos = mLocMarker.getPosition();
        double diffLat = curr.latitude - pos.latitude;
        double diffLng = curr.longitude - pos.longitude;

        return (Math.sqrt(diffLat * diffLat + diffLng * diffLng) > 0.002);
    }

    public void hideParkingCarMarkerInfoWindow() {
        int size = parkingCarMarkers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = parkingCarMarkers.valueAt(i);
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
    }


    /**
     * Acts only once both the location marker and the pin exist. In lot mode the pin shows only
     * when the camera centre is far enough from the location marker. It opens a notice info window
     * when that centre lies outside suZhouBounds.
     */
    public void showPinMarker() {
        if (mLocMarker != null && mPinMarker != null) {
            if (mode == PARKING_MODE
                    || mode == ROUTER_MODE) {
                mPinMarker.setVisible(false);
                return;
            }

            LatLng centerPos = aMap.getCameraPosition().target;
            if (canLoadPinMarker(centerPos)) {
                mPinMarker.setVisible(true);
                if (!suZhouBounds.contains(centerPos)) {
                    mPinMarker.setTitle("该地区服务尚未开通");
                    mPinMarker.showInfoWindow();
                } else {
                    mPinMarker.setTitle(null);
                    mPinMarker.hideInfoWindow();
                }
            } else {
                mPinMarker.setVisible(false);
            }
        }
    }

    /**
     * Before addPinMarker has run (no location fix yet), no marker is the pin.
     */
    public boolean isPinMarker(Marker marker) {
        return marker.equals(mPinMarker);
    }

    /**
     * Places the pin by the screen pixel of the current camera centre rather than by a map
     * coordinate; it starts hidden and showPinMarker decides its visibility.
     */
    public void addPinMarker() {
        LatLng latlng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latlng);
        mPinMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                mContext.getResources(), R.drawable.marker_pin)))
                .visible(false)
                .setInfoWindowOffset(0, -8)
                .zIndex(3));
        mPinMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * Creates the location marker once; later calls return the same marker and ignore their
     * argument.
     */
    public Marker addLocMarker(LatLng latlng) {
        if (mLocMarker != null) return mLocMarker;

        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(mContext.getResources(), R.drawable.ic_navi_gps));
        MarkerOptions options = new MarkerOptions();
        options.icon(des).setFlat(true).anchor(0.5f, 0.5f).position(latlng).zIndex(1);

        mLocMarker = aMap.addMarker(options);
        return mLocMarker;
    }

    /**
     * Each call adds another circle; mCircle keeps only the latest one.
     */
    public Circle addCircle(LatLng pos, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(pos);
        options.radius(radius);
        options.zIndex(1);
        mCircle = aMap.addCircle(options);
        return mCircle;
    }

    /**
     * Animates the pin toward a point 60 dp above it on screen. The interpolator goes from 0 up to
     * 0.5 at the midpoint and back to 0 at the end (0.25 gives 0.375, 0.75 about 0.067), so within
     * 600 ms the pin hops up 30 dp and lands where it started. Does nothing without a pin.
     */
    public void startPinMarkerAnim() {
        if (mPinMarker != null) {
            LatLng latLng = mPinMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= ScreenUtil.dip2px(mContext, 60);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            animation.setDuration(600);
            mPinMarker.setAnimation(animation);
            mPinMarker.startAnimation();
        }
    }
}
