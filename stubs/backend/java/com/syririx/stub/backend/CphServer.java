/*
 * Stand-in for the CPH app's backend on this machine (the real backend, and the OCR service the
 * app also calls, can't be had). A small HTTP server on 127.0.0.1 answering every CphService
 * endpoint under /api/ with real in-memory state and rules (CphStore), checking the sign that the
 * app's ParamsSignInterceptor adds; H5 pages under /h5/ (car/traffic_violation notes the day a car
 * was queried), uploaded files under /files/, message images under /img/, and a plain OCR stand-in
 * under /ocr/ (and at "/", where the app's OcrService @POST("/") actually lands) that always answers
 * a recognition error.
 *
 * Run: java com.syririx.stub.backend.CphServer [port]   (else -Dcph.port, else 8086)
 * Tests: CphServer s = CphServer.start(0); ... s.lastSmsCode(mobile, "login"); ... s.stop();
 * (s.park(...) and s.addRecord(...) add ongoing parkings and finished records as the seed's would)
 */
package com.syririx.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CphServer {

    static final String OCR_ANSWER = "{\"code\":1,\"message\":\"识别失败，请手动填写\",\"data\":null}";
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPw7ftPEmIY1TCqYfhqAABLi9oQhSyMdQAAAABJRU5ErkJggg==");
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService executor;
    private final CphStore store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Map<String, String>> lastParams = new java.util.concurrent.ConcurrentHashMap<String, Map<String, String>>();

    private CphServer(HttpServer http, ExecutorService executor, CphStore store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts a server with a fresh copy of the seed on 127.0.0.1:port (0 = any free port). */
    public static CphServer start(int port) {
        try {
            // Binds only to the loopback address, so unlike the real backend it answers no other
            // machine; a client must run on this host or reach it through a forwarded port.
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "cph-backend");
                    t.setDaemon(true);
                    return t;
                }
            });
            Reader seed = seedReader();
            CphStore store;
            try {
                // All state is built in memory from the seed, so each start, including each
                // start(...) in a test, begins from the same data, and nothing is kept after
                // stop(), unlike the real backend.
                store = new CphStore(seed, System.currentTimeMillis());
            } finally {
                seed.close();
            }
            final CphServer server = new CphServer(http, executor, store);
            store.baseUrl = server.baseUrl();
            http.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) {
                    server.handle(ex);
                }
            });
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("cph backend: cannot start on port " + port, e);
        }
    }

    /** The seed: a file named by -Dcph.seed, else cph-seed.json on the class path. */
    private static Reader seedReader() throws IOException {
        String path = System.getProperty("cph.seed");
        InputStream in = path != null && !path.isEmpty() ? new FileInputStream(path)
                : CphServer.class.getResourceAsStream("/cph-seed.json");
        if (in == null) throw new IOException("cph-seed.json is not on the class path");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 8086;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (System.getProperty("cph.port") != null) {
            port = Integer.parseInt(System.getProperty("cph.port"));
        }
        final CphServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                server.stop();
            }
        });
        System.out.println("[cph-backend] stand-in CPH backend listening on " + server.baseUrl());
        System.out.println("[cph-backend] point the app at it with:");
        System.out.println("  -Dcph.api_base_url=" + server.apiBaseUrl() + " -Dcph.h5_base_url=" + server.h5BaseUrl()
                + " -Dcph.ocr_base_url=" + server.ocrBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---- API for tests ----
    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String apiBaseUrl() {
        return baseUrl() + "api/";
    }

    public String h5BaseUrl() {
        return baseUrl() + "h5/";
    }

    public String ocrBaseUrl() {
        return baseUrl() + "ocr/";
    }

    /** Sets cph.api_base_url, cph.h5_base_url and cph.ocr_base_url (read once by the app's Constants). */
    public CphServer setAppProperties() {
        System.setProperty("cph.api_base_url", apiBaseUrl());
        System.setProperty("cph.h5_base_url", h5BaseUrl());
        System.setProperty("cph.ocr_base_url", ocrBaseUrl());
        return this;
    }

    /** The code last sent by sms/send to mobile for type (login, check, bind), or null; it is single-use. */
    public String lastSmsCode(String mobile, String type) {
        synchronized (store) {
            return store.lastSmsCode(mobile, type);
        }
    }

    /** Signs the member with this mobile in without SMS (creating it if new) and returns its token. */
    public String issueToken(String mobile) {
        synchronized (store) {
            return store.issueToken(mobile);
        }
    }

    /** Forgets every member token, so the next member call answers "10000". */
    public void expireTokens() {
        synchronized (store) {
            store.expireTokens();
        }
    }

    /**
     * Parks plate in lot lotId, entered minutesAgo; paid paidMinutesAgo ago by payMethod (a server
     * code such as "wxpayapp"), or unpaid when payMethod is null.
     */
    public void park(String plate, int lotId, int minutesAgo, String payMethod, int paidMinutesAgo) {
        synchronized (store) {
            store.park(plate, lotId, minutesAgo, payMethod, paidMinutesAgo, System.currentTimeMillis());
        }
    }

    /** Adds a finished record of plate in lot lotId, dayOffset days from today, from enter to exit ("HH:mm:ss"). */
    public void addRecord(String id, String plate, int lotId, int dayOffset, String enter, String exit) {
        synchronized (store) {
            store.record(id, plate, lotId, dayOffset, enter, exit, System.currentTimeMillis());
        }
    }

    /** The parameters of the last call to the endpoint (e.g. "parking/park"), or null. */
    public Map<String, String> lastParams(String endpoint) {
        return lastParams.get(endpoint);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring("/api/".length()));
            } else if (path.startsWith("/h5/") || path.equals("/h5")) {
                h5(ex, path.length() > 4 ? path.substring(4) : "");
            } else if (path.startsWith("/files/")) {
                CphStore.StoredFile f;
                synchronized (store) {
                    f = store.file(parseInt(path.substring("/files/".length()).split("/")[0]));
                }
                if (f == null) send(ex, 404, "text/plain; charset=utf-8", bytes("no such file"));
                else send(ex, 200, f.type, f.bytes);
            } else if (path.startsWith("/img/")) {
                // Every path under /img/ gets the same fixed PNG, whichever message image was
                // asked for, where the real backend serves the image each message names.
                send(ex, 200, "image/png", IMAGE);
            } else if (path.equals("/") || path.startsWith("/ocr")) {
                readAll(ex.getRequestBody());
                if ("POST".equals(ex.getRequestMethod())) {
                    System.out.println("[cph-backend] OCR " + path + " -> recognition error (stand-in)");
                    send(ex, 200, "application/json; charset=utf-8", bytes(OCR_ANSWER));
                } else {
                    send(ex, 200, "text/plain; charset=utf-8", bytes("CPH backend stand-in. API: " + apiBaseUrl()
                            + "  H5: " + h5BaseUrl() + "  OCR: " + ocrBaseUrl()));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", bytes(error("500", "服务器内部错误")));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String endpoint) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new HashMap<String, String>();
        Set<String> unsigned = new HashSet<String>();
        String answer;
        int status = 200;
        try {
            CphStore.StoredFile upload = null;
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                upload = parseMultipart(body, boundary(type), params, unsigned);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            lastParams.put(endpoint, params);
            String sign = params.get("sign");
            if (sign == null || !sign.equalsIgnoreCase(sign(params, unsigned))) {
                throw new CphStore.ApiException(CphStore.E_SIGN, "签名错误");
            }
            Object data;
            synchronized (store) {
                data = store.call(endpoint, params, upload);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("success", true);
            if (data != null) result.put("data", data);
            answer = gson.toJson(result);
            System.out.println("[cph-backend] " + endpoint + " -> ok");
        } catch (CphStore.ApiException e) {
            if (CphStore.E_NOT_FOUND.equals(e.code)) status = 404;
            answer = error(e.code, e.getMessage());
            System.out.println("[cph-backend] " + endpoint + " -> " + e.code + " " + e.getMessage());
        }
        send(ex, status, "application/json; charset=utf-8", bytes(answer));
    }

    private String error(String code, String message) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("success", false);
        result.put("error", code);
        result.put("error_msg", message);
        return gson.toJson(result);
    }

    /**
     * ParamsSignInterceptor's sign: md5 hex of "k=URLEncoder.encode(v)" joined by "&", sorted by
     * key, over every parameter but sign and sign_type (and multipart parts that are not text).
     */
    static String sign(Map<String, String> params, Set<String> unsigned) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            String k = e.getKey();
            if (k.equals("sign") || k.equals("sign_type") || unsigned.contains(k)) continue;
            sb.append(k).append('=').append(CphStore.enc(e.getValue())).append('&');
        }
        if (sb.length() > 0) sb.setLength(sb.length() - 1);
        return CphStore.md5(sb.toString());
    }

    private void h5(HttpExchange ex, String page) throws IOException {
        String title = page.replaceAll("^/+|/+$", "");
        if (title.isEmpty()) title = "CPH";
        Map<String, String> query = new HashMap<String, String>();
        if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), query);
        String token = query.get("access_token");
        boolean present = token != null && !token.isEmpty();
        boolean known;
        synchronized (store) {
            known = store.knownToken(token);
            if (title.equals("car/traffic_violation")) store.violationQueried(token, query.get("car_plate_no"), System.currentTimeMillis());
        }
        // Every H5 page is the same bare HTML: the path as its title and a line saying whether
        // access_token was given and known. It is not the page content the real backend serves for
        // that path.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1><p id=\"access_token\">access_token: "
                + (present ? "present" + (known ? " (valid)" : " (unknown)") : "absent") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", bytes(html));
    }

    // ---- parsing ----
    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            String t = p.trim();
            if (t.toLowerCase().startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new CphStore.ApiException(CphStore.E_PARAM, "缺少 multipart boundary");
    }

    /**
     * Splits a multipart/form-data body on its boundary. Text parts (no filename; text/plain or
     * no type) become signed params; other non-file parts are params left out of the sign; the
     * first file part is returned.
     */
    private static CphStore.StoredFile parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                                      Set<String> unsigned) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        CphStore.StoredFile file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2;
            int head = indexOf(body, headEnd, start);
            if (head >= 0 && head <= end) {
                String name = null, filename = null, type = null;
                for (String line : new String(body, start, head - start, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String h = line.substring(0, colon).trim().toLowerCase(), v = line.substring(colon + 1).trim();
                    if (h.equals("content-disposition")) {
                        Matcher m = NAME.matcher(v);
                        if (m.find()) name = m.group(1);
                        m = FILENAME.matcher(v);
                        if (m.find()) filename = m.group(1);
                    } else if (h.equals("content-type")) {
                        type = v;
                    }
                }
                byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, end));
                if (filename != null) {
                    if (file == null) file = new CphStore.StoredFile(0, filename, type, content);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                    if (type != null && !type.toLowerCase().startsWith("text/plain")) unsigned.add(name);
                }
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
