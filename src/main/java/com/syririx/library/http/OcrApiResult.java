/*
 * Holds an OCR reply's code, message and typed payload; isSuccess is true only when code equals 0.
 */
package com.syririx.library.http;

/**
 * OCR服务返回的数据格式: {"code":0,"message":"...","data":{...}}, code 为0表示识别成功
 */
public class OcrApiResult<T> {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
