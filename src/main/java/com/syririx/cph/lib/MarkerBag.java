/*
 * Holds the custom data attached to a map marker: a type flag together with either one parking lot
 * or a list of parked cars.
 */
package com.syririx.cph.lib;

import com.syririx.cph.bean.ParkingCar;
import com.syririx.cph.bean.ParkingLot;

import java.util.List;

/**
 * 标注包
 * 用于传递标注自定义数据
 */
public class MarkerBag {
    //标注类型：停车场、停车车辆
    private static final int MARKER_TYPE_PARKING_LOT = 1;
    private static final int MARKER_TYPE_PARKING_CAR = 2;

    //标注类型
    private int type;
    private ParkingLot parkingLot;
    private List<ParkingCar> parkingCarList;

    /**
     * The type starts at 0, so both is-checks return false until one of these setters is called;
     * the setters do not touch the stored lot or car list.
     */
    public void setParkingLotType() {
        this.type = MARKER_TYPE_PARKING_LOT;
    }

    public void setParkingCarType() {
        this.type = MARKER_TYPE_PARKING_CAR;
    }

    public boolean isParkingLotType() {
        return this.type == MARKER_TYPE_PARKING_LOT;
    }

    public boolean isParkingCarType() {
        return this.type == MARKER_TYPE_PARKING_CAR;
    }

    public ParkingLot getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(ParkingLot parkingLot) {
        this.parkingLot = parkingLot;
    }

    public List<ParkingCar> getParkingCarList() {
        return parkingCarList;
    }

    public void setParkingCarList(List<ParkingCar> parkingCarList) {
        this.parkingCarList = parkingCarList;
    }
}
