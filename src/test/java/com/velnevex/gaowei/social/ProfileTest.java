package com.velnevex.gaowei.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.IndexActivity;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.CommentListActivity;
import com.velnevex.gaowei.activity.DeitalUserActivity;
import com.velnevex.gaowei.activity.DianZanListActivity;
import com.velnevex.gaowei.activity.EditeUserActivity;
import com.velnevex.gaowei.activity.FansAndFoucsActivity;
import com.velnevex.gaowei.activity.MyFansAndFoucsActivity;
import com.velnevex.gaowei.activity.MyListActivity;
import com.velnevex.gaowei.activity.SearchMyActivity;
import com.velnevex.gaowei.activity.ShoucangListActivity;
import com.velnevex.gaowei.activity.UserInfoActivity;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.activity.album.CropActivity;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.helper.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Profile jobs (E1-E7, M3): each from the main screen, as a user goes, against the stub server. The
 * nested Account and the static helpers serve the other tests of this package too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** E1, E1a: a user's profile from the home feed: header, counts, the five tabs, then the detailed info. */
    @Test
    public void userProfileWithCountsTabsAndDetails() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        ta.profile("车友E1", "浙江", "杭州", "爱车E1");
        String article = ta.publish("图文", "E1图文", "二手车");
        ta.publish("朋友圈", "E1车圈", "二手车");
        me.post("makeLikesAdd", "realtimeinfoid", article);
        MainActivity main = me.startApp();

        UserInfoActivity profile = ta.openProfile(main);
        Host.waitUntil(() -> text(profile, R.id.ui_name).equals("车友E1"));
        assertEquals("杭州", text(profile, R.id.ui_loc));
        assertEquals("爱车E1", text(profile, R.id.ui_content));
        assertEquals("2 0 0 1", text(profile, R.id.ui_fb_number) + " " + text(profile, R.id.ui_gz_number) + " "
                + text(profile, R.id.ui_fs_number) + " " + text(profile, R.id.ui_hz_number));
        ViewPager pager = profile.findViewById(R.id.pager);
        Host.waitUntil(() -> find(page(pager, 0), "E1图文") != null && find(page(pager, 4), "E1车圈") != null);
        assertNull(find(page(pager, 0), "E1车圈"));
        assertEquals(5, pager.getAdapter().getCount());

        profile.findViewById(R.id.ui_name).performClick();
        DeitalUserActivity details = open(profile, DeitalUserActivity.class);
        assertEquals("车友E1 爱车E1 男 浙江 杭州 ", text(details, R.id.eu_name) + " " + text(details, R.id.eu_content) + " "
                + text(details, R.id.eu_sex) + " " + text(details, R.id.eu_adress));
    }

    /** E1b: their fans and follows, from their profile; following a fan from the list. */
    @Test
    public void theirFansAndFollows() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        Account fan = Account.create();
        Account idol = Account.create();
        ta.profile("车友E1b", "浙江", "杭州", "");
        ta.publish("图文", "E1b图文", "二手车");
        fan.post("makeFocusAdd", "consumerid", ta.uid);
        ta.post("makeFocusAdd", "consumerid", idol.uid);
        MainActivity main = me.startApp();
        UserInfoActivity profile = ta.openProfile(main);
        Host.waitUntil(() -> text(profile, R.id.ui_fs_number).equals("1"));

        profile.findViewById(R.id.ui_fans).performClick();
        FansAndFoucsActivity fans = open(profile, FansAndFoucsActivity.class);
        Host.waitUntil(() -> find(fans.getWindow().getDecorView(), fan.nick) != null);
        assertNotNull(find(fans.getWindow().getDecorView(), "他的粉丝"));
        TextView follow = row(fans.getWindow().getDecorView(), fan.nick).findViewById(R.id.liu_bt);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Host.waitUntil(() -> me.post("getTaFocus", "uid", me.uid, "offset", "top").toString().contains(fan.uid));
        assertEquals("取消关注", ((TextView) row(fans.getWindow().getDecorView(), fan.nick).findViewById(R.id.liu_bt)).getText().toString());

        profile.findViewById(R.id.ui_focus).performClick();
        FansAndFoucsActivity follows = open(profile, FansAndFoucsActivity.class);
        Host.waitUntil(() -> find(follows.getWindow().getDecorView(), idol.nick) != null);
        assertNotNull(find(follows.getWindow().getDecorView(), "他的关注"));
        assertNull(find(follows.getWindow().getDecorView(), fan.nick));
    }

    /** E6: my fans and my follows from the "my" tab; unfollowing from the list. */
    @Test
    public void myFansAndFollows() throws Exception {
        Account me = Account.create();
        Account fan = Account.create();
        Account idol = Account.create();
        fan.post("makeFocusAdd", "consumerid", me.uid);
        me.post("makeFocusAdd", "consumerid", idol.uid);
        MainActivity main = me.startApp();
        myTab(main);
        Host.waitUntil(() -> text(main, R.id.f4_fs_number).equals("1") && text(main, R.id.f4_gz_number).equals("1"));

        main.findViewById(R.id.f4_fs).performClick();
        MyFansAndFoucsActivity fans = open(main, MyFansAndFoucsActivity.class);
        Host.waitUntil(() -> find(fans.getWindow().getDecorView(), fan.nick) != null);
        assertNotNull(find(fans.getWindow().getDecorView(), "我的粉丝"));

        main.findViewById(R.id.f4_gz).performClick();
        MyFansAndFoucsActivity follows = open(main, MyFansAndFoucsActivity.class);
        Host.waitUntil(() -> find(follows.getWindow().getDecorView(), idol.nick) != null);
        assertNotNull(find(follows.getWindow().getDecorView(), "我的关注"));
        TextView button = row(follows.getWindow().getDecorView(), idol.nick).findViewById(R.id.liu_bt);
        assertEquals("取消关注", button.getText().toString());
        button.performClick();
        Host.waitUntil(() -> me.post("getTaFocus", "uid", me.uid, "offset", "top").getAsJsonArray().size() == 0);
    }

    /** E2: my posts in five tabs, then a search within them. */
    @Test
    public void myPostsAndSearchWithinThem() throws Exception {
        Account me = Account.create();
        Account other = Account.create();
        me.publish("图文", "E2保时捷", "二手车");
        me.publish("图文", "E2宝马", "二手车");
        me.publish("问答", "E2问题", "二手车");
        other.publish("图文", "E2别人的保时捷", "二手车");
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_item1).performClick();
        MyListActivity mine = open(main, MyListActivity.class);
        ViewPager pager = mine.findViewById(R.id.pager);
        try { Host.waitUntil(() -> find(page(pager, 0), "E2宝马") != null && find(page(pager, 1), "E2问题") != null);
        } catch (AssertionError e) { System.out.println("P0:" + Host.text(page(pager, 0)) + "\nP1:" + Host.text(page(pager, 1))); throw e; }
        assertNotNull(find(page(pager, 0), "E2保时捷"));
        assertNull(find(page(pager, 0), "E2问题"));
        assertNull(find(page(pager, 0), "E2别人的保时捷"));

        mine.findViewById(R.id.f1_search).performClick();
        SearchMyActivity search = open(mine, SearchMyActivity.class);
        ((EditText) search.findViewById(R.id.sl_edit)).setText("保时捷");
        search.findViewById(R.id.sl_search).performClick();
        assertTrue(search.isFinishing());
        MyListActivity found = open(search, MyListActivity.class);
        ViewPager pager2 = found.findViewById(R.id.pager);
        Host.waitUntil(() -> find(page(pager2, 0), "E2保时捷") != null);
        assertNull(find(page(pager2, 0), "E2宝马"));
        assertNull(find(page(pager2, 0), "E2别人的保时捷"));
    }

    /** E3: my favourites, by kind. */
    @Test
    public void myFavourites() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String kept = ta.publish("图文", "E3收藏文", "二手车");
        ta.publish("图文", "E3未收藏文", "二手车");
        String circle = ta.publish("朋友圈", "E3收藏圈", "二手车");
        me.post("makeFavoriteAdd", "realtimeinfoid", kept);
        me.post("makeFavoriteAdd", "realtimeinfoid", circle);
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_item2).performClick();
        ShoucangListActivity list = open(main, ShoucangListActivity.class);
        ViewPager pager = list.findViewById(R.id.pager);
        Host.waitUntil(() -> find(page(pager, 0), "E3收藏文") != null && find(page(pager, 4), "E3收藏圈") != null);
        assertNull(find(page(pager, 0), "E3未收藏文"));
        assertNull(find(page(pager, 0), "E3收藏圈"));
    }

    /** E4: my likes, by kind. */
    @Test
    public void myLikes() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String liked = ta.publish("图文", "E4点赞文", "二手车");
        ta.publish("图文", "E4未点赞文", "二手车");
        me.post("makeLikesAdd", "realtimeinfoid", liked);
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_item3).performClick();
        DianZanListActivity list = open(main, DianZanListActivity.class);
        ViewPager pager = list.findViewById(R.id.pager);
        Host.waitUntil(() -> find(page(pager, 0), "E4点赞文") != null);
        assertNull(find(page(pager, 0), "E4未点赞文"));
    }

    /** E5: my comments with the commented item; a tap opens the item. */
    @Test
    public void myCommentsOpenTheCommentedItem() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String article = ta.publish("图文", "E5文章", "二手车");
        me.post("makeComment", "topicId", article, "content", "E5我的评论");
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_item4).performClick();
        CommentListActivity list = open(main, CommentListActivity.class);
        Host.waitUntil(() -> find(list.getWindow().getDecorView(), "E5我的评论") != null);
        View row = row(list.getWindow().getDecorView(), "E5我的评论");
        assertEquals("E5文章", ((TextView) row.findViewById(R.id.cm_ltxt)).getText().toString());
        assertEquals(me.nick, ((TextView) row.findViewById(R.id.cm_name)).getText().toString());
        row.performClick();
        ZiXunDetialActivity detail = open(list, ZiXunDetialActivity.class);
        Host.waitUntil(() -> find(detail.getWindow().getDecorView(), "E5文章") != null);
    }

    /**
     * E7, M3: edit my profile: nickname, intro, sex, region, then an avatar picked from the album, cropped
     * and uploaded; "修改成功！", and the new values on the server and in the "my" tab.
     */
    @Test
    public void editMyProfile() throws Exception {
        Account me = Account.create();
        File photo = photo("e7.png");
        album(photo);
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_head).performClick();
        EditeUserActivity edit = open(main, EditeUserActivity.class);

        edit.findViewById(R.id.eu_item1).performClick();
        type("新昵称E7");
        Host.waitUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称E7", me.info().get("nickName").getAsString());
        edit.findViewById(R.id.eu_item2).performClick();
        type("新介绍E7");
        Host.waitUntil(() -> me.info().get("introduce").getAsString().equals("新介绍E7"));
        edit.findViewById(R.id.eu_item3).performClick();
        choose(1);
        Host.waitUntil(() -> me.info().get("sex").getAsString().equals("女"));
        edit.findViewById(R.id.eu_item4).performClick();
        View cities = Host.dialog().getWindow().getDecorView();
        Host.waitUntil(() -> find(cities, "广东省") != null);
        clickRow(find(cities, "广东省"));
        Host.waitUntil(() -> find(cities, "0755  深圳市") != null);
        clickRow(find(cities, "0755  深圳市"));
        Host.waitUntil(() -> me.info().get("city").getAsString().equals("深圳市"));
        assertEquals("广东省 粤B", me.info().get("province").getAsString() + " " + me.info().get("carType").getAsString());

        edit.findViewById(R.id.eu_img).performClick();
        choose(1);
        ImageSelectViewActivty picker = open(edit, ImageSelectViewActivty.class);
        Host.waitUntil(() -> picker.findViewById(R.id.is_img) != null);
        picker.findViewById(R.id.is_img).performClick();
        returnResult(picker, edit);
        CropActivity crop = open(edit, CropActivity.class);
        Host.waitUntil(() -> shown(crop));
        find(crop.getWindow().getDecorView(), crop.getString(R.string.confirm)).performClick();
        Host.waitUntil(crop::isFinishing);
        returnResult(crop, edit);
        Host.waitUntil(() -> me.info().get("picUrl").getAsString().startsWith("images/touxiang/"));
        URL avatar = new URL(Host.server().base() + "example-bucket/" + me.info().get("picUrl").getAsString());
        assertEquals(200, ((HttpURLConnection) avatar.openConnection()).getResponseCode());
        assertEquals("新昵称E7", me.info().get("nickName").getAsString());

        edit.findViewById(R.id.title_back).performClick();
        returnResult(edit, main);
        assertEquals("新昵称E7", text(main, R.id.f4_name));
        assertEquals("新介绍E7", text(main, R.id.f4_content));
    }

    /** The nickname and intro dialogs refuse an empty value: a toast, nothing sent. */
    @Test
    public void emptyNicknameOrIntroIsRefused() throws Exception {
        Account me = Account.create();
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_head).performClick();
        EditeUserActivity edit = open(main, EditeUserActivity.class);
        edit.findViewById(R.id.eu_item1).performClick();
        type("");
        Host.waitUntil(() -> "请输入用户名".equals(ShadowToast.getTextOfLatestToast()));
        edit.findViewById(R.id.eu_item2).performClick();
        type("");
        Host.waitUntil(() -> "请输入介绍信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(me.nick, me.info().get("nickName").getAsString());
        assertEquals("", me.info().get("introduce").getAsString());
    }

    /** M3: a picked picture gone before the crop: "图片数据异常", the cropper closes, nothing is uploaded. */
    @Test
    public void cropRefusesAPictureThatIsGone() throws Exception {
        Account me = Account.create();
        File photo = photo("gone.png");
        album(photo);
        MainActivity main = me.startApp();
        myTab(main);
        main.findViewById(R.id.f4_head).performClick();
        EditeUserActivity edit = open(main, EditeUserActivity.class);
        edit.findViewById(R.id.eu_img).performClick();
        choose(1);
        ImageSelectViewActivty picker = open(edit, ImageSelectViewActivty.class);
        Host.waitUntil(() -> picker.findViewById(R.id.is_img) != null);
        picker.findViewById(R.id.is_img).performClick();
        assertTrue(photo.delete());
        returnResult(picker, edit);
        CropActivity crop = open(edit, CropActivity.class);
        assertEquals("图片数据异常", ShadowToast.getTextOfLatestToast());
        returnResult(crop, edit);
        assertEquals("", me.info().get("picUrl").getAsString());
    }

    // ---- helpers shared by this package's tests ----

    private static long nextPhone = 13400000000L + System.nanoTime() / 1000 % 90000000L;

    /** The "my" tab of the main screen. */
    static void myTab(MainActivity main) {
        main.findViewById(R.id.main_tab4).performClick();
        Host.waitUntil(() -> main.findViewById(R.id.f4_item1) != null);
    }

    /** Types into the edit dialog up and confirms. */
    static void type(String value) {
        ((EditText) Host.dialog().findViewById(R.id.dialog_edit)).setText(value);
        Host.dialog().findViewById(android.R.id.button1).performClick();
    }

    /** Picks an entry of the list dialog up. */
    static void choose(int position) {
        Dialog d = Host.dialog();
        ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        list.performItemClick(null, position, position);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view of a ViewPager's page, by position (its adapter hands out the pages it holds). */
    static View page(ViewPager pager, int position) {
        Fragment f = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        return f.getView() == null ? new View(pager.getContext()) : f.getView();
    }

    /** Creates the activity of that type that from started last, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Host.waitUntil(() -> true);
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return Host.launch(type, next);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started from " + from.getClass().getSimpleName());
    }

    /** The finished activity's result handed to the one that started it, as the system does. */
    static void returnResult(Activity finished, Activity to) {
        assertTrue(finished.getClass().getSimpleName() + " not finished", finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.waitUntil(() -> true);
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view or the nearest ancestor that takes clicks. */
    static void clickRow(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The cropper shows the picture (what the user waits for before confirming). */
    static boolean shown(CropActivity crop) {
        try {
            java.lang.reflect.Field f = CropActivity.class.getDeclaredField("loadingdone");
            f.setAccessible(true);
            return f.getBoolean(crop);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A small picture file, as a camera leaves one in storage. */
    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) image.setRGB(x, x % 300, 0xff3366);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The host's media store holds this picture, as the album reads it. */
    static void album(File photo) {
        Media.photo = photo;
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
    }

    /** The host's media store: the one picture, to any images query. */
    public static class Media extends ContentProvider {
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                c.addRow(new Object[]{1, photo.getName(), photo.getAbsolutePath(), photo.lastModified() / 1000});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An account on the stub server, registered and logged in through its routes as the app does. */
    static class Account {
        final String phone = String.valueOf(nextPhone++), password = "pw123456";
        final String nick = "用户" + phone.substring(7);
        String uid, token;
        JsonObject user;

        static Account create() throws Exception {
            Account a = new Account();
            a.post("getCodeRegist", "phone", a.phone);
            a.post("registerByPhone", "phone", a.phone, "password", a.password,
                    "code", Host.server().smsCode(a.phone), "province", "北京市", "city", "北京市");
            a.user = a.post("login", "phone", a.phone, "password", a.password).getAsJsonObject();
            a.uid = a.user.get("uid").getAsString();
            a.token = a.user.get("token").getAsString();
            return a;
        }

        /** A form POST to the server as this user; the reply's data (fails on a code other than 200). */
        JsonElement post(String route, String... pairs) {
            try {
                StringBuilder form = new StringBuilder("token=" + (token == null ? "" : token));
                for (int i = 0; i < pairs.length; i += 2) {
                    form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
                }
                HttpURLConnection c = (HttpURLConnection) new URL(Host.server().base() + route).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    in.transferTo(body);
                }
                JsonObject reply = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
                assertEquals(route + ": " + reply, 200, reply.get("code").getAsInt());
                return reply.get("data");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }

        /** The profile as the server now holds it. */
        JsonObject info() {
            return post("getUserInfoByUid", "uid", uid).getAsJsonObject();
        }

        void profile(String nickName, String province, String city, String intro) {
            post("updateUserInfoByUid", "nickName", nickName, "sex", "男", "country", "中国", "province", province,
                    "city", city, "introduce", intro);
        }

        /** A new post of that sort; its id. The text is the title (article, question) or the content. */
        String publish(String sort, String text, String classify) {
            boolean titled = !sort.equals("朋友圈") && !sort.equals("问答");
            return post("addInfo", "sort", sort, "title", titled ? text : "", "content", titled ? "<p>正文</p>" : text,
                    "classify", classify).getAsString();
        }

        /** This user's profile, opened from the name on their article in the home feed. */
        UserInfoActivity openProfile(MainActivity main) {
            String title = null;
            for (JsonElement e : post("listPersonalInfo", "consumerid", uid, "sort", "图文", "page", "1", "rows", "1").getAsJsonArray()) {
                title = e.getAsJsonObject().getAsJsonArray("realtimeinfo").get(0).getAsJsonObject().get("title").getAsString();
            }
            String wanted = title;
            Host.waitUntil(() -> find(main.getWindow().getDecorView(), wanted) != null);
            row(main.getWindow().getDecorView(), wanted).findViewById(R.id.im1_from).performClick();
            return open(main, UserInfoActivity.class);
        }

        /**
         * Keeps the session as the login screen does, then starts the app from its launcher (storage and
         * location granted, first-run terms already accepted) until MainActivity is up.
         */
        MainActivity startApp() {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            SpHelper.setIndex(app);
            SpHelper.setToken(app, token, uid);
            SpHelper.setUser(app, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(info(), UserInfoBean.class));
            SpHelper.setNamePwd(app, phone, password);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, IndexActivity.class.getName());
            Activity index = Host.launch(IndexActivity.class, launcher);
            Host.waitUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
            return open(index, MainActivity.class);
        }
    }
}
