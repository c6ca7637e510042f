package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (part of the stub server): one incoming request, its form fields,
 * the user behind its token, and the reply envelope {"code","msg","data","total"}.
 */
class Call {
    /** A failed request: answered with this code and msg. 401 = no or stale token. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Map<String, String> fields = new HashMap<>();
    /** "http://host:port/" as the client reached us, for links the server hands out. */
    String base;
    String fileName;
    byte[] file;
    private final Store store;

    Call(Store store) {
        this.store = store;
    }

    /** A field; a missing one reads as "". */
    String f(String name) {
        String v = fields.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int def) {
        try {
            return Integer.parseInt(f(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user behind the token, or null (anonymous). */
    Store.User viewer() {
        return store.byToken(f("token"));
    }

    /** The user behind the token; code 401 when the token is missing, unknown or stale. */
    Store.User user() {
        Store.User u = viewer();
        if (u == null) throw new Fail(401, "登录已失效，请重新登录");
        return u;
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", "ok");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data, int total) {
        Map<String, Object> m = ok(data);
        m.put("total", total);
        return m;
    }
}
