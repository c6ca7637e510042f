/*
 * Walks the home feed's tabs from the main screen, after making items through Browse and Steps.
 * The tests cover the category tabs and paging, the static, hotline and placeholder pages, the
 * purchase-request screen before and after recreation, and the live tab. Browse, below, holds the
 * shared steps. It keeps a static set of phones registered during the run and reaches a tab's list
 * by clicking its title and taking the current ViewPager page's c_list. It also reads server state
 * through Host.post routes, binds rows by scrolling to them, and pulls to refresh with synthetic
 * touches.
 */
package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.SearchActivity;
import com.velnevex.gaowei.activity.WenDaAskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * Home feed jobs (B1, B3-B7), followed from the main screen against items made on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** B1: the tabs, a row of each type, load-more up to the server's total, pull to refresh, the empty view. */
    @Test
    public void homeFeedByCategory() {
        // Eleven articles plus four other types make at least 15 items in this category, more than
        // one page of 10, so loading more is needed.
        JsonObject author = Browse.login("13200000001");
        String cat = "平行进口车";
        for (int i = 0; i < 11; i++) {
            Steps.add(author, "图文", "b1-article-" + i, "<p>body</p>", "", cat);
        }
        Steps.add(author, "朋友圈", "", "b1-circle", "a.jpg,b.jpg", cat);
        Steps.add(author, "视频", "b1-video", "v.mp4", "", cat);
        Steps.add(author, "短视频", "b1-short", "s.mp4", "", cat);
        Steps.add(author, "问答", "", "b1-question", "", cat);
        // Starts logged out, which is why the follow tab at 273 is expected to be empty.
        MainActivity main = Browse.start(null);

        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("关注 综合 二手车 4S店资源车 平行进口车 新能源 求购信息 金融 保险 物流 担保 车务 查验 线下网点服务 整备 汽车相关",
                Host.text(strip).trim().replace('\n', ' '));
        // The pager opens on index 1, the second title in the strip checked above.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

        RecyclerView list = Browse.feed(main, cat);
        Host.waitUntil(() -> Host.text(list).contains("b1-question"));
        // The four non-article items were made last, and the checks expect all four of them within
        // the first four rows.
        String rows = Browse.rows(list, 4);
        assertTrue(rows, rows.contains("b1-question\n") && rows.contains("0条回答"));
        assertTrue(rows, rows.contains("精彩视频\nb1-short"));
        assertTrue(rows, rows.contains("b1-video\n用户0001\n0条评论"));
        assertTrue(rows, rows.contains("用户0001\n+ 关注\nb1-circle"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only the first page, 10 items, is loaded before scrolling.
        assertEquals(10, adapter.getData().size());

        // The total does not depend on the page size asked for, so it gives the full count the
        // list must reach.
        int total = Host.post("listInfo", null, "classify", cat, "page", "1", "rows", "10").get("total").getAsInt();
        // Each poll scrolls to the last row, which triggers the next page, until the adapter holds
        // the total. With 15 items, the second page adds 5.
        Host.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return adapter.getData().size() == total;
        });
        Host.waitUntil(() -> Host.text(list).contains("没有更多了"));
        // At the end the load-more row is gone: the rows and the end footer are all.
        assertEquals(total + 1, list.getAdapter().getItemCount());
        // The oldest article is among the rows once every page is in.
        assertTrue(Browse.rows(list, 99).contains("b1-article-0"));

        Steps.add(author, "图文", "b1-fresh", "<p>body</p>", "", cat);
        // Scrolls to the top first, because the pull to refresh in Browse.pull starts from the
        // list's top.
        list.scrollToPosition(0);
        // A condition that is always true only lets pending main-thread work run once.
        Host.waitUntil(() -> true);
        Browse.pull((SwipeRefreshLayout) list.getParent());
        Host.waitUntil(() -> Host.text(list).contains("b1-fresh"));
        // A refresh replaces the loaded pages with the first page again, so the size drops back to
        // 10.
        assertEquals(10, adapter.getData().size());

        RecyclerView follows = Browse.feed(main, "关注");
        Host.waitUntil(() -> Host.text(follows).contains("暂无数据"));
    }

    /** B1: a question with one image shows it and a cell with the answer count, which opens the answer screen. */
    @Test
    public void questionWithOneImage() {
        JsonObject author = Browse.login(Steps.phone("135"));
        // One image on a question, which the grid at 283 shows as two cells: the image and a cell
        // with the answer count.
        Steps.add(author, "问答", "", "b1-one-image", "q.jpg", "新能源");
        MainActivity main = Browse.start(null);
        GridView grid = Host.row(Browse.feed(main, "综合"), "b1-one-image").findViewById(R.id.im5_gridview);
        assertEquals(2, grid.getChildCount());
        assertEquals("0个回答\n查看更多\n", Host.text(grid.getChildAt(1)));
        grid.getChildAt(1).findViewById(R.id.alog).performClick();
        Host.started(main, WenDaAskActivity.class);
    }

    /** B3: a service directory shows its banner and its rows; a row opens the article. */
    @Test
    public void serviceDirectory() {
        JsonObject author = Browse.login("13200000001");
        // The body carries HTML tags; the row at 300 must show the text with the tags stripped.
        Steps.add(author, "图文", "b3-service", "<p>b3 <b>plain</b> text</p>", "", "车务");
        MainActivity main = Browse.start(null);
        RecyclerView list = Browse.feed(main, "车务");
        Host.waitUntil(() -> Host.text(list).contains("b3-service"));
        ImageView banner = list.findViewById(R.id.cm1_img);
        // The banner must be the drawable created from this mipmap resource.
        assertEquals(R.mipmap.chewu, shadowOf(banner.getDrawable()).getCreatedFromResId());
        View row = Host.row(list, "b3-service");
        assertTrue(Host.text(row).contains("b3 plain text"));
        row.performClick();
        Activity detail = Host.follow(main);
        Host.waitUntil(() -> Host.screen(detail).contains("b3 plain text"));
        assertTrue(Host.screen(detail).contains("b3-service"));
    }

    /** B4: the finance tab is a static page. */
    @Test
    public void financePage() {
        MainActivity main = Browse.start(null);
        Browse.tab(main, "金融");
        ViewPager pager = main.findViewById(R.id.pager);
        assertTrue(Host.text(Host.page(pager, pager.getCurrentItem())).contains("金融服务暂未开放，敬请期待。"));
    }

    /** B5: the guarantee tab shows the hotline the server gives and dials it. */
    @Test
    public void guaranteeHotline() {
        MainActivity main = Browse.start(null);
        Browse.tab(main, "担保");
        ViewPager pager = main.findViewById(R.id.pager);
        View page = Host.page(pager, pager.getCurrentItem());
        // Reads the hotline from the same server route, so the check at 325 does not depend on a
        // fixed number.
        String phone = Host.post("guaranteeTelphone", null).get("data").getAsString();
        TextView number = page.findViewById(R.id.phone_txt);
        Host.waitUntil(() -> phone.equals(number.getText().toString()));
        page.findViewById(R.id.call).performClick();
        // getNextStartedActivity consumes the intent, so it is checked only once.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    /** B6: purchase requests, in their home tab and on their own screen from the "my" tab. */
    @Test
    public void purchaseRequests() {
        JsonObject author = Browse.login("13200000001");
        // Items are made under this category name, while the tab at 338 has a different title; the
        // test expects the tab to show these items.
        Steps.add(author, "图文", "b6-wanted", "<p>wanted</p>", "", "我要求购");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        RecyclerView list = Browse.feed(main, "求购信息");
        Host.waitUntil(() -> Host.text(list).contains("b6-wanted"));

        Steps.myTab(main);
        main.findViewById(R.id.f4_item10).performClick();
        Activity qiugou = Host.follow(main);
        Host.waitUntil(() -> Host.screen(qiugou).contains("b6-wanted"));
        assertTrue(Host.screen(qiugou).contains("我要求购"));
        qiugou.findViewById(R.id.f1_search).performClick();
        // The search button on this screen must open SearchActivity.
        assertEquals(SearchActivity.class.getName(), shadowOf(qiugou).getNextStartedActivity().getComponent().getClassName());
    }

    /** B6: the purchase-request screen recreated, as when the screen is turned, still shows its one list, none laid over it. */
    @Test
    public void purchaseRequestsRecreated() {
        JsonObject author = Browse.login("13200000001");
        Steps.add(author, "图文", "b6-recreated", "<p>wanted</p>", "", "我要求购");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Steps.myTab(main);
        main.findViewById(R.id.f4_item10).performClick();
        Activity qiugou = Host.follow(main);
        Host.waitUntil(() -> Host.screen(qiugou).contains("b6-recreated"));
        // Recreates the activity as a configuration change does, then waits for the new instance
        // to load again.
        Activity again = Host.recreate(qiugou);
        Host.waitUntil(() -> Host.screen(again).contains("b6-recreated"));
        // A second list laid over the first would leave two children in q_body.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.q_body)).getChildCount());
    }

    /** B7: the live tab's three pages, each a placeholder. */
    @Test
    public void liveTab() {
        MainActivity main = Browse.start(null);
        // Opens the live tab on the bottom bar; the wait lets its fragment attach.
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
            // Each of the three pages is selected in turn, so it is created before its text is
            // read.
            assertTrue(Host.text(Host.page(pager, i)).contains("暂无直播"));
        }
    }
}

/** Test-side steps shared by this package's tests: server data made through its own routes, the app's start. */
final class Browse {
    /**
     * Every test user shares this password for both register and login.
     */
    static final String PASSWORD = "pass1234";
    /**
     * Static, so it is shared by every test in the same run; a phone is registered at most once.
     */
    private static final Set<String> registered = new HashSet<>();

    private Browse() {
    }

    /** Registers the phone once per run, then logs it in (a new token); the user's JSON. */
    static JsonObject login(String phone) {
        // add returns false for a phone already seen, which skips the second registration.
        if (registered.add(phone)) {
            Steps.register(phone, PASSWORD);
        }
        // Logs in on every call, even for a known phone.
        return Steps.login(phone, PASSWORD);
    }

    /** The item as the server now holds it for this viewer (null: logged out). */
    static JsonObject item(String id, JsonObject viewer) {
        // Takes data[0].realtimeinfo[0] from the reply. A missing item fails here with an
        // exception rather than returning null.
        return Host.post("queryByInfoID", viewer, "realtimeinfoid", id).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("realtimeinfo").get(0).getAsJsonObject();
    }

    /** The item's view count on the server. */
    static int views(String id) {
        // The server sends the count as a string, hence the parse.
        return Integer.parseInt(item(id, null).get("viewCount").getAsString());
    }

    /** The first page of an item's comments on the server. */
    static JsonArray comments(String id) {
        // Reads as a logged-out caller.
        return Host.post("getCommentByTopic", null, "topicId", id, "createDate", "top").getAsJsonArray("data");
    }

    /** Opens the row showing this text from the home tab "综合", as a tap does; the screen it starts. */
    static <T extends Activity> T open(MainActivity main, String text) {
        // Always opens from the 综合 tab, so the item must appear there.
        Host.row(feed(main, "综合"), text).performClick();
        return Host.follow(main);
    }

    /** The app's start after an earlier login of this user (none when null), up to MainActivity. */
    static MainActivity start(JsonObject user) {
        // With a user, Steps.keep is called first, so the app starts logged in as that user.
        if (user != null) {
            Steps.keep(user, PASSWORD);
        }
        return Steps.main();
    }

    /** Clicks the home tab strip's tab with this title. */
    static void tab(Activity main, String title) {
        // The tab titles are the children of the first child of the tabs view.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (title.equals(((TextView) tab).getText().toString())) {
                tab.performClick();
                // Lets the page switch settle before the caller reads the pager.
                Host.waitUntil(() -> true);
                return;
            }
        }
        // Fails the test when no tab has this exact title.
        throw new AssertionError("no tab " + title);
    }

    /** Clicks the tab and gives the list its page shows. */
    static RecyclerView feed(Activity main, String title) {
        tab(main, title);
        ViewPager pager = main.findViewById(R.id.pager);
        // The current page after the click is the tab's page.
        return Host.page(pager, pager.getCurrentItem()).findViewById(R.id.c_list);
    }

    /** Searches this keyword from the home screen, typed as a user does; the results screen. */
    static Activity search(MainActivity main, String keyword) {
        main.findViewById(R.id.f1_search).performClick();
        Activity search = Host.follow(main);
        // Types into the search field, then taps search, which starts the results screen.
        Host.type(search, R.id.sl_edit, keyword);
        search.findViewById(R.id.sl_search).performClick();
        return Host.follow(search);
    }

    /** Clicks the results screen's tab at this index and gives the list its page shows. */
    static RecyclerView results(Activity results, int tab) {
        ((ViewGroup) ((ViewGroup) results.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        // Reads the page by the tab's index, which assumes tabs and pages share one order.
        ViewPager pager = results.findViewById(R.id.pager);
        return Host.page(pager, tab).findViewById(R.id.c_list);
    }

    /** The text of the list's first rows, each bound in turn, as the user sees it scrolling. */
    static String rows(RecyclerView list, int count) {
        StringBuilder out = new StringBuilder();
        // Capped by the adapter's count, so asking for 99 rows on a shorter list is fine.
        for (int i = 0; i < Math.min(count, list.getAdapter().getItemCount()); i++) {
            // Scrolling each row into view makes it bound, so off-screen rows still give text. A
            // row that is still not bound adds nothing.
            list.scrollToPosition(i);
            Host.waitUntil(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            out.append(holder == null ? "" : Host.text(holder.itemView));
        }
        return out.toString();
    }

    /** A finger pulling the list down from its top, as far as a refresh needs. */
    static void pull(SwipeRefreshLayout swipe) {
        // All events share one down time t, as in a single gesture.
        long t = SystemClock.uptimeMillis();
        // Touches the horizontal middle, starting 5 px from the top.
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Twenty moves, 40 px each, 10 ms apart, bring the finger to y 805, an 800 px drag.
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 805, 0));
        // The refresh starts when the spinner's animation ends, which needs frames drawn; this host
        // draws none, so the end is handed on as the spinner would.
        assertTrue(swipe.isRefreshing());
        try {
            // Reads the layout's private refresh listener by field name and calls it directly.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Fails the test if the field cannot be found or read.
            throw new AssertionError(e);
        }
    }
}
