package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's backend (part of the stub server): posts ("realtimeinfo") and their lists,
 * view counts, share links, hot words, likes, favourites, comments and replies, answers and the best
 * answer, and car records.
 */
class Infos {
    private static final List<String> SORTS = Arrays.asList("图文", "朋友圈", "视频", "短视频", "问答");
    private static final String[] CAR = {"infoid", "drivinglicense", "carnumber", "cartype", "brandmodel", "idcode",
            "certificatenum", "tranprice", "buycardpic", "buycard", "buyname", "buyaddress", "buyphone", "buypic",
            "sellcardpic", "sellcard", "sellname", "selladdress", "sellphone", "sellpic"};
    private final Store s;

    Infos(Store s, Map<String, StubServer.Route> r) {
        this.s = s;
        r.put("addInfo", this::addInfo);
        r.put("changeInfo", this::changeInfo);
        r.put("detInfo", c -> {
            s.deletePost(own(c, c.f("realtimeinfoid")));
            return Call.ok(null);
        });
        r.put("listInfo", c -> {
            if (!c.f("search").isEmpty() && c.num("page", 1) == 1) s.searches.merge(c.f("search"), 1, Integer::sum);
            return list(c, null);
        });
        r.put("listMyInfo", c -> list(c, c.user().uid));
        r.put("listPersonalInfo", c -> list(c, c.f("consumerid")));
        r.put("listLFInfolike", c -> marked(c, s.likes));
        r.put("listLFInfofavorite", c -> marked(c, s.favourites));
        r.put("listLFInfoComment", this::myComments);
        r.put("queryByInfoID", c -> {
            Store.Post p = s.post(c.f("realtimeinfoid"));
            return page(c, p == null ? Collections.emptyList() : Collections.singletonList(p), x -> item(x, c.viewer()));
        });
        r.put("listVideoInfo", this::videos);
        r.put("updateViewCount", c -> {
            post(c.f("realtimeinfoid")).views++;
            return Call.ok(null);
        });
        r.put("shareInfo", c -> Call.ok(c.base + "share?id=" + post(c.f("realtimeinfoid")).id));
        r.put("hotWords", c -> hotWords());
        r.put("makeLikesAdd", c -> like(c, true));
        r.put("makeLikesDel", c -> like(c, false));
        r.put("makeFavoriteAdd", c -> {
            s.mark(s.favourites, c.user().uid, post(c.f("realtimeinfoid")).id, true);
            return Call.ok(null);
        });
        r.put("makeFavoriteDel", c -> {
            s.mark(s.favourites, c.user().uid, c.f("realtimeinfoid"), false);
            return Call.ok(null);
        });
        r.put("makeComment", this::makeComment);
        r.put("makeCommentReply", this::makeCommentReply);
        r.put("getCommentByTopic", this::comments);
        r.put("getReplyByComment", this::replies);
        r.put("listAnswer", this::answers);
        r.put("addAnswer", this::addAnswer);
        r.put("setBest", c -> best(c, true));
        r.put("cancelBest", c -> best(c, false));
        r.put("addOwnercar", this::addCar);
        r.put("queryByOwnercarID", c -> {
            Map<String, String> car = s.cars.get(c.f("ownercarid"));
            if (car == null) throw Call.fail("车辆信息不存在");
            if (!car.get("consumerid").equals(c.user().uid)) throw Call.fail("车辆信息仅发布者可见");
            return Call.ok(car);
        });
    }

    private Store.Post post(String id) {
        Store.Post p = s.post(id);
        if (p == null) throw Call.fail("内容不存在或已删除");
        return p;
    }

    /** The post, when the caller wrote it. */
    private Store.Post own(Call c, String id) {
        Store.Post p = post(id);
        if (!p.uid.equals(c.user().uid)) throw Call.fail("只能操作自己发布的内容");
        return p;
    }

    private Map<String, Object> addInfo(Call c) {
        Store.User u = c.user();
        if (!SORTS.contains(c.f("sort"))) throw Call.fail("发布类型错误");
        Store.Post p = new Store.Post();
        p.id = s.id();
        p.uid = u.uid;
        p.sort = c.f("sort");
        p.time = s.now();
        fill(p, c);
        s.posts.add(p);
        return Call.ok(p.id);
    }

    private Map<String, Object> changeInfo(Call c) {
        fill(own(c, c.f("realtimeinfoid")), c);
        return Call.ok(null);
    }

    private static void fill(Store.Post p, Call c) {
        p.title = c.f("title");
        p.content = c.f("content");
        p.maincover = c.f("maincover");
        p.coverurl = c.f("coverurl");
        p.address = c.f("address");
        p.classify = c.f("classify");
    }

    private Map<String, Object> item(Store.Post p, Store.User viewer) {
        return s.item(p, s.postView(p, viewer));
    }

    /** One page (1-based page, rows) of the matches, with their number as total. */
    private static <T> Map<String, Object> page(Call c, List<T> all, Function<T, Object> view) {
        int rows = Math.max(1, c.num("rows", 10));
        int from = Math.min(all.size(), (Math.max(1, c.num("page", 1)) - 1) * rows);
        List<Object> out = new ArrayList<>();
        for (T t : all.subList(from, Math.min(all.size(), from + rows))) out.add(view.apply(t));
        return Call.ok(out, all.size());
    }

    /** Newest first; filtered by author (if given), classify, sort and search. */
    private Map<String, Object> list(Call c, String author) {
        Store.User viewer = c.viewer();
        List<Store.Post> all = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            Store.Post p = s.posts.get(i);
            if ((author == null || p.uid.equals(author)) && matches(p, c, viewer)) all.add(p);
        }
        return page(c, all, p -> item(p, viewer));
    }

    private boolean matches(Store.Post p, Call c, Store.User viewer) {
        String classify = c.f("classify"), sort = c.f("sort"), search = c.f("search");
        if (classify.equals("关注")) {
            if (viewer == null || !Store.marked(s.follows, viewer.uid, p.uid)) return false;
        } else if (!classify.isEmpty() && !classify.equals("综合")
                && !Arrays.asList(p.classify.split(",")).contains(classify)) return false;
        if (!sort.isEmpty() && !sort.equals(p.sort)) return false;
        if (search.isEmpty()) return true;
        Store.User a = s.users.get(p.uid);
        return (p.title + "\n" + p.content.replaceAll("<[^>]*>", "") + "\n" + p.address + "\n" + p.classify
                + "\n" + (a == null ? "" : a.nickName)).contains(search);
    }

    /** The caller's liked or favourite posts, newest mark first. */
    private Map<String, Object> marked(Call c, List<Store.Mark> marks) {
        Store.User u = c.user();
        List<Store.Post> all = new ArrayList<>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            Store.Mark m = marks.get(i);
            Store.Post p = m.uid.equals(u.uid) ? s.post(m.target) : null;
            if (p != null && (c.f("sort").isEmpty() || c.f("sort").equals(p.sort))) all.add(p);
        }
        return page(c, all, p -> item(p, u));
    }

    /** One entry per comment or reply the caller wrote: the post, with the comment text and time. */
    private Map<String, Object> myComments(Call c) {
        Store.User u = c.user();
        List<Store.Comment> all = new ArrayList<>();
        for (int i = s.comments.size() - 1; i >= 0; i--)
            if (s.comments.get(i).uid.equals(u.uid)) all.add(s.comments.get(i));
        return page(c, all, x -> {
            Store.Post p = s.post(x.topic);
            Map<String, Object> v = s.postView(p, u);
            v.put("comment", x.content);
            v.put("timeShow", Store.timeShow(x.time));
            return s.item(p, v);
        });
    }

    /** Short videos after the anchor, newest first, 10 at most. */
    private Map<String, Object> videos(Call c) {
        Store.User viewer = c.viewer();
        String author = c.f("consumerid"), search = c.f("search");
        List<Object> out = new ArrayList<>();
        boolean after = s.post(c.f("realtimeinfoid")) == null;
        for (int i = s.posts.size() - 1; i >= 0 && out.size() < 10; i--) {
            Store.Post p = s.posts.get(i);
            if (!after) {
                after = p.id.equals(c.f("realtimeinfoid"));
                continue;
            }
            if (p.sort.equals("短视频") && (author.isEmpty() || p.uid.equals(author))
                    && (search.isEmpty() || matches(p, c, viewer))) out.add(s.postView(p, viewer));
        }
        return Call.ok(out);
    }

    /** The most searched words and the most used places. */
    private Map<String, Object> hotWords() {
        Map<String, Integer> places = new HashMap<>();
        for (Store.Post p : s.posts) if (!p.address.isEmpty()) places.merge(p.address, 1, Integer::sum);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hotWord", top(s.searches));
        m.put("hotAddress", top(places));
        return Call.ok(m);
    }

    private static List<String> top(Map<String, Integer> counts) {
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(b) - counts.get(a));
        return new ArrayList<>(keys.subList(0, Math.min(10, keys.size())));
    }

    private Map<String, Object> like(Call c, boolean on) {
        Store.User u = c.user();
        Store.Post p = on ? post(c.f("realtimeinfoid")) : s.post(c.f("realtimeinfoid"));
        if (p != null && s.mark(s.likes, u.uid, p.id, on) && on) s.notify(p.uid, u, "赞了你的动态", p.id);
        return Call.ok(null);
    }

    private Store.Comment addComment(Call c, Store.Post p, String root, String to) {
        if (c.f("content").isEmpty()) throw Call.fail("请输入评论内容");
        Store.Comment x = new Store.Comment();
        x.id = s.id();
        x.root = root == null ? x.id : root;
        x.topic = p.id;
        x.uid = c.user().uid;
        x.toUid = to;
        x.content = c.f("content");
        x.quote = c.f("quote");
        x.time = s.now();
        s.comments.add(x);
        return x;
    }

    private Map<String, Object> makeComment(Call c) {
        Store.User u = c.user();
        Store.Post p = post(c.f("topicId"));
        Store.Comment x = addComment(c, p, null, p.uid);
        s.notify(p.uid, u, "评论了你的动态：" + x.content, p.id);
        return Call.ok(null);
    }

    /** commentId may name the root or any reply of the thread; the reply joins the thread's root. */
    private Map<String, Object> makeCommentReply(Call c) {
        Store.User u = c.user();
        Store.Comment to = s.comment(c.f("commentId"));
        if (to == null) throw Call.fail("评论不存在或已删除");
        String toUid = s.users.containsKey(c.f("toUid")) ? c.f("toUid") : to.uid;
        Store.Comment x = addComment(c, post(to.topic), to.root, toUid);
        s.notify(toUid, u, "回复了你的评论：" + x.content, x.topic);
        return Call.ok(null);
    }

    /** Root comments, newest first, 10 older than the cursor. */
    private Map<String, Object> comments(Call c) {
        long cursor = Accounts.cursor(c.f("createDate"));
        List<Object> out = new ArrayList<>();
        for (int i = s.comments.size() - 1; i >= 0 && out.size() < 10; i--) {
            Store.Comment x = s.comments.get(i);
            if (x.topic.equals(c.f("topicId")) && x.id.equals(x.root) && x.time < cursor) out.add(s.commentView(x));
        }
        return Call.ok(out);
    }

    /** Replies of a thread, oldest first: all of them, or 10 newer than the cursor. */
    private Map<String, Object> replies(Call c) {
        Store.Comment root = s.comment(c.f("commentId"));
        String cur = c.f("createDate");
        long after = cur.isEmpty() ? -1 : Accounts.cursor(cur);
        List<Object> out = new ArrayList<>();
        for (Store.Comment x : s.comments)
            if (root != null && x.root.equals(root.root) && !x.id.equals(x.root) && x.time > after
                    && (cur.isEmpty() || out.size() < 10)) out.add(s.commentView(x));
        return Call.ok(out);
    }

    /** A question's answers: the best one first, then newest first. */
    private Map<String, Object> answers(Call c) {
        Store.Post p = post(c.f("realtimeinfoid"));
        Store.User viewer = c.viewer();
        List<Store.Answer> all = new ArrayList<>();
        for (int i = s.answers.size() - 1; i >= 0; i--) {
            Store.Answer a = s.answers.get(i);
            if (a.post.equals(p.id)) all.add(a.id.equals(p.best) ? 0 : all.size(), a);
        }
        Map<String, Object> m = page(c, all, a -> {
            Store.User u = s.users.get(a.uid);
            String v = viewer == null ? "" : viewer.uid;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("qanswerid", a.id);
            x.put("consumerid", a.uid);
            x.put("username", u == null ? "" : u.nickName);
            x.put("pic_url", u == null ? "" : u.picUrl);
            x.put("content", a.content);
            x.put("coverurl", a.coverurl);
            x.put("state", Store.flag(a.id.equals(p.best)));
            x.put("follow", Store.flag(a.uid.equals(v) || Store.marked(s.follows, v, a.uid)));
            x.put("best", p.uid.equals(v));
            return x;
        });
        m.remove("total");
        return m;
    }

    private Map<String, Object> addAnswer(Call c) {
        Store.User u = c.user();
        Store.Post p = post(c.f("realtimeinfoid"));
        if (c.f("content").isEmpty()) throw Call.fail("请输入回答内容");
        Store.Answer a = new Store.Answer();
        a.id = s.id();
        a.post = p.id;
        a.uid = u.uid;
        a.content = c.f("content");
        a.coverurl = c.f("coverurl");
        a.time = s.now();
        s.answers.add(a);
        s.notify(p.uid, u, "回答了你的问题：" + a.content, p.id);
        return Call.ok(null);
    }

    /** Only the question's author chooses (or withdraws) its best answer. */
    private Map<String, Object> best(Call c, boolean on) {
        Store.User u = c.user();
        Store.Answer a = s.answer(c.f("qanswerid"));
        if (a == null) throw Call.fail("回答不存在或已删除");
        Store.Post p = post(a.post);
        if (!p.uid.equals(u.uid)) throw Call.fail("只有提问者可以采纳回答");
        if (on) p.best = a.id;
        else if (p.best.equals(a.id)) p.best = "";
        return Call.ok(null);
    }

    private Map<String, Object> addCar(Call c) {
        Store.User u = c.user();
        Store.Post p = c.f("infoid").isEmpty() ? null : own(c, c.f("infoid"));
        Map<String, String> car = new LinkedHashMap<>();
        car.put("ownercarid", s.id());
        for (String k : CAR) car.put(k, c.f(k));
        car.put("consumerid", u.uid);
        s.cars.put(car.get("ownercarid"), car);
        if (p != null) p.ownercar = car.get("ownercarid");
        return Call.ok(null);
    }

    /** The public web page a share link opens. */
    String sharePage(String id) {
        Store.Post p = s.post(id);
        if (p == null) return "<html><body><p>内容不存在或已删除</p></body></html>";
        String body = p.sort.equals("图文") ? p.content : esc(p.content);
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(p.title) + "</title></head><body><h1>"
                + esc(p.title) + "</h1><div>" + body + "</div></body></html>";
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
