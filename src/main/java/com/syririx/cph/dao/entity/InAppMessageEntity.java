/*
 * Holds one in-app message record: its type, image URL, click action and target URLs, repeat and
 * display counts, page display type, display window and the time it was last shown. Apart from the
 * constructors and plain accessors, only getCountInDay computes anything. It reports the stored
 * daily count when the last showing fell on the current calendar date and zero otherwise. A count
 * left over from an earlier day therefore reads as zero without the stored value being reset.
 */
package com.syririx.cph.dao.entity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用内消息数据表
 */

public class InAppMessageEntity {
    private Long id;
    private String msgType;         //消息类型
    private String imgPath;         //图片的URL
    private String action;          //点击图片后的行为类型
    private String webUrl;          //打开url
    private String appUrl;          //跳转App页面的URL
    private Integer times;          //重复次数
    /**
     * Stored as given; getCountInDay reports it only when lastShowTime falls on today, and a stale
     * value stays in the field rather than being cleared.
     */
    private Integer everyDayCount;  //每天显示的次数
    private Integer totalCount;     //总共显示的次数
    /**
     * getCountInDay reads this to decide whether everyDayCount belongs to the current day; null
     * makes that method return 0.
     */
    private Date lastShowTime;      //上次显示时间
    private String showType;        //页面显示类型
    private Date startTime;         //开始时间
    private Date endTime;           //结束时间

    /**
     * Stores each argument as given, with no null checks, so any Integer or Date field may be null
     * afterwards.
     */
    public InAppMessageEntity(Long id, String msgType, String imgPath, String action,
                              String webUrl, String appUrl, Integer times, Integer everyDayCount,
                              Integer totalCount, Date lastShowTime, String showType,
                              Date startTime, Date endTime) {
        this.id = id;
        this.msgType = msgType;
        this.imgPath = imgPath;
        this.action = action;
        this.webUrl = webUrl;
        this.appUrl = appUrl;
        this.times = times;
        this.everyDayCount = everyDayCount;
        this.totalCount = totalCount;
        this.lastShowTime = lastShowTime;
        this.showType = showType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public InAppMessageEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public Integer getEveryDayCount() {
        return everyDayCount;
    }

    public void setEveryDayCount(Integer everyDayCount) {
        this.everyDayCount = everyDayCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Date getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(Date lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Compares only the day part of lastShowTime with now, and returns the stored count or 0
     * without writing any field.
     */
    public Integer getCountInDay() {
        if (lastShowTime != null) {
            // Both times become year-month-day strings, so the time of day is ignored;
            // SimpleDateFormat formats in the device's default time zone, and a new formatter is
            // made on each call.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String showTime = fmt.format(lastShowTime);
            String nowTime = fmt.format(new Date());
            // For example, if the message was last shown late yesterday with everyDayCount 3, the
            // two strings differ and the method returns 0; if it was shown earlier today, it
            // returns 3.
            if (TextUtils.equals(showTime, nowTime)) {
                // This returns the boxed field as is, so it is null if everyDayCount was never
                // set.
                return everyDayCount;
            }
        }
        // Reached when lastShowTime is null or falls on any other date than today.
        return 0;
    }
}
