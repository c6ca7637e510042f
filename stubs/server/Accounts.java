package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's backend (part of the stub server): accounts, SMS codes (in place of the SMS
 * gateway: printed on the console and kept), tokens, profiles, follows, fans and the user's messages.
 * Each login issues a new token; the old one stops working.
 */
class Accounts {
    private final Store s;
    private final Random random = new Random();
    /** "purpose:phone" → {code, expiry ms}. */
    private final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    /** uid → the newest message seq shown in the first page of its list. */
    private final Map<String, Long> seen = new HashMap<>();

    Accounts(Store s, Map<String, StubServer.Route> r) {
        this.s = s;
        r.put("getCodeRegist", c -> sendCode(c, "regist"));
        r.put("getCodeForger", c -> sendCode(c, "forget"));
        r.put("getCodeBind", c -> sendCode(c, "bind"));
        r.put("registerByPhone", this::registerByPhone);
        r.put("login", this::login);
        r.put("registerByWeixin", this::registerByWeixin);
        r.put("bindByPhone", this::bindByPhone);
        r.put("resetPasswordByPhone", this::resetPasswordByPhone);
        r.put("checkToken", c -> {
            Store.User u = c.user();
            if (!u.uid.equals(c.f("uid"))) throw new Call.Fail(401, "登录已失效，请重新登录");
            return Call.ok(null);
        });
        r.put("user_cancel", c -> {
            s.deleteUser(c.user());
            return Call.ok(null);
        });
        r.put("getUserInfoByUid", c -> Call.ok(s.userView(other(c.f("uid")), c.viewer())));
        r.put("updateUserInfoByUid", this::updateUser);
        r.put("getTaFans", c -> fans(c, true));
        r.put("getTaFocus", c -> fans(c, false));
        r.put("makeFocusAdd", c -> focus(c, true));
        r.put("makeFocusDel", c -> focus(c, false));
        r.put("getMyMessageList", this::messages);
        r.put("readMessage", c -> {
            Store.User u = c.user();
            for (Store.Msg m : s.msgs) if (m.id.equals(c.f("messageId")) && m.to.equals(u.uid)) m.read = true;
            return Call.ok(null);
        });
        r.put("getMyMessageCount", this::messageCount);
    }

    private Map<String, Object> sendCode(Call c, String purpose) {
        String phone = c.f("phone");
        if (phone.isEmpty()) throw Call.fail("请输入手机号");
        Store.User u = s.byPhone(phone);
        if (u != null && !purpose.equals("forget")) throw Call.fail(purpose.equals("bind") ? "该手机号已绑定其他账号" : "该手机号已注册");
        if (u == null && purpose.equals("forget")) throw Call.fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 300000)});
        lastCode.put(phone, code);
        System.out.println("[SMS] to " + phone + " (" + purpose + "): code " + code);
        return Call.ok(null);
    }

    /** Checks and uses up the code sent to phone for that purpose. */
    private void useCode(String purpose, String phone, String code) {
        String[] c = codes.get(purpose + ":" + phone);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis())
            throw Call.fail("验证码错误或已过期");
        codes.remove(purpose + ":" + phone);
    }

    private Store.User newUser() {
        Store.User u = new Store.User();
        u.uid = s.id();
        s.users.put(u.uid, u);
        return u;
    }

    private Map<String, Object> newToken(Store.User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return Call.ok(s.ownView(u));
    }

    private Map<String, Object> registerByPhone(Call c) {
        String phone = c.f("phone");
        if (phone.isEmpty() || c.f("password").isEmpty()) throw Call.fail("请输入手机号和密码");
        if (s.byPhone(phone) != null) throw Call.fail("该手机号已注册");
        useCode("regist", phone, c.f("code"));
        Store.User u = newUser();
        u.phone = phone;
        u.password = c.f("password");
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.country = "中国";
        u.province = c.f("province");
        u.city = c.f("city");
        return Call.ok(null);
    }

    private Map<String, Object> login(Call c) {
        Store.User u = s.byPhone(c.f("phone"));
        if (u == null || !u.password.equals(c.f("password"))) throw Call.fail("账号或密码错误");
        return newToken(u);
    }

    private Map<String, Object> registerByWeixin(Call c) {
        String openid = c.f("openid");
        if (openid.isEmpty()) throw Call.fail("微信授权失败");
        for (Store.User u : s.users.values()) if (openid.equals(u.openid)) return newToken(u);
        Store.User u = newUser();
        u.openid = openid;
        u.nickName = c.f("nickname");
        u.picUrl = c.f("headimgurl");
        u.city = c.f("city");
        u.country = c.f("country");
        u.province = c.f("province");
        return newToken(u);
    }

    private Map<String, Object> bindByPhone(Call c) {
        Store.User u = c.user();
        if (!u.uid.equals(c.f("uid"))) throw new Call.Fail(401, "登录已失效，请重新登录");
        String phone = c.f("phone");
        Store.User other = s.byPhone(phone);
        if (other != null && other != u) throw Call.fail("该手机号已绑定其他账号");
        if (phone.isEmpty() || c.f("password").isEmpty()) throw Call.fail("请输入手机号和密码");
        useCode("bind", phone, c.f("code"));
        u.phone = phone;
        u.password = c.f("password");
        return Call.ok(s.ownView(u));
    }

    private Map<String, Object> resetPasswordByPhone(Call c) {
        Store.User u = s.byPhone(c.f("phone"));
        if (u == null) throw Call.fail("该手机号未注册");
        if (c.f("password").isEmpty()) throw Call.fail("请输入密码");
        useCode("forget", u.phone, c.f("code"));
        u.password = c.f("password");
        return Call.ok(null);
    }

    private Store.User other(String uid) {
        Store.User u = s.users.get(uid);
        if (u == null) throw Call.fail("用户不存在");
        return u;
    }

    private Map<String, Object> updateUser(Call c) {
        Store.User u = c.user();
        u.nickName = c.f("nickName");
        u.sex = c.f("sex");
        u.country = c.f("country");
        u.province = c.f("province");
        u.city = c.f("city");
        u.introduce = c.f("introduce");
        u.carType = c.f("carType");
        u.picUrl = c.f("picUrl");
        return Call.ok(null);
    }

    /** Newest relation first, 10 after the cursor (the relation's seq). */
    private Map<String, Object> fans(Call c, boolean fans) {
        String uid = c.f("uid");
        long cursor = cursor(c.f("offset"));
        Store.User viewer = c.viewer();
        List<Object> out = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0 && out.size() < 10; i--) {
            Store.Mark m = s.follows.get(i);
            if (m.seq >= cursor || !(fans ? m.target : m.uid).equals(uid)) continue;
            Map<String, Object> v = s.userView(s.users.get(fans ? m.uid : m.target), viewer);
            v.put("offset", String.valueOf(m.seq));
            out.add(v);
        }
        return Call.ok(out);
    }

    static long cursor(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    private Map<String, Object> focus(Call c, boolean on) {
        Store.User u = c.user();
        Store.User to = other(c.f("consumerid"));
        if (to == u) throw Call.fail("不能关注自己");
        if (s.mark(s.follows, u.uid, to.uid, on) && on) s.notify(to.uid, u, "关注了你", "");
        return Call.ok(null);
    }

    private Map<String, Object> messages(Call c) {
        Store.User u = c.user();
        long cursor = cursor(c.f("offset"));
        List<Object> out = new ArrayList<>();
        for (int i = s.msgs.size() - 1; i >= 0 && out.size() < 10; i--) {
            Store.Msg m = s.msgs.get(i);
            if (m.seq >= cursor || !m.to.equals(u.uid)) continue;
            if (cursor == Long.MAX_VALUE && out.isEmpty()) seen.put(u.uid, m.seq);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("messageId", m.id);
            v.put("content", m.content);
            v.put("objectKey", m.objectKey);
            v.put("readFlg", Store.flag(m.read));
            v.put("offset", String.valueOf(m.seq));
            out.add(v);
        }
        return Call.ok(out);
    }

    /** Unread messages; "new" ones arrived since the list was last opened. */
    private Map<String, Object> messageCount(Call c) {
        Store.User u = c.user();
        long seenTo = seen.getOrDefault(u.uid, 0L);
        int unread = 0, fresh = 0;
        String newest = "";
        for (Store.Msg m : s.msgs) {
            if (!m.to.equals(u.uid) || m.read) continue;
            unread++;
            if (m.seq > seenTo) {
                fresh++;
                newest = m.content;
            }
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("unreadMessageCount", String.valueOf(unread));
        v.put("newMessageCount", String.valueOf(fresh));
        v.put("newMessageContent", newest);
        return Call.ok(v);
    }
}
