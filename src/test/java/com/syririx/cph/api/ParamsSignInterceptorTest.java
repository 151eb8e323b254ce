/*
 * Runs the CphService built by ApiFactory against a local JDK HttpServer, with
 * ParamsSignInterceptor as the only OkHttp interceptor, and inspects the raw request the server
 * captured. The form test parses the url-encoded body; the multipart test pulls the parts out with
 * a regex. Both recompute the signature with expectedSign and compare it with the sign that was
 * sent. The handler overwrites lastBody and lastContentType on every request, so each assertion
 * reads the request just made.
 */
package com.syririx.cph.api;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.ByteString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParamsSignInterceptorTest {

    private HttpServer server;
    private String lastBody;
    private String lastContentType;
    private CphService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the base URL is then built from the bound port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the stream, so the whole body is kept.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            lastBody = out.toString("UTF-8");
            lastContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // Every request gets the same success JSON, so blockingGet returns instead of failing.
            byte[] answer = "{\"success\":true}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ParamsSignInterceptor()).build();
        service = ApiFactory.createService(CphService.class,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/api/", client);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void formRequestGetsDeviceTokenTimeAndMd5SignOverSortedParams() throws Exception {
        service.sendSmsCode("13812345678", "login").blockingGet();

        Map<String, String> params = new TreeMap<>();
        // Each pair is split at its first '=' only, so a value holding '=' stays whole, and both
        // sides are URL-decoded. The TreeMap keeps the keys sorted.
        for (String pair : lastBody.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("13812345678", params.get("mobile"));
        assertEquals("android", params.get("source"));
        assertTrue(params.containsKey("uuid"));
        // token must be sent even when its value is empty.
        assertEquals("", params.get("token"));
        // Thirteen digits is the length of a millisecond epoch time.
        assertTrue(params.get("timestamp").matches("\\d{13}"));
        assertEquals("md5", params.get("sign_type"));
        assertEquals(expectedSign(params), params.get("sign"));
    }

    @Test
    public void multipartRequestSignsItsTextPartsButNotTheFile() throws Exception {
        // a text part made without a content type is plain text too
        for (MediaType textType : new MediaType[]{MediaType.parse("text/plain"), null}) {
            // The loop uploads twice, once with a text/plain part and once with a part that has no
            // media type.
            RequestBody type = RequestBody.create(textType, "avatar");
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", "a.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
            service.uploadFile(type, file).blockingGet();

            assertTrue(lastContentType.startsWith("multipart/form-data"));
            Map<String, String> params = new TreeMap<>();
            // Captures each part's name, skips an optional filename and the header lines up to the
            // blank line, then lazily takes the content up to the next CRLF and boundary dashes.
            // DOTALL lets content span lines.
            Matcher m = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"[^\"]*\")?\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--",
                    Pattern.DOTALL).matcher(lastBody);
            while (m.find()) params.put(m.group(1), m.group(2));
            assertEquals("avatar", params.get("upload_type"));
            assertEquals("android", params.get("source"));
            String sign = params.get("sign");
            // The file part is dropped before recomputing, because the signature covers only the
            // text parts.
            params.remove("file");
            assertEquals(expectedSign(params), sign);
        }
    }

    /**
     * Takes the keys in sorted order, skips sign and sign_type, and joins key=URL-encoded value
     * with '&'. The trailing '&' is cut before the UTF-8 bytes are hashed with MD5 and
     * hex-encoded. Example: {a=1, b="x y", sign=…} gives the string a=1&b=x+y, since URLEncoder
     * turns a space into '+'.
     */
    private static String expectedSign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("sign_type")) continue;
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "utf-8")).append('&');
        }
        return ByteString.encodeUtf8(sb.substring(0, sb.length() - 1)).md5().hex();
    }
}
