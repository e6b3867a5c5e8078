package com.bj.lexueying.merchant.server;

// A replacement of the merchant backend, written for this machine from the app's calls (the real
// backend can't be had here). Its state lives in MerchantBackend, seeded from backend-data.json.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The HTTP side of the merchant backend replacement.
 * <pre>
 * POST /api/v1/{name}   form fields, headers appid/platform/version, field sign  -> JSON
 *      names: login, loginInfo, version, orderInfo, verifyOrder, verifyList, suppliers, bind, sendCode,
 *             updatePwd, goodsList
 *      answer {"code", "message", "data"}; code "0" is success (see MerchantBackend for the others)
 *      sign = upper-case MD5(secret + "k=v&k=v...") over all fields but sign plus the three
 *      headers, sorted by key; a wrong sign gets code "1001"
 * GET  /web/{file}       the business web pages (index.html, detail.html)
 * GET  /download/{file}  the app package the version check names
 * </pre>
 */
public class MerchantServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String RESOURCES = "/com/bj/lexueying/merchant/server/";

    private final int port;
    private final String secret;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private MerchantBackend backend;

    public MerchantServer(int port, String secret) {
        this.port = port;
        this.secret = secret;
    }

    public void start() throws IOException {
        backend = MerchantBackend.load(MerchantServer.class.getResourceAsStream(RESOURCES + "backend-data.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        HttpHandler files = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleFile(exchange);
            }
        };
        server.createContext("/web/", files);
        server.createContext("/download/", files);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod()) || !path.startsWith("/api/v1/")) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        String name = path.substring("/api/v1/".length());
        if (!MerchantBackend.NAMES.contains(name)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        Map<String, String> fields = parseForm(new String(readAll(exchange.getRequestBody()), UTF_8));

        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            checkSign(exchange, fields);
            Object data = backend.call(name, fields, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            answer.put("code", MerchantBackend.OK);
            answer.put("message", "");
            answer.put("data", data);
        } catch (MerchantBackend.Failure failure) {
            answer.put("code", failure.code);
            answer.put("message", failure.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    private void checkSign(HttpExchange exchange, Map<String, String> fields) throws MerchantBackend.Failure {
        Map<String, String> signed = new TreeMap<>(fields);
        signed.remove("sign");
        for (String header : new String[]{"appid", "platform", "version"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value != null) {
                signed.put(header, value);
            }
        }
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (!entry.getKey().isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('&');
                }
                joined.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        if (!md5Upper(secret + joined).equals(fields.get("sign"))) {
            throw new MerchantBackend.Failure("1001", "签名错误");
        }
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream in = path.contains("..") ? null : MerchantServer.class.getResourceAsStream(RESOURCES + path.substring(1));
        if (in == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        String type = path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(exchange, 200, type, readAll(in));
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static String md5Upper(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
