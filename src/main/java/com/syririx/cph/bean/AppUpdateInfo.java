package com.syririx.cph.bean;

/**
 * App更新信息(app/update 的返回; 暂无字段被使用)
 */
public class AppUpdateInfo {
}
