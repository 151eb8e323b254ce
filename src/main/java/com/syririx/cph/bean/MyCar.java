/*
 * Gson model of a car the user has registered, holding its plate, default flag, the two document
 * audit states with their remarks, and the last violation query time. Every field comes straight
 * from a snake_case JSON key; nothing is derived or validated here.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class MyCar {
    /**
     * Server-side car ID; 0 when the JSON omits car_id, since an int field keeps its default.
     */
    @SerializedName("car_id")
    private int carId;
    @SerializedName("car_plate_no")
    private String plateNum;
    /**
     * Kept as the raw int from is_default; no boolean helper interprets it.
     */
    @SerializedName("is_default")
    private int isDefault;
    /**
     * Audit codes are stored as received; their meanings are not defined in this class.
     */
    @SerializedName("id_card_audit")
    private int idCardAuditStatus; // 身份证认证状态
    @SerializedName("driving_license_audit")
    private int drivingLicenseAuditStatus; // 行驶证认证状态
    /**
     * Remark text for the ID card audit, null when the JSON has none.
     */
    @SerializedName("id_card_audit_remark")
    private String idCardAuditRemark;
    @SerializedName("driving_license_audit_remark")
    private String drivingLicenseAuditRemark;
    /**
     * Filled from the JSON key illegal_query_time and stored as an unparsed string.
     */
    @SerializedName("illegal_query_time")
    private String violationQueryTime;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIdCardAuditStatus() {
        return idCardAuditStatus;
    }

    public void setIdCardAuditStatus(int idCardAuditStatus) {
        this.idCardAuditStatus = idCardAuditStatus;
    }

    public int getDrivingLicenseAuditStatus() {
        return drivingLicenseAuditStatus;
    }

    public void setDrivingLicenseAuditStatus(int drivingLicenseAuditStatus) {
        this.drivingLicenseAuditStatus = drivingLicenseAuditStatus;
    }

    public String getIdCardAuditRemark() {
        return idCardAuditRemark;
    }

    public void setIdCardAuditRemark(String idCardAuditRemark) {
        this.idCardAuditRemark = idCardAuditRemark;
    }

    public String getDrivingLicenseAuditRemark() {
        return drivingLicenseAuditRemark;
    }

    public void setDrivingLicenseAuditRemark(String drivingLicenseAuditRemark) {
        this.drivingLicenseAuditRemark = drivingLicenseAuditRemark;
    }

    public String getViolationQueryTime() {
        return violationQueryTime;
    }

    public void setViolationQueryTime(String violationQueryTime) {
        this.violationQueryTime = violationQueryTime;
    }
}
