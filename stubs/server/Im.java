package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the IM server (part of the stub server): its accounts are the app's accounts, by phone
 * and password; it keeps sessions, one-to-one text messages and the conversations made of them.
 * Routes: im/login, im/logout, im/send, im/messages, im/conversations (form POSTs).
 */
class Im {
    /** IM session token → username (phone). */
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();

    Im(Store s, Map<String, StubServer.Route> r) {
        r.put("im/login", c -> {
            Store.User u = s.byPhone(c.f("username"));
            if (u == null || !u.password.equals(c.f("password"))) throw Call.fail("账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, u.phone);
            return Call.ok(token);
        });
        r.put("im/logout", c -> {
            me(c);
            sessions.remove(c.f("imtoken"));
            return Call.ok(null);
        });
        r.put("im/send", c -> {
            String me = me(c);
            if (s.byPhone(c.f("to")) == null) throw Call.fail("用户不存在");
            if (c.f("text").isEmpty()) throw Call.fail("消息不能为空");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("from", me);
            m.put("to", c.f("to"));
            m.put("text", c.fields.get("text"));
            m.put("time", String.valueOf(s.now()));
            messages.add(m);
            return Call.ok(m);
        });
        r.put("im/messages", c -> {
            String me = me(c), peer = c.f("peer");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : messages)
                if (m.get("from").equals(me) && m.get("to").equals(peer)
                        || m.get("from").equals(peer) && m.get("to").equals(me)) out.add(m);
            return Call.ok(out);
        });
        r.put("im/conversations", c -> {
            String me = me(c);
            Map<String, Object> seen = new HashMap<>();
            List<Object> out = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = messages.get(i);
                Object peer = m.get("from").equals(me) ? m.get("to") : m.get("to").equals(me) ? m.get("from") : null;
                if (peer == null || seen.put(peer.toString(), peer) != null) continue;
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("peer", peer);
                v.put("last", m.get("text"));
                v.put("time", m.get("time"));
                out.add(v);
            }
            return Call.ok(out);
        });
    }

    /** The username of the session; code 401 for an unknown imtoken. */
    private String me(Call c) {
        String me = sessions.get(c.f("imtoken"));
        if (me == null) throw new Call.Fail(401, "IM未登录");
        return me;
    }
}
