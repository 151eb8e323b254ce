/*
 * Holds shared OkHttp media types for JPEG images and plain text.
 */
package com.syririx.cph.utils;

import okhttp3.MediaType;

public class MediaTypeUtil {

    public static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain");
}
