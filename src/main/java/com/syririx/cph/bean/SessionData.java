/*
 * Mutable holder for the plate number of a settled payment, readable through the public field or
 * the accessors.
 */
package com.syririx.cph.bean;

public class SessionData {

    // 结算成功的车牌号
    public String paidPlateNumber;

    public String getPaidPlateNumber() {
        return paidPlateNumber;
    }

    public void setPaidPlateNumber(String paidPlateNumber) {
        this.paidPlateNumber = paidPlateNumber;
    }
}
