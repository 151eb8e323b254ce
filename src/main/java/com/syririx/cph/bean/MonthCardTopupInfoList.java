/*
 * Gson wrapper that reads the JSON array park_list into a list of MonthCardTopupInfo; the list
 * stays null if the key is absent.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthCardTopupInfoList {
    @SerializedName("park_list")
    List<MonthCardTopupInfo> list;

    public List<MonthCardTopupInfo> getList() {
        return list;
    }

    public void setList(List<MonthCardTopupInfo> list) {
        this.list = list;
    }
}
