/*
 * Plain record of one payment: a nullable id, the paying user's id, the plate number and the
 * payment time. It has a full constructor taking the fields in declaration order and an empty one
 * for filling through setters.
 */
package com.syririx.cph.dao.entity;

import java.util.Date;

/**
 * 缴费记录数据表
 */

public class PaymentHistory {
    /**
     * Boxed, so unlike uid it can hold null.
     */
    private Long id;
    private long uid;               //用户ID
    private String plateNum;        //车牌号
    private Date addTime;           //缴费时间

    public PaymentHistory(Long id, long uid, String plateNum, Date addTime) {
        this.id = id;
        this.uid = uid;
        this.plateNum = plateNum;
        this.addTime = addTime;
    }

    public PaymentHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }
}
