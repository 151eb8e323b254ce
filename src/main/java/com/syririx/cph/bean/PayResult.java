/*
 * Gson-mapped holder for a payment outcome: method, result code, plate number, car park name and
 * amount. It is Serializable, so an instance can also pass through Java object serialization with
 * these fields.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResult implements Serializable{
    // 支付方式
    @SerializedName("pay_method")
    private String payMethod;

    // 支付结果
    @SerializedName("pay_result")
    private int payResult;

    // 车牌号
    @SerializedName("car_plate_no")
    private String plateNum;

    // 停车场名称
    @SerializedName("park_name")
    private String parkingName;

    // 金额
    @SerializedName("pay_money")
    private int price;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    /**
     * Amount is the whole int read from pay_money; no unit conversion is done here.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Raw int code from pay_result; Gson leaves it at 0 when the key is absent.
     */
    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

	public String getParkingName() {
		return parkingName;
	}

	public void setParkingName(String parkingName) {
		this.parkingName = parkingName;
	}
}
