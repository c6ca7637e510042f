package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.IndexActivity;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.SearchActivity;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.helper.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Scanner;

/**
 * Home feed jobs (B1, B3-B7), followed from the main screen against items made on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** B1: the tabs, a row of each type, load-more up to the server's total, pull to refresh, the empty view. */
    @Test
    public void homeFeedByCategory() {
        JsonObject author = Browse.login("13200000001");
        String cat = "平行进口车";
        for (int i = 0; i < 11; i++) {
            Browse.add(author, "图文", "b1-article-" + i, "<p>body</p>", "", cat);
        }
        Browse.add(author, "朋友圈", "", "b1-circle", "a.jpg,b.jpg", cat);
        Browse.add(author, "视频", "b1-video", "v.mp4", "", cat);
        Browse.add(author, "短视频", "b1-short", "s.mp4", "", cat);
        Browse.add(author, "问答", "", "b1-question", "", cat);
        MainActivity main = Browse.start(null);

        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("关注 综合 二手车 4S店资源车 平行进口车 新能源 求购信息 金融 保险 物流 担保 车务 查验 线下网点服务 整备 汽车相关",
                Host.text(strip).trim().replace('\n', ' '));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

        RecyclerView list = Browse.feed(main, cat);
        Host.waitUntil(() -> Host.text(list).contains("b1-question"));
        String rows = Browse.rows(list, 4);
        assertTrue(rows, rows.contains("b1-question\n") && rows.contains("0条回答"));
        assertTrue(rows, rows.contains("精彩视频\nb1-short"));
        assertTrue(rows, rows.contains("b1-video\n用户0001\n0条评论"));
        assertTrue(rows, rows.contains("用户0001\n+ 关注\nb1-circle"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());

        int total = Browse.post("listInfo", null, "classify", cat, "page", "1", "rows", "10").get("total").getAsInt();
        Host.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return adapter.getData().size() == total;
        });
        Host.waitUntil(() -> Host.text(list).contains("没有更多了"));
        // At the end the load-more row is gone: the rows and the end footer are all.
        assertEquals(total + 1, list.getAdapter().getItemCount());
        assertTrue(Browse.rows(list, 99).contains("b1-article-0"));

        Browse.add(author, "图文", "b1-fresh", "<p>body</p>", "", cat);
        list.scrollToPosition(0);
        Host.waitUntil(() -> true);
        Browse.pull((SwipeRefreshLayout) list.getParent());
        Host.waitUntil(() -> Host.text(list).contains("b1-fresh"));
        assertEquals(10, adapter.getData().size());

        RecyclerView follows = Browse.feed(main, "关注");
        Host.waitUntil(() -> Host.text(follows).contains("暂无数据"));
    }

    /** B3: a service directory shows its banner and its rows; a row opens the article. */
    @Test
    public void serviceDirectory() {
        JsonObject author = Browse.login("13200000001");
        Browse.add(author, "图文", "b3-service", "<p>b3 <b>plain</b> text</p>", "", "车务");
        MainActivity main = Browse.start(null);
        RecyclerView list = Browse.feed(main, "车务");
        Host.waitUntil(() -> Host.text(list).contains("b3-service"));
        ImageView banner = list.findViewById(R.id.cm1_img);
        assertEquals(R.mipmap.chewu, shadowOf(banner.getDrawable()).getCreatedFromResId());
        View row = Browse.row(list, "b3-service");
        assertTrue(Host.text(row).contains("b3 plain text"));
        row.performClick();
        Activity detail = Host.follow(main);
        Host.waitUntil(() -> Browse.screen(detail).contains("b3 plain text"));
        assertTrue(Browse.screen(detail).contains("b3-service"));
    }

    /** B4: the finance tab is a static page. */
    @Test
    public void financePage() {
        MainActivity main = Browse.start(null);
        Browse.tab(main, "金融");
        ViewPager pager = main.findViewById(R.id.pager);
        assertTrue(Host.text(Browse.page(pager, pager.getCurrentItem()).getView()).contains("金融服务暂未开放，敬请期待。"));
    }

    /** B5: the guarantee tab shows the hotline the server gives and dials it. */
    @Test
    public void guaranteeHotline() {
        MainActivity main = Browse.start(null);
        Browse.tab(main, "担保");
        ViewPager pager = main.findViewById(R.id.pager);
        View page = Browse.page(pager, pager.getCurrentItem()).getView();
        String phone = Browse.post("guaranteeTelphone", null).get("data").getAsString();
        TextView number = page.findViewById(R.id.phone_txt);
        Host.waitUntil(() -> phone.equals(number.getText().toString()));
        page.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    /** B6: purchase requests, in their home tab and on their own screen from the "my" tab. */
    @Test
    public void purchaseRequests() {
        JsonObject author = Browse.login("13200000001");
        Browse.add(author, "图文", "b6-wanted", "<p>wanted</p>", "", "我要求购");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        RecyclerView list = Browse.feed(main, "求购信息");
        Host.waitUntil(() -> Host.text(list).contains("b6-wanted"));

        main.findViewById(R.id.main_tab4).performClick();
        Host.waitUntil(() -> main.findViewById(R.id.f4_item10) != null);
        main.findViewById(R.id.f4_item10).performClick();
        Activity qiugou = Host.follow(main);
        Host.waitUntil(() -> Browse.screen(qiugou).contains("b6-wanted"));
        assertTrue(Browse.screen(qiugou).contains("我要求购"));
        qiugou.findViewById(R.id.f1_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(qiugou).getNextStartedActivity().getComponent().getClassName());
    }

    /** B7: the live tab's three pages, each a placeholder. */
    @Test
    public void liveTab() {
        MainActivity main = Browse.start(null);
        main.findViewById(R.id.main_tab3).performClick();
        Host.waitUntil(() -> true);
        ViewPager pager = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().findViewById(R.id.pager) != null) {
                pager = f.getView().findViewById(R.id.pager);
            }
        }
        String text = Host.text((View) pager.getParent());
        assertTrue(text, text.contains("直播中\n预约\n直播回顾"));
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            Host.waitUntil(() -> true);
            assertTrue(Host.text(Browse.page(pager, i).getView()).contains("暂无直播"));
        }
    }
}

/** Test-side steps shared by this package's tests: server data made through its own routes, the app's start. */
final class Browse {
    static final String PASSWORD = "pass1234";
    private static final Set<String> registered = new HashSet<>();

    private Browse() {
    }

    /** A form POST to the stub server, as the app's client sends it; the reply's JSON. */
    static JsonObject post(String route, JsonObject user, String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            body.append("token=").append(user == null ? "" : user.get("token").getAsString());
            for (int i = 0; i < pairs.length; i += 2) {
                body.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(Host.server().base() + route).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                JsonObject reply = new Gson().fromJson(s.useDelimiter("\\A").next(), JsonObject.class);
                if (reply.get("code").getAsInt() != 200) {
                    throw new AssertionError(route + ": " + reply);
                }
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the phone once per run, then logs it in (a new token); the user's JSON. */
    static JsonObject login(String phone) {
        if (registered.add(phone)) {
            post("getCodeRegist", null, "phone", phone);
            post("registerByPhone", null, "phone", phone, "password", PASSWORD,
                    "code", Host.server().smsCode(phone), "province", "", "city", "");
        }
        return post("login", null, "phone", phone, "password", PASSWORD).getAsJsonObject("data");
    }

    /** A new item by this user; its realtimeinfoid. */
    static String add(JsonObject user, String sort, String title, String content, String maincover, String classify,
                      String... more) {
        String[] pairs = {"sort", sort, "title", title, "content", content, "maincover", maincover,
                "coverurl", maincover, "address", "", "classify", classify};
        String[] all = Arrays.copyOf(pairs, pairs.length + more.length);
        System.arraycopy(more, 0, all, pairs.length, more.length);
        return post("addInfo", user, all).get("data").getAsString();
    }

    /** The item as the server now holds it for this viewer (null: logged out). */
    static JsonObject item(String id, JsonObject viewer) {
        return post("queryByInfoID", viewer, "realtimeinfoid", id).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("realtimeinfo").get(0).getAsJsonObject();
    }

    /** The first page of an item's comments on the server. */
    static JsonArray comments(String id) {
        return post("getCommentByTopic", null, "topicId", id, "createDate", "top").getAsJsonArray("data");
    }

    /** Opens the row showing this text from the home tab "综合", as a tap does; the screen it starts. */
    static <T extends Activity> T open(MainActivity main, String text) {
        row(feed(main, "综合"), text).performClick();
        return Host.follow(main);
    }

    /** The shown view showing exactly this text (a label the user taps). */
    static View label(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = label(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the user sees on the screen. */
    static String screen(Activity activity) {
        return Host.text(activity.getWindow().getDecorView());
    }

    /** Hands the finished child's result to the screen that started it, as the system does. */
    static void result(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), Host.handOver(shadowOf(child).getResultIntent()));
        Host.waitUntil(() -> true);
    }

    /**
     * The app's start after an earlier login of this user (none when null): what the login screen
     * stored, then IndexActivity from the launcher as the system starts it, up to MainActivity.
     */
    static MainActivity start(JsonObject user) {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpHelper.setIndex(app);
        if (user != null) {
            UserInfoBean bean = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(user, UserInfoBean.class);
            SpHelper.setToken(app, bean.getToken(), bean.getUid());
            SpHelper.setUser(app, bean);
            SpHelper.setNamePwd(app, bean.getPhone(), PASSWORD);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, IndexActivity.class.getName());
        Activity index = Host.launch(IndexActivity.class, launcher);
        Host.waitUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
        return Host.follow(index);
    }

    /** Clicks the home tab strip's tab with this title. */
    static void tab(Activity main, String title) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (title.equals(((TextView) tab).getText().toString())) {
                tab.performClick();
                Host.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Clicks the tab and gives the list its page shows. */
    static RecyclerView feed(Activity main, String title) {
        tab(main, title);
        ViewPager pager = main.findViewById(R.id.pager);
        return page(pager, pager.getCurrentItem()).getView().findViewById(R.id.c_list);
    }

    /** The view of the first row showing this text, scrolled into sight (waiting for it to come). */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        Host.waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && Host.text(holder.itemView).contains(text)) {
                    found[0] = holder.itemView;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the list's first rows, each bound in turn, as the user sees it scrolling. */
    static String rows(RecyclerView list, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < Math.min(count, list.getAdapter().getItemCount()); i++) {
            list.scrollToPosition(i);
            Host.waitUntil(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            out.append(holder == null ? "" : Host.text(holder.itemView));
        }
        return out.toString();
    }

    /** A finger pulling the list down from its top, as far as a refresh needs. */
    static void pull(SwipeRefreshLayout swipe) {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 805, 0));
        // The refresh starts when the spinner's animation ends, which needs frames drawn; this host
        // draws none, so the end is handed on as the spinner would.
        assertTrue(swipe.isRefreshing());
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment the pager shows at this page. */
    static Fragment page(ViewPager pager, int i) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }
}
