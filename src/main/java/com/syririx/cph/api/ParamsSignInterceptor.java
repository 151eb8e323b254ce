/*
 * Rewrites outgoing form-urlencoded and multipart form-data bodies so each carries source, uuid,
 * token, timestamp, sign_type and an MD5 sign. intercept copies the existing fields into a new
 * body and, alongside, into a name-to-value map; getSignedValue sorts that map by name, joins it
 * as name=value pairs and hashes it. The device ID and session holder are static and shared by
 * every instance, while the token is read fresh on each request. Requests without a body, without
 * a content type or of any other subtype pass through unchanged.
 */
package com.syririx.cph.api;

import android.text.TextUtils;

import com.syririx.cph.AppSession;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.utils.AndroidUtil;
import com.syririx.library.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Sink;

public class ParamsSignInterceptor implements Interceptor {

    /**
     * Read once, when the class is first loaded, and reused for every request.
     */
    private static String deviceUuid = AndroidUtil.getAndroidId(MyApp.getInstance());
    private static AppSession appSession = AppSession.getInstance();

    /**
     * Read on every request, so a login or logout takes effect on the next call; an empty string
     * is sent and signed when there is no user session.
     */
    private String getUserToken() {
        UserSession userSession = appSession.getUser();
        return userSession == null ? "" : userSession.getToken();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The builder starts as a copy of the original request, so when neither branch replaces
        // the body the request is sent as it was.
        Request.Builder requestBuilder = request.newBuilder();

        RequestBody body = request.body();
        if (body != null) {
            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                // Holds decoded names and values for signing only; the body is rebuilt separately.
                // Duplicate names keep only the last value here, while the body keeps every pair.
                HashMap<String, String> paramsMap = new HashMap<>();
                // Only the subtype is compared, so type parameters such as a charset do not affect
                // which branch runs.
                if (TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
                    FormBody formBody = (FormBody) request.body();
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    for (int i = 0; i < formBody.size(); i++) {
                        // Encoded pairs are copied unchanged so the new body is not encoded twice;
                        // the map gets the decoded forms because getSignedValue encodes values
                        // itself.
                        formBodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                        paramsMap.put(formBody.name(i), formBody.value(i));
                    }

                    // One timestamp string, in milliseconds since the epoch, feeds both the map
                    // and the body, so the signed value matches the value that is sent.
                    String ts = String.valueOf(System.currentTimeMillis());
                    String token = getUserToken();
                    paramsMap.put("source", "android");
                    paramsMap.put("uuid", deviceUuid);
                    paramsMap.put("token", token);
                    paramsMap.put("timestamp", ts);

                    // The same four fields go into the body as into the map; sign_type and sign go
                    // into the body only, so neither is part of the signed string.
                    formBodyBuilder.add("source", "android");
                    formBodyBuilder.add("uuid", deviceUuid);
                    formBodyBuilder.add("token", token);
                    formBodyBuilder.add("timestamp", ts);
                    // The signature is computed last, after every signed field is in the map; a
                    // field added to the map after this point would not be signed.
                    formBodyBuilder.add("sign_type", "md5");
                    // 签名
                    formBodyBuilder.add("sign", getSignedValue(paramsMap));

                    // Keeps the original HTTP method and swaps in the rebuilt body.
                    requestBuilder.method(request.method(), formBodyBuilder.build());
                } else if (TextUtils.equals(mediaType.subtype(), "form-data")){
                    MultipartBody multipartBody = (MultipartBody) body;
                    // The new builder picks its own boundary; every original part is re-added
                    // first and the extra fields are appended after them.
                    MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (MultipartBody.Part part : multipartBody.parts()) {
                        multipartBodyBuilder.addPart(part);
                        // A text part made without a content type is plain text too.
                        MediaType partType = part.body().contentType();
                        // Only text parts are read for the signature; file or other typed parts
                        // are still sent but are not signed.
                        if (partType == null || TextUtils.equals(partType.subtype(), "plain")) {
                            BufferedSink sink = null;
                            try {
                                // Header value is of the form: form-data; name="key"
                                String contentDisposition = part.headers().get("Content-Disposition");
                                String key = "";
                                if (contentDisposition != null) {
                                    // The prefix form-data; name=" is 17 characters long and the
                                    // last character is the closing quote, so form-data;
                                    // name="plate" yields plate.
                                    key = contentDisposition.substring(17, contentDisposition.length() - 1);
                                }
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                Sink rawSink = Okio.sink(byteArrayOutputStream);
                                sink = Okio.buffer(rawSink);
                                // writeTo serializes the part's bytes into the buffered sink;
                                // flush pushes them into the byte stream before it is decoded as
                                // UTF-8.
                                part.body().writeTo(sink);
                                sink.flush();
                                paramsMap.put(key, byteArrayOutputStream.toString("UTF-8"));

                            } catch (IOException e) {
                                // A part that cannot be read is left out of the signature but
                                // still stays in the body.
                                e.printStackTrace();
                            } finally {
                                if (sink != null) {
                                    try {
                                        sink.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    String ts = String.valueOf(System.currentTimeMillis());
                    String token = getUserToken();
                    paramsMap.put("source", "android");
                    paramsMap.put("uuid", deviceUuid);
                    paramsMap.put("token", token);
                    paramsMap.put("timestamp", ts);

                    // The extra fields become plain form-data parts after the copied ones; as in
                    // the form branch, sign_type is sent but not signed.
                    multipartBodyBuilder.addFormDataPart("source", "android");
                    multipartBodyBuilder.addFormDataPart("uuid", deviceUuid);
                    multipartBodyBuilder.addFormDataPart("token", token);
                    multipartBodyBuilder.addFormDataPart("timestamp", ts);
                    multipartBodyBuilder.addFormDataPart("sign_type", "md5");
                    // 签名
                    multipartBodyBuilder.addFormDataPart("sign", getSignedValue(paramsMap));

                    requestBuilder.method(request.method(), multipartBodyBuilder.build());
                }
            }
        }

        // 生成新的 request
        request = requestBuilder.build();
        // Requests that matched neither branch reach here with their original method, URL and
        // body.
        return chain.proceed(request);
    }



    /**
     * Sorts the collected request parameters by name and calculates
     * the md5 signature over them.
     *
     * @param paramsMap - Map with parameter names and values
     * @return signature string
     */
    private String getSignedValue(Map<String, String> paramsMap) {
        // Entries are copied into a list because a HashMap has no defined order; sorting gives a
        // fixed order so both sides can build the same string.
        List<Map.Entry<String, String>> listParams =
                new ArrayList<>(paramsMap.entrySet());
        Collections.sort(listParams, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> paramOne,
                               Map.Entry<String, String> paramAnother) {
                // String.compareTo orders by UTF-16 code unit, so uppercase names sort before
                // lowercase ones, and source sorts before timestamp, token and uuid.
                return paramOne.getKey().compareTo(paramAnother.getKey());
            }
        });
        StringBuilder paramsToSign = new StringBuilder();
        for (Map.Entry<String, String> param: listParams) {
            paramsToSign.append(param.getKey());
            paramsToSign.append("=");
            try {
                // Values are URL-encoded as UTF-8, so a space becomes + and an = or & inside a
                // value cannot be mistaken for a separator; names are appended as they are.
                paramsToSign.append(URLEncoder.encode(param.getValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform supports, so this branch is not expected
                // to run; if it did, the name would be followed by an empty value.
                e.printStackTrace();
            }
            paramsToSign.append("&");
        }
        // Drops the trailing &; intercept always puts at least four entries in the map first, so
        // there is one to drop. Example: source=android&timestamp=123&token=&uuid=abc.
        String strToEncode = paramsToSign.substring(0, paramsToSign.length() - 1);

        // The MD5 digest of the UTF-8 bytes is returned as 32 lowercase hex characters.
        ByteString md5Bytes = ByteString.encodeUtf8(strToEncode).md5();
        return md5Bytes.hex();
    }

    /**
     * Tells whether parameters could be added to the body of the request.
     * @param request
     *
     * @return true if the request is a POST with a typed body, false if not.
     */
    private boolean canInjectIntoBody(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        RequestBody body = request.body();
        if (body == null) {
            return false;
        }
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return false;
        }

        return true;
    }

    /**
     * Injects parameters into the request url.
     *
     * @param httpUrlBuilder - builder for the url that is being prepared
     * @param requestBuilder - builder for the request that receives the url
     * @param paramsMap - parameters that will be injected into the url
     * @return the built request, or null if there are no parameters
     */
    private Request injectParamsIntoUrl(HttpUrl.Builder httpUrlBuilder,
                                                Request.Builder requestBuilder, Map<String, String> paramsMap) {
        if (paramsMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // addQueryParameter percent-encodes name and value and appends them after any
                // existing query in the map's iteration order; an existing parameter with the same
                // name is kept beside the new one.
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // The URL is replaced only when at least one parameter was added; with an empty map
            // neither builder is touched.
            requestBuilder.url(httpUrlBuilder.build());
            return requestBuilder.build();
        } else {
            return null;
        }
    }

    /**
     * Writes the body into an in-memory okio Buffer and reads it back as UTF-8; a null body gives
     * an empty string and a write failure gives a fixed message instead of an exception.
     */
    private static String bodyToString(final RequestBody request){
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if(copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        }
        catch (final IOException e)
        {
            return "did not work";
        }
    }
}
