/*
 * Holds one app configuration record: an id, a service phone number and the time it was last
 * updated. It has a full constructor, an empty constructor and plain getters and setters, with no
 * validation or other logic.
 */
package com.syririx.cph.dao.entity;

import java.util.Date;

/**
 * App配置数据库表
 */

public class AppConfig {
    private Long id;
    private String servicePhone;        //服务电话
    private Date updateTime;            //更新日期
    public AppConfig(Long id, String servicePhone, Date updateTime) {
        this.id = id;
        this.servicePhone = servicePhone;
        this.updateTime = updateTime;
    }

    public AppConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
