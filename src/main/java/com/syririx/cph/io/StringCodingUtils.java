/*
 * Encodes a string into bytes with the given charset, choosing between the name-based and the
 * Charset-based String.getBytes overload by the running Android API level.
 */
package com.syririx.cph.io;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 字符串编码工具类
 *
 */
public class StringCodingUtils {

    /**
     * 获取字符串指定编码格式的字节数组
     *
     * @param src     原字符串
     * @param charSet 字符编码
     * @return 编码转换后的字节数组，编码不支持时为 null
     */
    public static byte[] getBytes(String src, Charset charSet) {
        byte[] bytes = null;

        // Below API 9 only the name-based overload is used; if the charset name is unsupported,
        // the exception is printed and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            try {
                bytes = src.getBytes(charSet.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            bytes = src.getBytes(charSet);
        }
        return bytes;
    }
}
