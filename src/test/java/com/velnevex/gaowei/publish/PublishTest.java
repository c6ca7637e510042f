package com.velnevex.gaowei.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.EditCarInfoActivity;
import com.velnevex.gaowei.activity.SendArticleActivity;
import com.velnevex.gaowei.activity.SendCircleActivity;
import com.chinalwb.are.AREditText;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.bean.result.LoginResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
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
        File a = image("DCIM/Camera", "p2a", Color.RED), b = image("DCIM/Camera", "p2b", Color.BLUE);
        media(a, b);
        SendCircleActivity send = openPublish(R.id.f2_lab2);
        String text = "车圈" + System.nanoTime();
        ((TextView) send.findViewById(R.id.s_edit)).setText(text);
        AdapterView<?> grid = send.findViewById(R.id.s_grid);
        cell(grid, 0).findViewById(R.id.is_add).performClick();
        item(1);
        Activity album = Host.follow(send);
        AdapterView<?> photos = album.findViewById(R.id.is_gridview);
        cell(photos, 0).findViewById(R.id.is_img_select).performClick();
        cell(photos, 1).findViewById(R.id.is_img_select).performClick();
        album.findViewById(R.id.title_rtxt).performClick();
        deliver(send, album);
        Host.waitUntil(() -> grid.getCount() == 3);
        cell(grid, 1).findViewById(R.id.is_img).performLongClick();
        item(0);
        pickCity(send);
        categories(send, "新能源");
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(send::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        ItemChildBean item = find("新能源", text);
        assertEquals("广东省 深圳市", item.getDemo1());
        assertEquals(2, item.getCoverurl().split(",").length);
        assertEquals(item.getCoverurl(), item.getMaincover());
        for (String key : item.getCoverurl().split(",")) assertEquals(200, get(key));
    }

    /**
     * P1: title, text and two album images in the rich editor, the second chosen as cover, region and
     * "二手车": the images go to the upload URL and replace their local URIs, then the car-deal prompt.
     */
    @Test
    public void articleWithImagesCoverAndCarPrompt() throws Exception {
        login();
        File a = image("DCIM/Camera", "p1a", Color.GREEN), b = image("DCIM/Camera", "p1b", Color.YELLOW);
        media(a, b);
        SendArticleActivity send = openPublish(R.id.f2_lab1);
        String title = "文章" + System.nanoTime();
        ((TextView) send.findViewById(R.id.s_edit_title)).setText(title);
        AREditText editor = send.findViewById(R.id.arEditText);
        editor.setText("正文");
        editor.setSelection(editor.length());
        for (int i = 0; i < 2; i++) {
            byText(send.findViewById(R.id.areToolbar), "图片").performClick();
            item(1);
            Activity album = Host.follow(send);
            cell(album.findViewById(R.id.is_gridview), i).findViewById(R.id.is_img).performClick();
            deliver(send, album);
        }
        assertTrue(editor.getHtml().contains(Uri.fromFile(b).toString()));
        pickCity(send);
        categories(send, "二手车");
        send.findViewById(R.id.title_right).performClick();
        Activity covers = Host.follow(send);
        assertEquals("请选择一张封面", ((TextView) covers.findViewById(R.id.title_content)).getText().toString());
        cell(covers.findViewById(R.id.is_gridview), 1).findViewById(R.id.is_img).performClick();
        deliver(send, covers);
        Host.waitUntil(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.text(prompt.getWindow().getDecorView()).contains("是否为二手车填写交易情况"));
        ItemChildBean item = find("二手车", title);
        String[] urls = item.getCoverurl().split(",");
        assertEquals(2, urls.length);
        assertEquals(urls[1], item.getMaincover());
        assertTrue(item.getContent().contains(urls[0]) && item.getContent().contains(urls[1]) && !item.getContent().contains("file:"));
        assertEquals("广东省 深圳市", item.getDemo1());
        for (String url : urls) assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent car = started(send, EditCarInfoActivity.class);
        assertEquals(item.getRealtimeinfoid(), car.getStringExtra("infoid"));
    }

    /** P3 with M4: a question whose picture is taken with the system camera. */
    @Test
    public void questionWithCameraPhoto() throws Exception {
        login();
        media();
        SendCircleActivity send = openPublish(R.id.f2_lab3);
        assertEquals("发布问答", ((TextView) send.findViewById(R.id.title_content)).getText().toString());
        String text = "提问" + System.nanoTime();
        ((TextView) send.findViewById(R.id.s_edit)).setText(text);
        AdapterView<?> grid = send.findViewById(R.id.s_grid);
        cell(grid, 0).findViewById(R.id.is_add).performClick();
        item(0);
        camera(send);
        Host.waitUntil(() -> grid.getCount() == 2);
        pickCity(send);
        categories(send, "保险");
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(send::isFinishing);
        ListItemBean row = row("保险", text);
        assertEquals("问答", row.getSort());
        assertEquals("广东省 深圳市", row.getRealtimeinfo().get(0).getDemo1());
        assertEquals(200, get(row.getRealtimeinfo().get(0).getMaincover()));
    }

    /** P6: the "my" tab's purchase-request entry, an article without pictures, published at the first tap. */
    @Test
    public void purchaseRequest() {
        login();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.main_tab4).performClick();
        Host.waitUntil(() -> main.findViewById(R.id.f4_item13) != null);
        main.findViewById(R.id.f4_item13).performClick();
        Activity chooser = Host.follow(main);
        chooser.findViewById(R.id.f2_lab1).performClick();
        SendArticleActivity send = Host.follow(chooser);
        assertEquals("发布", ((TextView) send.findViewById(R.id.title_right)).getText().toString());
        String title = "求购" + System.nanoTime();
        ((TextView) send.findViewById(R.id.s_edit_title)).setText(title);
        ((TextView) send.findViewById(R.id.arEditText)).setText("求购一台二手新能源车");
        pickCity(send);
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(send::isFinishing);
        ItemChildBean item = row("我要求购", title).getRealtimeinfo().get(0);
        assertEquals("我要求购", item.getDemo4());
        assertEquals("求购一台二手新能源车", item.getContent());
    }

    // ---- helpers shared by the tests of this package ----

    private static int serial;

    /** A phone number of this package's own range, new on each call. */
    static String phone() {
        return "133" + String.format("%08d", (System.currentTimeMillis() / 10 + serial++) % 100000000);
    }

    /** Registers and logs in a new user as the login screen does, then starts OSS as the app does. */
    static UserInfoBean login() {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.getApp().init();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        String phone = phone();
        call((Consumer<HttpRequestHelper.CallBack<BaseResult>>) cb -> HttpRequestHelper.getCodeRegist(app, phone, cb));
        String code = Host.server().smsCode(phone);
        call((Consumer<HttpRequestHelper.CallBack<BaseResult>>) cb -> HttpRequestHelper.registerByPhone(app, phone, "pw123456", code, "广东省", "深圳市", cb));
        UserInfoBean bean = call((Consumer<HttpRequestHelper.CallBack<LoginResult>>) cb -> HttpRequestHelper.login(app, phone, "pw123456", false, cb)).getData();
        BaseApplication.getApp().setInfoBean(bean);
        SpHelper.setToken(app, bean.getToken(), bean.getUid());
        boolean[] done = {false};
        BaseApplication.getApp().initOss(new OssHelper.InitCallBack() {
            @Override
            public void done() {
                done[0] = true;
            }

            @Override
            public void error() {
                throw new AssertionError("OSS not started");
            }
        });
        Host.waitUntil(() -> done[0]);
        return bean;
    }

    /** Runs a request of the app and waits for its reply. */
    static <T> T call(Consumer<HttpRequestHelper.CallBack<T>> request) {
        List<T> out = new ArrayList<>();
        String[] err = {null};
        request.accept(new HttpRequestHelper.CallBack<T>() {
            @Override
            public void back(T data) {
                out.add(data);
            }

            @Override
            public void error(String msg) {
                err[0] = String.valueOf(msg);
            }
        });
        Host.waitUntil(() -> !out.isEmpty() || err[0] != null);
        if (err[0] != null) throw new AssertionError(err[0]);
        return out.get(0);
    }

    /** The main screen, its publish tab, and the screen the tile opens. */
    static <T extends Activity> T openPublish(int tile) {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.main_tab2).performClick();
        Host.waitUntil(() -> main.findViewById(tile) != null && main.findViewById(tile).isShown());
        main.findViewById(tile).performClick();
        return Host.follow(main);
    }

    /** The view of a list or grid cell, laid out as the user sees it. */
    static View cell(AdapterView<?> list, int position) {
        Host.waitUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The first shown view whose text is this. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The next activity (not a permission request) that this one started, of that class. */
    static Intent started(Activity from, Class<?> type) {
        Host.waitUntil(() -> true);
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Taps an entry of the list dialog on top. */
    static void item(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        AdapterView<?> list = d instanceof AlertDialog ? ((AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView();
        list.performItemClick(null, which, which);
    }

    /** Region: the city picker, a province, then a city. */
    static void pickCity(Activity activity) {
        activity.findViewById(R.id.s_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> list = dialog.findViewById(R.id.cs_list);
        tapRow(list, "广东省");
        tapRow(list, "深圳市");
    }

    private static void tapRow(AdapterView<?> list, String text) {
        Host.waitUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (Host.text(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the category panel with the title button and taps the named chips. */
    static void categories(Activity activity, String... names) {
        ViewGroup flow = activity.findViewById(R.id.sc_flow);
        Host.waitUntil(() -> flow.getChildCount() > 0);
        activity.findViewById(R.id.title_right).performClick();
        for (String name : names) {
            for (int i = 0; i < flow.getChildCount(); i++) {
                if (Host.text(flow.getChildAt(i)).trim().equals(name)) flow.getChildAt(i).performClick();
            }
        }
    }

    /** Hands the result the callee set back to the caller, as the system does when it closes. */
    static void deliver(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * The system camera: it writes a photo where the request's output URI says (the media store's
     * row of that URI) and answers RESULT_OK.
     */
    static void camera(Activity caller) throws Exception {
        Intent capture = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Object[] row = Media.rows.get(Integer.parseInt(out.getLastPathSegment()) - 1);
        File photo = image("DCIM/Camera", "cam", Color.CYAN);
        assertTrue(photo.renameTo(new File((String) row[2])));
        shadowOf(caller).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** A small picture file in a folder of the shared storage. */
    static File image(String folder, String name, int color) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The host's media store: the given files as its image (or video) rows. */
    static void media(File... files) {
        Media.rows.clear();
        for (File f : files) Media.add(f, 0);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
    }

    static class Media extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        static void add(File f, long durationMs) {
            rows.add(new Object[]{rows.size() + 1L, f.getName(), f.getAbsolutePath(), String.valueOf(rows.size() + 1), durationMs});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean video = uri.getPath().contains("/video/");
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION});
            if (uri.getPath().contains("thumbnails")) return c;
            for (Object[] r : rows) {
                boolean isVideo = (Long) r[4] > 0;
                boolean one = uri.getLastPathSegment().matches("\\d+");
                if (one ? r[0].equals(Long.parseLong(uri.getLastPathSegment())) : isVideo == video) c.addRow(r);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new Object[]{rows.size() + 1L, "", values.getAsString(MediaStore.MediaColumns.DATA), "0", 0L});
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** The post with this text in the feed of the category, as the home list asks for it. */
    static ItemChildBean find(String category, String text) {
        return row(category, text).getRealtimeinfo().get(0);
    }

    static ListItemBean row(String category, String text) {
        Application app = RuntimeEnvironment.getApplication();
        InfoResutl list = call((Consumer<HttpRequestHelper.CallBack<InfoResutl>>) cb -> HttpRequestHelper.listInfo(app, category, "1", "50", cb));
        for (ListItemBean row : list.getData()) {
            ItemChildBean item = row.getRealtimeinfo().get(0);
            if (text.equals(item.getContent()) || text.equals(item.getTitle())) return row;
        }
        throw new AssertionError("not in the feed: " + text);
    }

    /** HTTP status of a stored OSS object, fetched by its presigned URL as the app displays it. */
    static int get(String key) throws Exception {
        String url = BaseApplication.getApp().getOssHelper().getStringUrl(key);
        assertNotNull(url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return c.getResponseCode();
        }
    }
}
