/*
 * Creates posts on the stub server as the logged-in user, then reaches them through the "my" tab's
 * 我的发布 list via myPosts and edit, which long-press a row and choose a dialog entry (0 to edit, 1
 * to delete). Each edit test changes the editor's fields, picks a category with Steps.categories,
 * presses the title button and waits for the editor to finish, then reads the saved item back with
 * find by category and text. Titles and texts carry System.nanoTime(), so a run's posts are told
 * apart from others already on the server.
 */
package com.velnevex.gaowei.publish;

import static com.velnevex.gaowei.publish.PublishTest.assertSecondIsCover;
import static com.velnevex.gaowei.publish.PublishTest.call;
import static com.velnevex.gaowei.publish.PublishTest.coverThenDeleteFirst;
import static com.velnevex.gaowei.publish.PublishTest.cell;
import static com.velnevex.gaowei.publish.PublishTest.find;
import static com.velnevex.gaowei.publish.PublishTest.get;
import static com.velnevex.gaowei.publish.PublishTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * Editing and deleting my posts from the "my" tab's 我的发布 (P7, P8, P9), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /** The region the publish screens give a post. */
    private static final String[] REGION = {"address", "广东省 深圳市"};

    /** P7: my article from 我的发布, long press, 编辑: new title and text, saved with changeInfo. */
    @Test
    public void editMyArticle() {
        JsonObject me = login();
        String title = "旧标题" + System.nanoTime();
        // REGION is passed as a trailing key and value, so the post starts with a region and the
        // region check seen in ChecksTest does not stop saving.
        Steps.add(me, "图文", title, "<p>旧正文</p>", "", "保险", REGION);
        // Tab 0 of 我的发布 holds articles; the circle tests use tab 4.
        Activity edit = edit(title, 0);
        assertEquals(title, Host.text(edit, R.id.s_edit_title));
        String next = "新标题" + System.nanoTime();
        Host.type(edit, R.id.s_edit_title, next);
        ((TextView) edit.findViewById(R.id.arEditText)).append("，补充说明");
        Steps.categories(edit);
        edit.findViewById(R.id.title_right).performClick();
        Host.waitUntil(edit::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // The item is found under 保险 by its new title; demo1 must be filled in after saving.
        ItemChildBean item = find("保险", next);
        assertTrue(item.getContent().contains("旧正文，补充说明"));
        assertFalse(item.getDemo1().isEmpty());
    }

    /** P7: my article whose text says "null", with its picture as cover: saved, the picture still its cover. */
    @Test
    public void editMyArticleSayingNull() throws Exception {
        JsonObject me = login();
        // The image bytes are stored under the same key first, so the URL in the img tag and the
        // cover points to a file the stub server has.
        String url = Host.server().base() + "example-bucket/images/wenjian/p7.jpg";
        Host.put("example-bucket/images/wenjian/p7.jpg", new byte[16]);
        String title = "旧标题" + System.nanoTime();
        // The content holds the literal text "返回null时" beside the img tag, and the fifth argument
        // makes the same URL the cover.
        Steps.add(me, "图文", title, "<p>返回null时</p><img src=\"" + url + "\">", url, "保险", REGION);
        Activity edit = edit(title, 0);
        String next = "新标题" + System.nanoTime();
        Host.type(edit, R.id.s_edit_title, next);
        Steps.categories(edit);
        edit.findViewById(R.id.title_right).performClick();
        Host.waitUntil(edit::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        ItemChildBean item = find("保险", next);
        assertTrue(item.getContent().contains("返回null时"));
        // Saving without touching the pictures must leave the cover URL as it was.
        assertEquals(url, item.getMaincover());
    }

    /** P8: my circle post: its picture kept, an album picture added and set as a cover, the region from location. */
    @Test
    public void editMyCirclePost() throws Exception {
        JsonObject me = login();
        String key = "images/wenjian/old.jpg";
        // The post's picture is given as a bare key without a base URL; the saved coverurl must
        // still start with this key.
        Host.put("example-bucket/" + key, new byte[16]);
        String text = "车圈旧文" + System.nanoTime();
        Steps.add(me, "朋友圈", "", text, key, "保险", REGION);
        Host.media(Host.image("DCIM/Camera", "p8", Color.BLACK));
        Activity edit = edit(text, 4);
        AdapterView<?> grid = edit.findViewById(R.id.s_grid);
        // The add tile is the grid's last cell; entry 1 of its dialog opens the album.
        cell(grid, grid.getCount() - 1).findViewById(R.id.is_add).performClick();
        Host.choose(1);
        Activity album = Host.follow(edit);
        cell(album.findViewById(R.id.is_gridview), 0).findViewById(R.id.is_img_select).performClick();
        album.findViewById(R.id.title_rtxt).performClick();
        Host.result(album, edit);
        // After the album's result the grid must hold 3 cells: the old picture, the new one and
        // the add tile.
        Host.waitUntil(() -> grid.getCount() == 3);
        // Long-pressing the new picture at index 1 and choosing entry 0 sets it as a cover.
        cell(grid, 1).findViewById(R.id.is_img).performLongClick();
        Host.choose(0);
        String next = "车圈新文" + System.nanoTime();
        Host.type(edit, R.id.s_edit, next);
        Steps.categories(edit);
        edit.findViewById(R.id.title_right).performClick();
        Host.waitUntil(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        ItemChildBean item = find("保险", next);
        // coverurl must split into exactly two entries, the old key first; maincover must equal
        // the whole coverurl, and the second entry must answer 200 to get, so the new picture was
        // uploaded.
        String[] all = item.getCoverurl().split(",");
        assertEquals(key, all[0]);
        assertEquals(2, all.length);
        assertEquals(item.getCoverurl(), item.getMaincover());
        assertEquals(200, get(all[1]));
    }

    /** P7: my article with two pictures: the cover picker left without a choice, publishing works on the next tap. */
    @Test
    public void editMyArticleAfterLeavingTheCoverPicker() {
        JsonObject me = login();
        String title = "两图文章" + System.nanoTime();
        String one = Host.server().base() + "files/p7a.jpg", two = Host.server().base() + "files/p7b.jpg";
        // Two pictures in the content and in coverurl make the title button open a cover picker
        // before publishing.
        Steps.add(me, "图文", title, "<p>正文</p><img src=\"" + one + "\"><img src=\"" + two + "\">", one, "保险",
                "address", REGION[1], "coverurl", one + "," + two);
        Activity edit = edit(title, 0);
        Steps.categories(edit);
        edit.findViewById(R.id.title_right).performClick();
        Activity covers = Host.follow(edit);
        // Backing out of the picker hands its empty result to the editor; the title button must
        // still be clickable, and the next press opens the picker again.
        covers.onBackPressed();
        Host.result(covers, edit);
        assertTrue(edit.findViewById(R.id.title_right).isClickable());
        edit.findViewById(R.id.title_right).performClick();
        covers = Host.follow(edit);
        // Choosing the picture at index 1 publishes, so maincover must be the second URL.
        cell(covers.findViewById(R.id.is_gridview), 1).findViewById(R.id.is_img).performClick();
        Host.result(covers, edit);
        Host.waitUntil(edit::isFinishing);
        assertEquals(two, find("保险", title).getMaincover());
    }

    /**
     * P8: the album left without a choice keeps the add tile; two pictures added, the last also a cover, then
     * the post's own picture (a cover) deleted: the cover is still the last picture.
     */
    @Test
    public void editMyCirclePostCoversFollowTheirPictures() throws Exception {
        JsonObject me = login();
        String key = "images/wenjian/old2.jpg";
        Host.put("example-bucket/" + key, new byte[16]);
        String text = "车圈封面旧文" + System.nanoTime();
        Steps.add(me, "朋友圈", "", text, key, "保险", REGION);
        Host.media(Host.image("DCIM/Camera", "p8a", Color.RED), Host.image("DCIM/Camera", "p8b", Color.BLUE));
        Activity edit = edit(text, 4);
        // The picture steps are shared with PublishTest; the text is not edited, so the post is
        // found by its original text.
        coverThenDeleteFirst(edit, 1);
        Steps.categories(edit);
        edit.findViewById(R.id.title_right).performClick();
        Host.waitUntil(edit::isFinishing);
        assertSecondIsCover(find("保险", text));
    }

    /** P9: my article, long press, 删除: gone from the list and from the server. */
    @Test
    public void deleteMyPost() {
        JsonObject me = login();
        String title = "要删的文章" + System.nanoTime();
        Steps.add(me, "图文", title, "<p>正文</p>", "", "保险", REGION);
        Activity list = myPosts(0);
        Host.row(list, title).performLongClick();
        Host.choose(1);
        // The row must leave the list first; the server check then requires the whole first page
        // of 50 of this user's articles to be empty, not just this title gone.
        Host.waitUntil(() -> Host.find(list, title) == null);
        Application app = RuntimeEnvironment.getApplication();
        Host.waitUntil(() -> call((Consumer<HttpRequestHelper.CallBack<InfoResutl>>) cb -> HttpRequestHelper.listMyInfo(app, "", "图文", "1", "50", cb)).getData().isEmpty());
    }

    /** 我的发布 from the "my" tab, on the page of that tab index. */
    static Activity myPosts(int tab) {
        // Grants fine location to the application through Robolectric before MainActivity starts,
        // then opens 我的发布 from the "my" tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = PublishTest.main();
        Steps.myTab(main);
        main.findViewById(R.id.f4_item1).performClick();
        Activity list = Host.follow(main);
        // A tab above 0 is clicked in the strip that is the first child of R.id.tabs, as in
        // SearchTest.
        if (tab > 0) ((ViewGroup) ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        return list;
    }

    /** Long press on the row of that text, then 编辑: the editor it opens. */
    static Activity edit(String text, int tab) {
        // Entry 0 of the long-press dialog opens the editor (deleteMyPost uses 1 for 删除); the
        // editor is the activity the list started.
        Activity list = myPosts(tab);
        Host.row(list, text).performLongClick();
        Host.choose(0);
        return Host.follow(list);
    }
}
