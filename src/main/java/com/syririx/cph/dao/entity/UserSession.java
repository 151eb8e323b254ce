/*
 * Holds one logged-in user's session and profile: login tokens, mobile, avatar, nickname, level,
 * balance, coupon counts and an isActive flag for the current user. It is a plain holder with a
 * full constructor in field order, an empty constructor and getters and setters. Its only logic is
 * that stop-driving income and balance are one stored value.
 */
package com.syririx.cph.dao.entity;

/**
 * 用户登录会话数据表
 */

public class UserSession {
    /**
     * Primitive, so a session built with the empty constructor has id 0 rather than null.
     */
    private long id;                    //用户ID
    private String token;
    private String h5Token;
    private String mobile;
    private String avatar;
    private String nickName;
    private String levelName;
    private int levelCode;
    private boolean isActive;           //当前登录用户
    /**
     * Also read and written by getStopDrivingIncome and setStopDrivingIncome.
     */
    private int balance;
    private int parkingCouponNum;
    private int oilCouponNum;

    /**
     * Arguments follow field declaration order; the balance passed here also becomes the
     * stop-driving income.
     */
    public UserSession(long id, String token, String h5Token, String mobile, String avatar,
                       String nickName, String levelName, int levelCode, boolean isActive,
                       int balance, int parkingCouponNum, int oilCouponNum) {
        this.id = id;
        this.token = token;
        this.h5Token = h5Token;
        this.mobile = mobile;
        this.avatar = avatar;
        this.nickName = nickName;
        this.levelName = levelName;
        this.levelCode = levelCode;
        this.isActive = isActive;
        this.balance = balance;
        this.parkingCouponNum = parkingCouponNum;
        this.oilCouponNum = oilCouponNum;
    }

    /**
     * Leaves strings null, numbers 0 and isActive false until setters run.
     */
    public UserSession() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getH5Token() {
        return h5Token;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getBalance() {
        return balance;
    }

    /**
     * Overwrites the stop-driving income as well: after setStopDrivingIncome(500) and then
     * setBalance(200), both getters return 200.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    // The drawer's "income" (stop-driving income) is stored in the balance field.
    public void setStopDrivingIncome(int stopDrivingIncome) {
        this.balance = stopDrivingIncome;
    }

    /**
     * Same value as getBalance; the two can never differ.
     */
    public int getStopDrivingIncome() {
        return balance;
    }

    public int getParkingCouponNum() {
        return parkingCouponNum;
    }

    public void setParkingCouponNum(int parkingCouponNum) {
        this.parkingCouponNum = parkingCouponNum;
    }

    public int getOilCouponNum() {
        return oilCouponNum;
    }

    public void setOilCouponNum(int oilCouponNum) {
        this.oilCouponNum = oilCouponNum;
    }
}
