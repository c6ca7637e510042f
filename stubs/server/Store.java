/*
 * Holds every record of the stub backend in plain lists and maps, which callers lock on the Store
 * itself, as StubServer does for each request. seq() gives ids and mark order from one counter
 * starting above 1000, and now() gives unique times that double as cursors. Lookups scan the lists
 * one by one. deletePost and deleteUser also remove the likes, comments, answers, follows and
 * messages tied to what they delete, and deleteUser clears a best answer that no longer exists.
 * The view methods turn records into the app's JSON maps, counting likes, comments and follows on
 * each call rather than storing totals.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (part of the stub server): all its data, kept in memory, and the
 * JSON views of it. Counts, flags and times go out as strings; flags are "0"/"1"; lists are never null.
 */
class Store {
    static class User {
        String uid, phone = "", password = "", openid = "", nickName = "", picUrl = "", sex = "", country = "",
                province = "", city = "", introduce = "", carType = "", token = "";
    }

    static class Post {
        String id, uid, sort, title, content, maincover, coverurl, address, classify, ownercar = "0", best = "";
        long time;
        int views;
    }

    /** A root comment has root == id; a reply has the id of its thread's root. */
    static class Comment {
        String id, root, topic, uid, toUid, content, quote;
        long time;
    }

    static class Answer {
        String id, post, uid, content, coverurl;
        long time;
    }

    /** A like, favourite or follow: uid marked target (a post id, or for follows a user id). */
    static class Mark {
        String uid, target;
        long seq;
    }

    static class Msg {
        String id, to, content, objectKey;
        boolean read;
        long seq;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Post> posts = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Answer> answers = new ArrayList<>();
    final List<Mark> likes = new ArrayList<>(), favourites = new ArrayList<>(), follows = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    /** Car records by ownercarid; "consumerid" holds the uid that stored it. */
    final Map<String, Map<String, String>> cars = new HashMap<>();
    /** Uploaded files and OSS objects, by request path. */
    final Map<String, byte[]> blobs = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    private long seq = 1000, last;

    long seq() {
        return ++seq;
    }

    String id() {
        return String.valueOf(seq());
    }

    /** Epoch ms, strictly increasing, so a time is also a cursor. */
    long now() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return last;
    }

    User byToken(String token) {
        if (token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User byPhone(String phone) {
        if (phone.isEmpty()) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        return null;
    }

    static boolean marked(List<Mark> list, String uid, String target) {
        for (Mark m : list) if (m.uid.equals(uid) && m.target.equals(target)) return true;
        return false;
    }

    /** Adds or removes a mark; true when that changed something. */
    boolean mark(List<Mark> list, String uid, String target, boolean on) {
        if (!on) return list.removeIf(m -> m.uid.equals(uid) && m.target.equals(target));
        if (marked(list, uid, target)) return false;
        Mark m = new Mark();
        m.uid = uid;
        m.target = target;
        m.seq = seq();
        list.add(m);
        return true;
    }

    static int count(List<Mark> list, String target) {
        int n = 0;
        for (Mark m : list) if (m.target.equals(target)) n++;
        return n;
    }

    /** A message to a user about something another user did; none to oneself. */
    void notify(String to, User from, String text, String objectKey) {
        if (to == null || to.equals(from.uid) || !users.containsKey(to)) return;
        Msg m = new Msg();
        m.id = id();
        m.seq = seq();
        m.to = to;
        m.content = from.nickName + text;
        m.objectKey = objectKey;
        msgs.add(m);
    }

    void deletePost(Post p) {
        posts.remove(p);
        likes.removeIf(m -> m.target.equals(p.id));
        favourites.removeIf(m -> m.target.equals(p.id));
        comments.removeIf(c -> c.topic.equals(p.id));
        answers.removeIf(a -> a.post.equals(p.id));
    }

    /** Removes an account and all it made; its tokens stop working. */
    void deleteUser(User u) {
        for (Post p : new ArrayList<>(posts)) if (p.uid.equals(u.uid)) deletePost(p);
        List<String> roots = new ArrayList<>();
        for (Comment c : comments) if (c.uid.equals(u.uid) && c.id.equals(c.root)) roots.add(c.id);
        comments.removeIf(c -> c.uid.equals(u.uid) || roots.contains(c.root));
        answers.removeIf(a -> a.uid.equals(u.uid));
        for (Post p : posts) if (!p.best.isEmpty() && answer(p.best) == null) p.best = "";
        likes.removeIf(m -> m.uid.equals(u.uid));
        favourites.removeIf(m -> m.uid.equals(u.uid));
        follows.removeIf(m -> m.uid.equals(u.uid) || m.target.equals(u.uid));
        msgs.removeIf(m -> m.to.equals(u.uid));
        users.remove(u.uid);
    }

    Answer answer(String id) {
        for (Answer a : answers) if (a.id.equals(id)) return a;
        return null;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static String timeShow(long t) {
        long d = System.currentTimeMillis() - t;
        if (d < 60000) return "刚刚";
        if (d < 3600000) return d / 60000 + "分钟前";
        if (d < 86400000) return d / 3600000 + "小时前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    /** A profile as seen by viewer (may be null); token and password stay empty. */
    Map<String, Object> userView(User u, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        int topics = 0, liked = 0;
        for (Post p : posts)
            if (p.uid.equals(u.uid)) {
                topics++;
                liked += count(likes, p.id);
            }
        int focus = 0;
        for (Mark f : follows) if (f.uid.equals(u.uid)) focus++;
        m.put("uid", u.uid);
        m.put("token", "");
        m.put("phone", u.phone);
        m.put("password", "");
        m.put("nickName", u.nickName);
        m.put("picUrl", u.picUrl);
        m.put("sex", u.sex);
        m.put("country", u.country);
        m.put("province", u.province);
        m.put("city", u.city);
        m.put("introduce", u.introduce);
        m.put("carType", u.carType);
        m.put("topicCount", String.valueOf(topics));
        m.put("focusCount", String.valueOf(focus));
        m.put("fansCount", String.valueOf(count(follows, u.uid)));
        m.put("likedCount", String.valueOf(liked));
        m.put("hufenFlg", flag(viewer != null && marked(follows, viewer.uid, u.uid)));
        m.put("offset", "");
        return m;
    }

    /** The caller's own profile, with its token and password (the app logs in to IM with them). */
    Map<String, Object> ownView(User u) {
        Map<String, Object> m = userView(u, u);
        m.put("token", u.token);
        m.put("password", u.password);
        return m;
    }

    Map<String, Object> postView(Post p, User viewer) {
        User a = users.get(p.uid);
        Answer best = p.best.isEmpty() ? null : answer(p.best);
        int n = 0;
        for (Comment c : comments) if (c.topic.equals(p.id)) n++;
        for (Answer x : answers) if (x.post.equals(p.id)) n++;
        String v = viewer == null ? "" : viewer.uid;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("realtimeinfoid", p.id);
        m.put("consumerid", p.uid);
        m.put("username", a == null ? "" : a.nickName);
        m.put("pic_url", a == null ? "" : a.picUrl);
        m.put("title", p.title);
        m.put("content", p.content);
        m.put("maincover", p.maincover);
        m.put("coverurl", p.coverurl);
        m.put("commentnum", String.valueOf(n));
        m.put("viewCount", String.valueOf(p.views));
        m.put("giveup", String.valueOf(count(likes, p.id)));
        m.put("isGiveup", flag(marked(likes, v, p.id)));
        m.put("isStoreup", flag(marked(favourites, v, p.id)));
        m.put("follow", flag(marked(follows, v, p.uid)));
        m.put("state", "0");
        m.put("timeShow", timeShow(p.time));
        m.put("createtime", String.valueOf(p.time));
        m.put("demo1", p.address);
        m.put("demo4", p.classify);
        m.put("bestanswerid", best == null ? "" : best.content);
        m.put("ownercar", p.ownercar);
        m.put("comment", "");
        return m;
    }

    /** One list entry (ListItemBean) wrapping one post. */
    Map<String, Object> item(Post p, Map<String, Object> view) {
        int pics = 0;
        for (String s : p.maincover.split(",")) if (!s.trim().isEmpty()) pics++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sort", p.sort);
        m.put("picNum", String.valueOf(pics));
        List<Object> one = new ArrayList<>();
        one.add(view);
        m.put("realtimeinfo", one);
        return m;
    }

    Map<String, Object> commentView(Comment c) {
        User u = users.get(c.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentId", c.root);
        m.put("commentReplyId", c.id);
        m.put("topicId", c.topic);
        m.put("content", c.content);
        m.put("createDate", String.valueOf(c.time));
        m.put("fromUid", c.uid);
        m.put("fromNickName", u == null ? "" : u.nickName);
        m.put("fromPicUrl", u == null ? "" : u.picUrl);
        m.put("quote", c.quote);
        List<Object> replies = new ArrayList<>();
        if (c.id.equals(c.root))
            for (Comment r : comments) if (r.root.equals(c.id) && r != c) replies.add(commentView(r));
        m.put("replyCount", String.valueOf(replies.size()));
        m.put("replyList", replies);
        return m;
    }
}
