/*
 * App configuration holding one nested Service object with the customer service phone number; both
 * the Service reference and its tel stay null until set or filled from data.
 */
package com.syririx.cph.bean;

/**
 * App配置
 */
public class AppConfigBO {
    private Service service;

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * 客服
     */
    public static class Service {
        private String tel; // 客服电话

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
