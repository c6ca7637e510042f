/*
 * Creates one item of each of five types, all sharing the keyword "b2kw", then drives search from
 * the home screen while logged out. The hot-word and hot-place chips are compared with the
 * server's hotWords data, a typed keyword is checked on the intent it starts, and a hot-word chip
 * opens the results screen, whose five tabs must each list exactly the one matching item.
 */
package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Search (B2) from the home screen, against items made on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Turns one string array of the hotWords data, such as hotWord or hotAddress, into a list in
     * server order, to compare with the chip texts.
     */
    private static List<String> strings(JsonObject hot, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : hot.getAsJsonArray(key)) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** B2: hot words and places from the server; a hot word or a typed keyword; results in the five type tabs. */
    @Test
    public void search() {
        JsonObject author = Browse.login("13200000001");
        Steps.add(author, "图文", "b2kw-article", "<p>x</p>", "", "新能源", "address", "b2-place");
        Steps.add(author, "问答", "", "b2kw-question", "", "新能源");
        Steps.add(author, "短视频", "b2kw-short", "s.mp4", "", "新能源");
        Steps.add(author, "视频", "b2kw-video", "v.mp4", "", "新能源");
        Steps.add(author, "朋友圈", "", "b2kw-circle", "", "新能源");
        // Three listInfo searches for "b2kw" are made before the app starts; the wait below
        // expects that word among the hot-word chips.
        for (int i = 0; i < 3; i++) {
            Host.post("listInfo", null, "search", "b2kw", "sort", "", "page", "1", "rows", "10");
        }
        MainActivity main = Browse.start(null);
        main.findViewById(R.id.f1_search).performClick();
        Activity search = Host.follow(main);
        JsonObject hot = Host.post("hotWords", null).getAsJsonObject("data");
        // The chips fill in after the screen opens, so the test waits for "b2kw" before comparing
        // whole lists in order.
        Host.waitUntil(() -> Host.texts(search.findViewById(R.id.sl_flow1)).contains("b2kw"));
        assertEquals(strings(hot, "hotWord"), Host.texts(search.findViewById(R.id.sl_flow1)));
        assertEquals(strings(hot, "hotAddress"), Host.texts(search.findViewById(R.id.sl_flow2)));

        Host.type(search, R.id.sl_edit, "b2kw-video");
        search.findViewById(R.id.sl_search).performClick();
        // The typed search is checked only on the "key" extra of the intent it starts; the results
        // screen itself is opened through the chip below.
        assertEquals("b2kw-video", shadowOf(search).getNextStartedActivity().getStringExtra("key"));

        ViewGroup words = search.findViewById(R.id.sl_flow1);
        // Clicks the chip whose text is "b2kw", found by its index among the chip texts.
        words.getChildAt(Host.texts(search.findViewById(R.id.sl_flow1)).indexOf("b2kw")).performClick();
        Activity results = Host.follow(search);
        ViewGroup strip = (ViewGroup) ((ViewGroup) results.findViewById(R.id.tabs)).getChildAt(0);
        // The tab strip is the first child of R.id.tabs; its text with newlines turned to spaces
        // gives the five titles, in the same order as titles below.
        assertEquals("资讯 问答 短视频 视频 车圈", Host.text(strip).trim().replace('\n', ' '));
        ViewPager pager = results.findViewById(R.id.pager);
        String[] titles = {"b2kw-article", "b2kw-question", "b2kw-short", "b2kw-video", "b2kw-circle"};
        for (int i = 0; i < titles.length; i++) {
            strip.getChildAt(i).performClick();
            // Each tab's page has its own c_list; Host.row finds the item by title, and the size
            // check rules out other items matching the keyword.
            RecyclerView list = Host.page(pager, i).findViewById(R.id.c_list);
            Host.row(list, titles[i]);
            assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        }
    }
}
