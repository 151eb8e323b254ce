/*
 * Gson-mapped envelope of a server reply, holding a success flag, a typed payload in data, and an
 * error code and message. SerializedName maps the JSON key error_msg to errorMsg. Fields are only
 * readable through getters.
 */
package com.syririx.library.http;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的数据格式: {"success":true,"data":{...}} 或 {"success":false,"error":"10000","error_msg":"..."}
 */
public class HttpResult<T> {
    private boolean success;
    private T data;
    private String error;           // 错误码
    @SerializedName("error_msg")
    private String errorMsg;        // 错误信息

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
