/*
 * Read-only result of ID card recognition; Gson fills name, and fills idNumber from the JSON key
 * id_number.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 身份证识别结果
 */
public class CardIdInfo {
    private String name;
    @SerializedName("id_number")
    private String idNumber;

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
