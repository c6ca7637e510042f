/*
 * Starts a loopback HTTP server with a single handler that reads each request and then dispatches
 * it by method and path while holding a lock on the Store. PUT stores a blob, and GET serves the
 * share page, WeChat JSON or a stored blob. POST ocr_vehicle gets the OCR failure, and anything
 * else runs a Route with form or multipart fields and returns its JSON. Any exception becomes an
 * empty 500.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend server (plain JDK HTTP server, all state in memory). Each app call
 * is a form POST to {base}{route}, answered {"code":200,"msg":"ok","data":...}; Accounts, Infos,
 * Outside and Im hold the routes. It also stands in for the outside services the app reaches:
 * the SMS gateway (codes printed on the console, smsCode for tests), OSS (PUT and GET of objects at
 * /bucket/key), the WeChat web API (GET sns/...), the vehicle-licence OCR (POST ocr_vehicle) and the
 * IM server. Uploaded files are served back by GET at the URL the upload returned.
 */
public final class StubServer {
    interface Route {
        Map<String, Object> run(Call c);
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Accounts accounts = new Accounts(store, routes);
    private final Infos infos = new Infos(store, routes);
    private final Outside outside = new Outside(store, routes);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer() {
        new Im(store, routes);
    }

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to that phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return accounts.lastCode.get(phone);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        System.out.println("Stub server (stand-in for the app's backend, OSS, WeChat API, OCR, SMS gateway and IM)"
                + " listening on " + s.base());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = new HashMap<>();
            decodeForm(ex.getRequestURI().getRawQuery(), query);
            synchronized (store) {
                // Any path is stored with no authorization check, whereas OSS checks the request
                // signature unless the bucket allows anonymous writes.
                if (method.equals("PUT")) {
                    store.blobs.put(path, body);
                    String md5 = new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)).toString(16);
                    ex.getResponseHeaders().set("ETag", "\"" + String.format("%32s", md5).replace(' ', '0').toUpperCase() + "\"");
                    send(ex, 200, null, new byte[0]);
                } else if (method.equals("GET") && path.equals("/share")) {
                    send(ex, 200, "text/html; charset=utf-8",
                            infos.sharePage(query.getOrDefault("id", "")).getBytes(StandardCharsets.UTF_8));
                } else if (method.equals("GET") && path.startsWith("/sns/")) {
                    send(ex, 200, "application/json; charset=utf-8", outside.wx(path.substring(1), query));
                } else if (method.equals("GET")) {
                    byte[] blob = store.blobs.get(path);
                    // A missing object gets an empty 404, where OSS sends an XML error body
                    // (NoSuchKey).
                    if (blob == null) send(ex, 404, null, new byte[0]);
                    else send(ex, 200, URLConnection.guessContentTypeFromName(path), blob);
                } else if (path.equals("/ocr_vehicle")) {
                    send(ex, 400, "application/json; charset=utf-8", outside.ocr());
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(call(ex, path.substring(1), query, body))
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(HttpExchange ex, String route, Map<String, String> query, byte[] body) {
        Route r = routes.get(route);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (r == null) {
            reply.put("code", 404);
            reply.put("msg", "接口不存在");
            return reply;
        }
        Call c = new Call(store);
        c.fields.putAll(query);
        String host = ex.getRequestHeaders().getFirst("Host");
        c.base = host == null ? base() : "http://" + host + "/";
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) multipart(c, type, body);
        else decodeForm(new String(body, StandardCharsets.UTF_8), c.fields);
        try {
            return r.run(c);
        } catch (Call.Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
            return reply;
        }
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Text parts become fields; the part with a filename becomes the file. */
    private static void multipart(Call c, String type, byte[] body) {
        byte[] sep = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                c.fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                c.file = content;
            } else {
                c.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
