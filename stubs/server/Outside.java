/*
 * Registers the routes for the category list, hotline, music list (built from stored .mp3
 * objects), STS credentials and file upload, and answers the WeChat web API and licence OCR
 * requests that StubServer passes on. WeChat tokens exist only in the two maps here.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

import com.google.gson.Gson;

/**
 * Stand-in for the app's backend (part of the stub server): its configuration lists (categories,
 * hotline, music list), file uploads, and the outside services the app calls: OSS (STS credentials;
 * objects are stored and served by StubServer), the WeChat web API (answering from the code it is
 * given) and the vehicle-licence OCR (it cannot read images, so it answers as when nothing is recognised).
 */
class Outside {
    private static final String[] CATEGORIES = {"二手车", "4S店资源车", "平行进口车", "新能源", "我要求购", "保险",
            "汽车相关", "物流", "车务", "查验", "线下网点服务", "整备"};
    private final Gson gson = new Gson();
    /** WeChat access tokens and refresh tokens → openid. */
    private final Map<String, String> wxTokens = new HashMap<>(), wxRefresh = new HashMap<>();

    Outside(Store s, Map<String, StubServer.Route> r) {
        r.put("classify", c -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < CATEGORIES.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("classifyid", String.valueOf(i + 1));
                m.put("content", CATEGORIES[i]);
                m.put("leve", "1");
                out.add(m);
            }
            return Call.ok(out);
        });
        r.put("guaranteeTelphone", c -> Call.ok("400-000-0000"));
        r.put("musicList", c -> {
            TreeSet<String> keys = new TreeSet<>();
            for (String path : s.blobs.keySet())
                if (path.matches("/[^/]+/music/[^/]+\\.mp3")) keys.add(path.replaceAll(".*/|\\.mp3$", ""));
            List<Object> out = new ArrayList<>();
            for (String k : keys) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("osskey", k);
                m.put("musicname", k);
                out.add(m);
            }
            return Call.ok(out);
        });
        r.put("getOssStsToken", c -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> m = Call.ok(null);
            m.put("AccessKeyId", "STS.local" + s.id());
            m.put("AccessKeySecret", UUID.randomUUID().toString());
            m.put("SecurityToken", UUID.randomUUID().toString());
            m.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600000)));
            return m;
        });
        r.put("upload", c -> {
            c.user(); // only with a valid token (the app sends it): 401 when it is stale
            if (c.file == null) throw Call.fail("没有收到文件");
            String ext = c.fileName == null ? "" : c.fileName.replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
            String path = "/files/" + s.id() + ext;
            s.blobs.put(path, c.file);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", c.base + path.substring(1));
            return Call.ok(m);
        });
    }

    /**
     * GET {wx}sns/...: WeChat's own JSON. The openid comes from the code it is given. The user info has
     * no unionid, as for an app not bound to an open platform account.
     */
    byte[] wx(String route, Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        String openid = null;
        // Any non-empty code is accepted, as often as it is sent, and appid and secret are not
        // checked, whereas WeChat rejects a reused or expired code.
        if (route.equals("sns/oauth2/access_token") && !q.getOrDefault("code", "").isEmpty())
            openid = "wx_" + q.get("code");
        else if (route.equals("sns/oauth2/refresh_token"))
            openid = wxRefresh.get(q.getOrDefault("refresh_token", ""));
        else if (route.equals("sns/userinfo")) {
            openid = wxTokens.get(q.getOrDefault("access_token", ""));
            if (openid != null && openid.equals(q.get("openid"))) {
                m.put("openid", openid);
                m.put("nickname", "微信用户" + openid.substring(Math.max(3, openid.length() - 4)));
                m.put("sex", 0);
                m.put("province", "");
                m.put("city", "");
                m.put("country", "");
                m.put("headimgurl", "");
                m.put("privilege", new ArrayList<>());
                return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
            }
            m.put("errcode", openid == null ? 40001 : 40003);
            m.put("errmsg", openid == null ? "invalid credential, access_token is invalid" : "invalid openid");
            return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
        }
        if (openid == null) {
            m.put("errcode", route.endsWith("refresh_token") ? 40030 : 40029);
            m.put("errmsg", route.endsWith("refresh_token") ? "invalid refresh_token" : "invalid code");
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            String refresh = q.getOrDefault("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            // These tokens never expire here despite expires_in, unlike WeChat's two-hour access
            // token.
            wxTokens.put(token, openid);
            wxRefresh.put(refresh, openid);
            m.put("access_token", token);
            m.put("expires_in", 7200);
            m.put("refresh_token", refresh);
            m.put("openid", openid);
            m.put("scope", "snsapi_userinfo");
        }
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    /** POST ocr_vehicle: answered with HTTP 400 and this body, as when no licence is recognised. */
    byte[] ocr() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("request_id", UUID.randomUUID().toString());
        m.put("success", false);
        m.put("error_msg", "未识别到行驶证信息");
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }
}
