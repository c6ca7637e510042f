/*
 * Drives whole publish flows through the app's activities under Robolectric, then reads the result
 * back from the server through the app's own HttpRequestHelper, so each test checks both the
 * screens and the stored post. Every test begins with login, which registers a fresh account and
 * starts the OSS client. Posts are found again by a title or text made unique with
 * System.nanoTime. The static helpers below keep no state between calls and are shared with
 * FailureTest and VideoPublishTest.
 */
package com.velnevex.gaowei.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.EditCarInfoActivity;
import com.velnevex.gaowei.activity.SendArticleActivity;
import com.velnevex.gaowei.activity.SendCircleActivity;
import com.chinalwb.are.AREditText;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Publishing from the main screen's publish tab against the stub server (jobs P1, P2, P3, P6), with
 * the helpers the other tests of this package share.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** P2: text, two album images, the second set as a cover too, region, category → on the server. */
    @Test
    public void circlePostWithImagesAndCovers() throws Exception {
        login();
        File a = Host.image("DCIM/Camera", "p2a", Color.RED), b = Host.image("DCIM/Camera", "p2b", Color.BLUE);
        Host.media(a, b);
        SendCircleActivity send = openPublish(R.id.f2_lab2);
        String text = "车圈" + System.nanoTime();
        Host.type(send, R.id.s_edit, text);
        AdapterView<?> grid = send.findViewById(R.id.s_grid);
        // Cell 0 of the empty grid is the add tile. Entry 1 of the chooser is the album; entry 0
        // is the camera.
        cell(grid, 0).findViewById(R.id.is_add).performClick();
        Host.choose(1);
        Activity album = Host.follow(send);
        AdapterView<?> photos = album.findViewById(R.id.is_gridview);
        cell(photos, 0).findViewById(R.id.is_img_select).performClick();
        cell(photos, 1).findViewById(R.id.is_img_select).performClick();
        album.findViewById(R.id.title_rtxt).performClick();
        Host.result(album, send);
        // Three cells: the two pictures plus the add tile, which stays at the end.
        Host.waitUntil(() -> grid.getCount() == 3);
        // A long press opens a menu on the picture. Entry 0 marks it as a cover, and entry 1
        // deletes it, as coverThenDeleteFirst uses.
        cell(grid, 1).findViewById(R.id.is_img).performLongClick();
        Host.choose(0);
        pickCity(send);
        Steps.categories(send, "新能源");
        send.findViewById(R.id.title_right).performClick();
        // A successful publish finishes the activity, so this waits for the whole
        // upload-and-publish chain.
        Host.waitUntil(send::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        ItemChildBean item = find("新能源", text);
        // The region as pickCity chose it: the province, a space, then the city.
        assertEquals("广东省 深圳市", item.getDemo1());
        // coverurl holds both picture keys, comma-joined. Here maincover is asserted equal to that
        // whole joined string.
        assertEquals(2, item.getCoverurl().split(",").length);
        assertEquals(item.getCoverurl(), item.getMaincover());
        // The keys go through get, which presigns them, so a 200 for each shows that both pictures
        // really reached OSS.
        for (String key : item.getCoverurl().split(",")) assertEquals(200, get(key));
    }

    /**
     * P2: the album left without a choice keeps the add tile; three pictures, the third also a cover, then the
     * first (a cover) deleted: the cover is still the third picture.
     */
    @Test
    public void circlePostCoversFollowTheirPictures() throws Exception {
        login();
        File a = Host.image("DCIM/Camera", "p2c", Color.RED), b = Host.image("DCIM/Camera", "p2d", Color.BLUE),
                c = Host.image("DCIM/Camera", "p2e", Color.GREEN);
        Host.media(a, b, c);
        SendCircleActivity send = openPublish(R.id.f2_lab2);
        String text = "车圈封面" + System.nanoTime();
        Host.type(send, R.id.s_edit, text);
        pickCity(send);
        // With add 0 this ends with three pictures, the third marked as a cover and then the first
        // deleted.
        coverThenDeleteFirst(send, 0);
        Steps.categories(send, "新能源");
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(send::isFinishing);
        // Of the three pictures, the first was deleted. The cover, once third, is now second of
        // the two left.
        assertSecondIsCover(find("新能源", text));
    }

    /**
     * On the circle post's picture grid, its add tile at {@code add}: the album left without a choice (the add tile
     * stays), then album pictures up to four cells in all; the third set as a cover, then the first deleted.
     */
    static void coverThenDeleteFirst(Activity send, int add) {
        // add is the index of the add tile, which is also the number of pictures already in the
        // grid.
        AdapterView<?> grid = send.findViewById(R.id.s_grid);
        cell(grid, add).findViewById(R.id.is_add).performClick();
        Host.choose(1);
        Activity album = Host.follow(send);
        // Back from the album without a choice. The assert after the result checks that the grid
        // still has add pictures plus the add tile.
        album.onBackPressed();
        Host.result(album, send);
        assertEquals(add + 1, grid.getAdapter().getCount());
        cell(grid, add).findViewById(R.id.is_add).performClick();
        Host.choose(1);
        Activity picker = Host.follow(send);
        AdapterView<?> photos = picker.findViewById(R.id.is_gridview);
        // Picks album cells 0 up to 2 - add, so the grid reaches three pictures. With add 0 that
        // is cells 0, 1 and 2; with add 1 it is cells 0 and 1.
        for (int i = add; i < 3; i++) cell(photos, i - add).findViewById(R.id.is_img_select).performClick();
        picker.findViewById(R.id.title_rtxt).performClick();
        Host.result(picker, send);
        // Three pictures plus the add tile.
        Host.waitUntil(() -> grid.getCount() == 4);
        // Menu entry 0 on the third picture marks it as a cover. Entry 1 on the first deletes it,
        // which brings the grid back to three cells.
        cell(grid, 2).findViewById(R.id.is_img).performLongClick();
        Host.choose(0);
        cell(grid, 0).findViewById(R.id.is_img).performLongClick();
        Host.choose(1);
        Host.waitUntil(() -> grid.getCount() == 3);
    }

    /** The post has two pictures, and its cover is the second. */
    static void assertSecondIsCover(ItemChildBean item) {
        String[] pictures = item.getCoverurl().split(",");
        assertEquals(2, pictures.length);
        assertEquals(pictures[1], item.getMaincover());
    }

    /**
     * P1: title, text and two album images in the rich editor, region and "二手车"; the cover picker left without a
     * choice (the button opens it again), then the second chosen as cover: the images go to the upload URL and
     * replace their local URIs, then the car-deal prompt.
     */
    @Test
    public void articleWithImagesCoverAndCarPrompt() throws Exception {
        login();
        File a = Host.image("DCIM/Camera", "p1a", Color.GREEN), b = Host.image("DCIM/Camera", "p1b", Color.YELLOW);
        Host.media(a, b);
        SendArticleActivity send = openPublish(R.id.f2_lab1);
        String title = "文章" + System.nanoTime();
        Host.type(send, R.id.s_edit_title, title);
        AREditText editor = send.findViewById(R.id.arEditText);
        editor.setText("正文");
        // Puts the caret at the end, so the pictures are inserted after the text.
        editor.setSelection(editor.length());
        // Two rounds through the toolbar's picture button: the first round picks album cell 0, the
        // second cell 1.
        for (int i = 0; i < 2; i++) {
            Host.find(send.findViewById(R.id.areToolbar), "图片").performClick();
            Host.choose(1);
            Activity album = Host.follow(send);
            cell(album.findViewById(R.id.is_gridview), i).findViewById(R.id.is_img).performClick();
            Host.result(album, send);
        }
        // Before publishing, the editor's HTML refers to the picture by its local file URI.
        assertTrue(editor.getHtml().contains(Uri.fromFile(b).toString()));
        pickCity(send);
        Steps.categories(send, "二手车");
        // With pictures in the article, this tap opens the cover picker. Leaving it with back must
        // make the button clickable again, so that the second tap opens it once more.
        send.findViewById(R.id.title_right).performClick();
        Activity left = Host.follow(send);
        left.onBackPressed();
        Host.result(left, send);
        assertTrue(send.findViewById(R.id.title_right).isClickable());
        send.findViewById(R.id.title_right).performClick();
        Activity covers = Host.follow(send);
        assertEquals("请选择一张封面", Host.text(covers, R.id.title_content));
        // Album cell 1 is chosen as the cover, which the assertions then expect as the second URL.
        cell(covers.findViewById(R.id.is_gridview), 1).findViewById(R.id.is_img).performClick();
        Host.result(covers, send);
        Host.waitUntil(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The prompt is an androidx dialog. The cast reaches its getButton and its window.
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) Host.dialog();
        assertTrue(Host.text(prompt.getWindow().getDecorView()).contains("是否为二手车填写交易情况"));
        ItemChildBean item = find("二手车", title);
        String[] urls = item.getCoverurl().split(",");
        assertEquals(2, urls.length);
        assertEquals(urls[1], item.getMaincover());
        // Both uploaded URLs are in the stored content and no file: URI is left, so every local
        // URI was replaced.
        assertTrue(item.getContent().contains(urls[0]) && item.getContent().contains(urls[1]) && !item.getContent().contains("file:"));
        assertEquals("广东省 深圳市", item.getDemo1());
        // For articles, coverurl holds full URLs, fetched as they are, unlike the OSS keys that
        // get presigns.
        for (String url : urls) assertEquals(200, Host.status(url));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent car = Host.started(send, EditCarInfoActivity.class);
        // The positive button opens the car-info screen for this post, passing the post's id as
        // infoid.
        assertEquals(item.getRealtimeinfoid(), car.getStringExtra("infoid"));
    }

    /** P3 with M4: a question whose picture is taken with the system camera. */
    @Test
    public void questionWithCameraPhoto() throws Exception {
        login();
        // Empties the media store, so the only picture is the one the camera writes.
        Host.media();
        SendCircleActivity send = openPublish(R.id.f2_lab3);
        assertEquals("发布问答", Host.text(send, R.id.title_content));
        String text = "提问" + System.nanoTime();
        Host.type(send, R.id.s_edit, text);
        AdapterView<?> grid = send.findViewById(R.id.s_grid);
        cell(grid, 0).findViewById(R.id.is_add).performClick();
        // Chooser entry 0 starts the system camera for a result, which camera answers.
        Host.choose(0);
        camera(send);
        // The photo plus the add tile.
        Host.waitUntil(() -> grid.getCount() == 2);
        pickCity(send);
        Steps.categories(send, "保险");
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(send::isFinishing);
        ListItemBean row = row("保险", text);
        // The tile of this screen ends up as the row's sort.
        assertEquals("问答", row.getSort());
        assertEquals("广东省 深圳市", row.getRealtimeinfo().get(0).getDemo1());
        assertEquals(200, get(row.getRealtimeinfo().get(0).getMaincover()));
    }

    /** P6: the "my" tab's purchase-request entry, an article without pictures, published at the first tap. */
    @Test
    public void purchaseRequest() {
        login();
        MainActivity main = main();
        Steps.myTab(main);
        // The my tab's entry opens a chooser, and its first tile opens the article screen.
        main.findViewById(R.id.f4_item13).performClick();
        Activity chooser = Host.follow(main);
        chooser.findViewById(R.id.f2_lab1).performClick();
        SendArticleActivity send = Host.follow(chooser);
        // The right button reads as a plain publish button, and one tap is expected to publish,
        // with no cover step.
        assertEquals("发布", Host.text(send, R.id.title_right));
        String title = "求购" + System.nanoTime();
        Host.type(send, R.id.s_edit_title, title);
        Host.type(send, R.id.arEditText, "求购一台二手新能源车");
        pickCity(send);
        // No category is picked. The post is then looked up in the purchase-request feed, which
        // also matches its demo4.
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(send::isFinishing);
        ItemChildBean item = row("我要求购", title).getRealtimeinfo().get(0);
        assertEquals("我要求购", item.getDemo4());
        assertEquals("求购一台二手新能源车", item.getContent());
    }

    // ---- helpers shared by the tests of this package ----

    /** Registers and logs in a new user as the login screen does, then starts OSS as the app does. */
    static JsonObject login() {
        Host.server();
        BaseApplication.getApp().init();
        // Granted up front, so the album and camera flows do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A new phone number, starting with 133, and a password. The account is stored in the
        // application as the login screen would store it.
        JsonObject user = Steps.account(Steps.phone("133"), "pw123456");
        BaseApplication.getApp().setInfoBean(Steps.keep(user, "pw123456"));
        oss();
        return user;
    }

    /** Starts the app's OSS client and waits until it is ready. */
    static void oss() {
        // A one-element array, because the anonymous callback can only change a captured local
        // through it.
        boolean[] done = {false};
        BaseApplication.getApp().initOss(new OssHelper.InitCallBack() {
            @Override
            public void done() {
                done[0] = true;
            }

            @Override
            public void error() {
                // Any failure to start fails the test. FailureTest therefore redirects OSS only
                // after login.
                throw new AssertionError("OSS not started");
            }
        });
        Host.waitUntil(() -> done[0]);
    }

    /** Runs a request of the app and waits for its reply. */
    static <T> T call(Consumer<HttpRequestHelper.CallBack<T>> request) {
        // A list and an array, because the callback can only write captured locals through them.
        // The list stays empty until back is called.
        List<T> out = new ArrayList<>();
        String[] err = {null};
        request.accept(new HttpRequestHelper.CallBack<T>() {
            @Override
            public void back(T data) {
                out.add(data);
            }

            @Override
            public void error(String msg) {
                // String.valueOf turns a null message into "null", so an error without a message
                // still ends the wait, and the test fails with AssertionError("null").
                err[0] = String.valueOf(msg);
            }
        });
        Host.waitUntil(() -> !out.isEmpty() || err[0] != null);
        if (err[0] != null) throw new AssertionError(err[0]);
        // Returns the first reply; later ones are ignored.
        return out.get(0);
    }

    /** The main screen, opened as the app opens it once logged in. */
    static MainActivity main() {
        return Host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The main screen, its publish tab, and the screen the tile opens. */
    static <T extends Activity> T openPublish(int tile) {
        return Steps.publish(main(), tile);
    }

    /** The view of a list or grid cell, laid out as the user sees it. */
    static View cell(AdapterView<?> list, int position) {
        // Children are indexed from the first visible position. For position 5 with position 3
        // first visible, the child at index 2 is used, after waiting until more than 2 children
        // are laid out.
        Host.waitUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Region: the city picker, a province, then a city. */
    static void pickCity(Activity activity) {
        activity.findViewById(R.id.s_city).performClick();
        // A province, then a city label as the picker lists it.
        Steps.city("广东省", "0755  深圳市");
    }

    /**
     * The system camera: it writes a photo where the request's output URI says (the media store's
     * row of that URI) and answers RESULT_OK.
     */
    static void camera(Activity caller) throws Exception {
        // The capture intent must be the next activity that the caller started for a result.
        Intent capture = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI ends in a 1-based row id, and rows is 0-based, so .../1 gives
        // rows.get(0). Field 2 of the row is the file path.
        Object[] row = Host.Media.rows.get(Integer.parseInt(out.getLastPathSegment()) - 1);
        File photo = Host.image("DCIM/Camera", "cam", Color.CYAN);
        // Moving a real image to that path is the camera's write.
        assertTrue(photo.renameTo(new File((String) row[2])));
        // RESULT_OK with no data: the photo is only at the output URI.
        shadowOf(caller).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The post with this text in the feed of the category, as the home list asks for it. */
    static ItemChildBean find(String category, String text) {
        // Each row carries its post as the first entry of getRealtimeinfo.
        return row(category, text).getRealtimeinfo().get(0);
    }

    static ListItemBean row(String category, String text) {
        Application app = RuntimeEnvironment.getApplication();
        // Only page 1, with 50 entries, of the category feed is searched. A post beyond that is
        // reported as missing.
        InfoResutl list = call((Consumer<HttpRequestHelper.CallBack<InfoResutl>>) cb -> HttpRequestHelper.listInfo(app, category, "1", "50", cb));
        for (ListItemBean row : list.getData()) {
            ItemChildBean item = row.getRealtimeinfo().get(0);
            // Matches either the content, for circle posts and questions, or the title, for
            // articles.
            if (text.equals(item.getContent()) || text.equals(item.getTitle())) return row;
        }
        throw new AssertionError("not in the feed: " + text);
    }

    /** HTTP status of a stored OSS object, fetched by its presigned URL as the app displays it. */
    static int get(String key) throws Exception {
        // Presigns the key, as the app does to display a picture. A null URL fails at once.
        String url = BaseApplication.getApp().getOssHelper().getStringUrl(key);
        assertNotNull(url);
        return Host.status(url);
    }
}
