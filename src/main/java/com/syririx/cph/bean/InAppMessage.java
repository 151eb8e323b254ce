/*
 * Gson model of an in-app message whose JSON keys map onto fields, with times landing in
 * everydayTimes beside total_times. getActionUrl is the only logic and picks which stored URL the
 * action points to.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class InAppMessage {
    /**
     * Boxed Long, so it stays null when the JSON has no msg_id.
     */
    @SerializedName("msg_id")
    private Long msgId;
    @SerializedName("msg_type")
    private String msgType;
    @SerializedName("total_times")
    private int totalTimes;
    /**
     * Filled from the JSON key times and kept separate from total_times.
     */
    @SerializedName("times")
    private int everydayTimes;
    @SerializedName("img_path")
    private String imgPath;
    /**
     * No annotation, so it reads the JSON key action; getActionUrl compares it against web, app
     * and none.
     */
    private String action;
    @SerializedName("web_url")
    private String webUrl;
    @SerializedName("app_url")
    private String appUrl;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getEverydayTimes() {
        return everydayTimes;
    }

    public void setEverydayTimes(int everydayTimes) {
        this.everydayTimes = everydayTimes;
    }

    /**
     * Returns webUrl for action web and appUrl for app; none, a null action or any other string,
     * including a different case such as Web, gives null.
     */
    public String getActionUrl() {
        String actionUrl = null;
        if (action == null) {
            return actionUrl;
        }
        switch (action) {
            case "web":
                actionUrl = webUrl;
                break;
            case "app":
                actionUrl = appUrl;
                break;
            case "none":
                break;
        }
        return actionUrl;
    }
}
