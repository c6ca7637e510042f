/*
 * Runs the profile features through the app's screens. Each test first builds its accounts,
 * follows, likes and posts through server routes, and only then starts the app as me. The nested
 * Account bundles one registered user. Its fields are computed in declaration order at
 * construction; post sends routes as that user, publish and profile seed content, openProfile
 * reaches a user through the home feed, and startApp stores the session before launching. Screens
 * load asynchronously, so checks poll with Host.waitUntil. The private helpers type and shown
 * drive the edit dialog and read the cropper's readiness.
 */
package com.velnevex.gaowei.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile jobs (E1-E7, M3): each from the main screen, as a user goes, against the stub server. The
 * nested Account serves the other tests of this package too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** E1, E1a: a user's profile from the home feed: header, counts, the five tabs, then the detailed info. */
    @Test
    public void userProfileWithCountsTabsAndDetails() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        // ta gets a nickname, city and intro, two posts of different sorts, and one like from me.
        // This fixes every number checked below.
        ta.profile("车友E1", "浙江", "杭州", "爱车E1");
        String article = ta.publish("图文", "E1图文", "二手车");
        ta.publish("朋友圈", "E1车圈", "二手车");
        me.post("makeLikesAdd", "realtimeinfoid", article);
        MainActivity main = me.startApp();

        UserInfoActivity profile = ta.openProfile(main);
        Host.waitUntil(() -> Host.text(profile, R.id.ui_name).equals("车友E1"));
        assertEquals("杭州", Host.text(profile, R.id.ui_loc));
        assertEquals("爱车E1", Host.text(profile, R.id.ui_content));
        // The counts are read in header order: two posts published, no follows, no fans, and 1
        // that matches my single like.
        assertEquals("2 0 0 1", Host.text(profile, R.id.ui_fb_number) + " " + Host.text(profile, R.id.ui_gz_number) + " "
                + Host.text(profile, R.id.ui_fs_number) + " " + Host.text(profile, R.id.ui_hz_number));
        ViewPager pager = profile.findViewById(R.id.pager);
        // The article appears on tab 0 and the circle post on tab 4. The circle post must not leak
        // onto tab 0.
        Host.waitUntil(() -> Host.find(Host.page(pager, 0), "E1图文") != null && Host.find(Host.page(pager, 4), "E1车圈") != null);
        assertNull(Host.find(Host.page(pager, 0), "E1车圈"));
        assertEquals(5, pager.getAdapter().getCount());

        profile.findViewById(R.id.ui_name).performClick();
        DeitalUserActivity details = Host.follow(profile, DeitalUserActivity.class);
        // Sex comes from profile(), which always sends "男". The address text is province and city
        // with a trailing space, hence the space at the end of the expected string.
        assertEquals("车友E1 爱车E1 男 浙江 杭州 ", Host.text(details, R.id.eu_name) + " " + Host.text(details, R.id.eu_content)
                + " " + Host.text(details, R.id.eu_sex) + " " + Host.text(details, R.id.eu_adress));
    }

    /**
     * E1b: their fans and follows, from their profile; following a fan from the list (with the server out of reach
     * the tap says why and the button goes back to "关注").
     */
    @Test
    public void theirFansAndFollows() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        Account fan = Account.create();
        Account idol = Account.create();
        ta.profile("车友E1b", "浙江", "杭州", "");
        ta.publish("图文", "E1b图文", "二手车");
        // fan follows ta and ta follows idol, so ta has exactly one fan and one follow.
        fan.post("makeFocusAdd", "consumerid", ta.uid);
        ta.post("makeFocusAdd", "consumerid", idol.uid);
        MainActivity main = me.startApp();
        UserInfoActivity profile = ta.openProfile(main);
        Host.waitUntil(() -> Host.text(profile, R.id.ui_fs_number).equals("1"));

        profile.findViewById(R.id.ui_fans).performClick();
        FansAndFoucsActivity fans = Host.follow(profile, FansAndFoucsActivity.class);
        Host.waitUntil(() -> Host.find(fans, fan.nick) != null);
        assertNotNull(Host.find(fans, "他的粉丝"));
        TextView follow = Host.row(fans, fan.nick).findViewById(R.id.liu_bt);
        assertEquals("关注", follow.getText().toString());
        // With the server out of reach, the tap shows the network toast and the button stays "关注".
        // The row is looked up again because the list may rebuild its views.
        Host.offline();
        follow.performClick();
        Host.toast("网络异常，请稍后重试");
        assertEquals("关注", ((TextView) Host.row(fans, fan.nick).findViewById(R.id.liu_bt)).getText().toString());
        Host.online();
        Host.row(fans, fan.nick).findViewById(R.id.liu_bt).performClick();
        // Back online, a tap must put fan into my follows on the server and flip the button to
        // "取消关注".
        Host.waitUntil(() -> me.post("getTaFocus", "uid", me.uid, "offset", "top").toString().contains(fan.uid));
        assertEquals("取消关注", ((TextView) Host.row(fans, fan.nick).findViewById(R.id.liu_bt)).getText().toString());

        profile.findViewById(R.id.ui_focus).performClick();
        FansAndFoucsActivity follows = Host.follow(profile, FansAndFoucsActivity.class);
        Host.waitUntil(() -> Host.find(follows, idol.nick) != null);
        assertNotNull(Host.find(follows, "他的关注"));
        // The follow list of ta holds idol only; fan is a fan, not a follow.
        assertNull(Host.find(follows, fan.nick));
    }

    /**
     * E1, E2: a user's profile and my posts recreated, as when the screen is turned; a tab chosen then reloads its
     * list, with a post made since.
     */
    @Test
    public void recreatedPagesReloadAChosenTab() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        ta.publish("图文", "E1t图文", "二手车");
        ta.publish("问答", "E1t问题", "二手车");
        MainActivity main = me.startApp();
        UserInfoActivity profile = ta.openProfile(main);
        ViewPager before = profile.findViewById(R.id.pager);
        Host.waitUntil(() -> Host.find(Host.page(before, 1), "E1t问题") != null);
        // Host.recreate returns a new activity instance, and its pager must reload page 1 on its
        // own.
        UserInfoActivity again = Host.recreate(profile);
        ViewPager pager = again.findViewById(R.id.pager);
        Host.waitUntil(() -> Host.find(Host.page(pager, 1), "E1t问题") != null);
        ta.publish("问答", "E1t新问题", "二手车");
        View tabs = again.findViewById(R.id.tabs);
        // A question is posted after the recreate. Tapping the "问答" tab must fetch the list again,
        // so the new question appears.
        Host.find(tabs, "问答").performClick();
        Host.waitUntil(() -> Host.find(Host.page(pager, 1), "E1t新问题") != null);

        me.publish("问答", "E2t问题", "二手车");
        Steps.myTab(main);
        main.findViewById(R.id.f4_item1).performClick();
        MyListActivity mine = Host.follow(main, MyListActivity.class);
        Host.waitUntil(() -> Host.find(Host.page(mine.findViewById(R.id.pager), 1), "E2t问题") != null);
        // The same recreate-and-reload check is repeated for my own posts list.
        MyListActivity mineAgain = Host.recreate(mine);
        ViewPager minePager = mineAgain.findViewById(R.id.pager);
        Host.waitUntil(() -> Host.find(Host.page(minePager, 1), "E2t问题") != null);
        me.publish("问答", "E2t新问题", "二手车");
        Host.find(mineAgain.findViewById(R.id.tabs), "问答").performClick();
        Host.waitUntil(() -> Host.find(Host.page(minePager, 1), "E2t新问题") != null);
    }

    /** E1b, E6: their fans and my fans page on after a page that failed to load. */
    @Test
    public void fansPageOnAfterAFailedPage() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        ta.publish("图文", "E1c图文", "二手车");
        List<Account> fans = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            Account fan = Account.create();
            // Each of the eleven fans follows both ta and me, so the same first nickname is
            // expected in both lists.
            fan.post("makeFocusAdd", "consumerid", ta.uid);
            fan.post("makeFocusAdd", "consumerid", me.uid);
            fans.add(fan);
        }
        String first = fans.get(0).nick;
        MainActivity main = me.startApp();
        UserInfoActivity profile = ta.openProfile(main);
        Host.waitUntil(() -> Host.text(profile, R.id.ui_fs_number).equals("11"));
        profile.findViewById(R.id.ui_fans).performClick();
        FansAndFoucsActivity theirs = Host.follow(profile, FansAndFoucsActivity.class);
        // The retry text here differs from the message list's text; each list shows its own.
        Host.retried(theirs.findViewById(R.id.fl_list), "加载失败，点击重试", first);

        Steps.myTab(main);
        main.findViewById(R.id.f4_fs).performClick();
        MyFansAndFoucsActivity mine = Host.follow(main, MyFansAndFoucsActivity.class);
        Host.retried(mine.findViewById(R.id.fl_list), "加载失败，点击重试", first);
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
        Steps.myTab(main);
        // Both badges must reach 1 before the lists are opened, since the counts load separately.
        Host.waitUntil(() -> Host.text(main, R.id.f4_fs_number).equals("1") && Host.text(main, R.id.f4_gz_number).equals("1"));

        main.findViewById(R.id.f4_fs).performClick();
        MyFansAndFoucsActivity fans = Host.follow(main, MyFansAndFoucsActivity.class);
        Host.waitUntil(() -> Host.find(fans, fan.nick) != null);
        assertNotNull(Host.find(fans, "我的粉丝"));

        main.findViewById(R.id.f4_gz).performClick();
        MyFansAndFoucsActivity follows = Host.follow(main, MyFansAndFoucsActivity.class);
        Host.waitUntil(() -> Host.find(follows, idol.nick) != null);
        assertNotNull(Host.find(follows, "我的关注"));
        TextView button = Host.row(follows, idol.nick).findViewById(R.id.liu_bt);
        assertEquals("取消关注", button.getText().toString());
        button.performClick();
        // Unfollowing idol from the list leaves my follow list on the server empty.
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
        Steps.myTab(main);
        main.findViewById(R.id.f4_item1).performClick();
        MyListActivity mine = Host.follow(main, MyListActivity.class);
        ViewPager pager = mine.findViewById(R.id.pager);
        try {
            Host.waitUntil(() -> Host.find(Host.page(pager, 0), "E2宝马") != null && Host.find(Host.page(pager, 1), "E2问题") != null);
        } catch (AssertionError e) {
            // On a timeout the texts of both pages are printed, then the error is rethrown so that
            // the failure shows what did load.
            System.out.println("P0:" + Host.text(Host.page(pager, 0)) + "\nP1:" + Host.text(Host.page(pager, 1)));
            throw e;
        }
        // Tab 0 holds only my articles: both of them, without my question or the other user's
        // article.
        assertNotNull(Host.find(Host.page(pager, 0), "E2保时捷"));
        assertNull(Host.find(Host.page(pager, 0), "E2问题"));
        assertNull(Host.find(Host.page(pager, 0), "E2别人的保时捷"));

        mine.findViewById(R.id.f1_search).performClick();
        SearchMyActivity search = Host.follow(mine, SearchMyActivity.class);
        Host.type(search, R.id.sl_edit, "保时捷");
        search.findViewById(R.id.sl_search).performClick();
        // The search screen finishes itself and opens a new MyListActivity that holds only
        // matches.
        assertTrue(search.isFinishing());
        MyListActivity found = Host.follow(search, MyListActivity.class);
        ViewPager pager2 = found.findViewById(R.id.pager);
        Host.waitUntil(() -> Host.find(Host.page(pager2, 0), "E2保时捷") != null);
        // The search keeps only my posts that contain "保时捷".
        assertNull(Host.find(Host.page(pager2, 0), "E2宝马"));
        assertNull(Host.find(Host.page(pager2, 0), "E2别人的保时捷"));
    }

    /** E3: my favourites, by kind; an article opens its detail. */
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
        Steps.myTab(main);
        main.findViewById(R.id.f4_item2).performClick();
        ShoucangListActivity list = Host.follow(main, ShoucangListActivity.class);
        ViewPager pager = list.findViewById(R.id.pager);
        // Favourites are split by kind: the article is on tab 0 and the circle post on tab 4.
        Host.waitUntil(() -> Host.find(Host.page(pager, 0), "E3收藏文") != null
                && Host.find(Host.page(pager, 4), "E3收藏圈") != null);
        // An article that was not favourited and the circle post must both stay off tab 0.
        assertNull(Host.find(Host.page(pager, 0), "E3未收藏文"));
        assertNull(Host.find(Host.page(pager, 0), "E3收藏圈"));
        Host.row(Host.page(pager, 0), "E3收藏文").performClick();
        ZiXunDetialActivity detail = Host.follow(list, ZiXunDetialActivity.class);
        Host.waitUntil(() -> Host.find(detail, "E3收藏文") != null);
    }

    /** E4: my likes, by kind; an article opens its detail. */
    @Test
    public void myLikes() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String liked = ta.publish("图文", "E4点赞文", "二手车");
        ta.publish("图文", "E4未点赞文", "二手车");
        me.post("makeLikesAdd", "realtimeinfoid", liked);
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_item3).performClick();
        DianZanListActivity list = Host.follow(main, DianZanListActivity.class);
        ViewPager pager = list.findViewById(R.id.pager);
        Host.waitUntil(() -> Host.find(Host.page(pager, 0), "E4点赞文") != null);
        assertNull(Host.find(Host.page(pager, 0), "E4未点赞文"));
        Host.row(Host.page(pager, 0), "E4点赞文").performClick();
        ZiXunDetialActivity detail = Host.follow(list, ZiXunDetialActivity.class);
        Host.waitUntil(() -> Host.find(detail, "E4点赞文") != null);
    }

    /** E5: my comments with the commented item; a tap opens the item. */
    @Test
    public void myCommentsOpenTheCommentedItem() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String article = ta.publish("图文", "E5文章", "二手车");
        me.post("makeComment", "topicId", article, "content", "E5我的评论");
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_item4).performClick();
        CommentListActivity list = Host.follow(main, CommentListActivity.class);
        View row = Host.row(list, "E5我的评论");
        // Each row shows the commented item's title next to my nickname.
        assertEquals("E5文章", ((TextView) row.findViewById(R.id.cm_ltxt)).getText().toString());
        assertEquals(me.nick, ((TextView) row.findViewById(R.id.cm_name)).getText().toString());
        row.performClick();
        ZiXunDetialActivity detail = Host.follow(list, ZiXunDetialActivity.class);
        Host.waitUntil(() -> Host.find(detail, "E5文章") != null);
    }

    /**
     * E7, M3: edit my profile: nickname, intro, sex, region, then an avatar picked from the album, cropped
     * and uploaded; "修改成功！", and the new values on the server and in the "my" tab.
     */
    @Test
    public void editMyProfile() throws Exception {
        Account me = Account.create();
        Host.media(Host.image("DCIM/Camera", "e7", Color.RED));
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_head).performClick();
        EditeUserActivity edit = Host.follow(main, EditeUserActivity.class);

        edit.findViewById(R.id.eu_item1).performClick();
        type("新昵称E7");
        Host.toast("修改成功！");
        // The nickname is saved on the server by the time the toast shows.
        assertEquals("新昵称E7", me.info().get("nickName").getAsString());
        edit.findViewById(R.id.eu_item2).performClick();
        type("新介绍E7");
        // Both the server value and the hidden dialog are awaited, so the next tap does not land
        // while the dialog is still up.
        Host.waitUntil(() -> me.info().get("introduce").getAsString().equals("新介绍E7") && !edit.dialog.isShowing());
        edit.findViewById(R.id.eu_item3).performClick();
        // Option 1 of the sex chooser saves "女".
        Host.choose(1);
        Host.waitUntil(() -> me.info().get("sex").getAsString().equals("女") && !edit.dialog.isShowing());
        edit.findViewById(R.id.eu_item4).performClick();
        // Steps.city picks the province, then the city entry as the list shows it; the server
        // stores only the plain city name.
        Steps.city("广东省", "0755  深圳市");
        Host.waitUntil(() -> me.info().get("city").getAsString().equals("深圳市") && !edit.dialog.isShowing());
        // The same region choice also sets province and carType on the server.
        assertEquals("广东省 粤B", me.info().get("province").getAsString() + " " + me.info().get("carType").getAsString());

        edit.findViewById(R.id.eu_img).performClick();
        // Option 1 of the avatar chooser opens the album picker.
        Host.choose(1);
        ImageSelectViewActivty picker = Host.follow(edit, ImageSelectViewActivty.class);
        Host.waitUntil(() -> picker.findViewById(R.id.is_img) != null);
        picker.findViewById(R.id.is_img).performClick();
        Host.result(picker, edit);
        CropActivity crop = Host.follow(edit, CropActivity.class);
        // The confirm button is tapped only once the cropper reports that its picture is loaded.
        Host.waitUntil(() -> shown(crop));
        Host.find(crop, crop.getString(R.string.confirm)).performClick();
        Host.waitUntil(crop::isFinishing);
        // The cropper's result flows back to the edit screen, which uploads the avatar. picUrl
        // then gains an images/touxiang/ path.
        Host.result(crop, edit);
        Host.waitUntil(() -> me.info().get("picUrl").getAsString().startsWith("images/touxiang/"));
        // The uploaded file must be fetchable: HTTP 200 under the server's bucket path.
        assertEquals(200, Host.status(Host.server().base() + "example-bucket/" + me.info().get("picUrl").getAsString()));
        // Uploading the avatar must leave the earlier nickname edit in place.
        assertEquals("新昵称E7", me.info().get("nickName").getAsString());

        edit.findViewById(R.id.title_back).performClick();
        // Going back passes the result to the main screen, which must show the new name and intro.
        Host.result(edit, main);
        assertEquals("新昵称E7", Host.text(main, R.id.f4_name));
        assertEquals("新介绍E7", Host.text(main, R.id.f4_content));
    }

    /** The nickname and intro dialogs refuse an empty value: a toast, nothing sent. */
    @Test
    public void emptyNicknameOrIntroIsRefused() throws Exception {
        Account me = Account.create();
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_head).performClick();
        EditeUserActivity edit = Host.follow(main, EditeUserActivity.class);
        edit.findViewById(R.id.eu_item1).performClick();
        type("");
        // The empty nickname is refused with a toast and nothing is sent.
        Host.toast("请输入用户名");
        edit.findViewById(R.id.eu_item2).performClick();
        type("");
        Host.toast("请输入介绍信息");
        // The server keeps the registration nickname and the empty intro, which proves neither
        // value was sent.
        assertEquals(me.nick, me.info().get("nickName").getAsString());
        assertEquals("", me.info().get("introduce").getAsString());
    }

    /** M3: a picked picture gone before the crop: "图片数据异常", the cropper closes, nothing is uploaded. */
    @Test
    public void cropRefusesAPictureThatIsGone() throws Exception {
        Account me = Account.create();
        File photo = Host.image("DCIM/Camera", "gone", Color.RED);
        Host.media(photo);
        MainActivity main = me.startApp();
        Steps.myTab(main);
        main.findViewById(R.id.f4_head).performClick();
        EditeUserActivity edit = Host.follow(main, EditeUserActivity.class);
        edit.findViewById(R.id.eu_img).performClick();
        Host.choose(1);
        ImageSelectViewActivty picker = Host.follow(edit, ImageSelectViewActivty.class);
        Host.waitUntil(() -> picker.findViewById(R.id.is_img) != null);
        picker.findViewById(R.id.is_img).performClick();
        // The file is deleted after it is selected but before the picker returns, so the cropper
        // finds it gone.
        assertTrue(photo.delete());
        Host.result(picker, edit);
        CropActivity crop = Host.follow(edit, CropActivity.class);
        assertEquals("图片数据异常", ShadowToast.getTextOfLatestToast());
        Host.result(crop, edit);
        // Because nothing was uploaded, picUrl stays empty.
        assertEquals("", me.info().get("picUrl").getAsString());
    }

    // ---- helpers shared by this package's tests ----

    /** Types into the edit dialog up and confirms. */
    private static void type(String value) {
        ((EditText) Host.dialog().findViewById(R.id.dialog_edit)).setText(value);
        // android.R.id.button1 is the positive button of an AlertDialog. The dialog is looked up
        // again, which assumes the same edit dialog is still the current one.
        Host.dialog().findViewById(android.R.id.button1).performClick();
    }

    /** The cropper shows the picture (what the user waits for before confirming). */
    private static boolean shown(CropActivity crop) {
        try {
            // loadingdone is a private field of CropActivity, so it is read through reflection.
            java.lang.reflect.Field f = CropActivity.class.getDeclaredField("loadingdone");
            f.setAccessible(true);
            return f.getBoolean(crop);
        } catch (ReflectiveOperationException e) {
            // A missing field is rethrown as an unchecked AssertionError, because the condition
            // lambda given to waitUntil cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** An account on the stub server, registered and logged in through its routes as the app does. */
    static class Account {
        /**
         * The fields initialise in order. phone and password come first; nick takes phone's
         * characters from index 7 on; Steps.account registers the user; uid is read from its
         * reply.
         */
        final String phone = Steps.phone("134"), password = "pw123456";
        final String nick = "用户" + phone.substring(7);
        final JsonObject user = Steps.account(phone, password);
        final String uid = user.get("uid").getAsString();

        static Account create() {
            return new Account();
        }

        /** A form POST to the server as this user; the reply's data (fails on a code other than 200). */
        JsonElement post(String route, String... pairs) {
            // Host.post returns the whole reply, and only its "data" member is handed back.
            return Host.post(route, user, pairs).get("data");
        }

        /** The profile as the server now holds it. */
        JsonObject info() {
            // Nothing is cached, so every call fetches the current profile; this lets polling
            // conditions see updates.
            return post("getUserInfoByUid", "uid", uid).getAsJsonObject();
        }

        /**
         * Sex is always "男" and country always "中国"; only the other four values vary.
         */
        void profile(String nickName, String province, String city, String intro) {
            post("updateUserInfoByUid", "nickName", nickName, "sex", "男", "country", "中国", "province", province,
                    "city", city, "introduce", intro);
        }

        /** A new post of that sort; its id. The text is the title (article, question) or the content. */
        String publish(String sort, String text, String classify) {
            // Sorts other than "朋友圈" and "问答" are titled. For example, publish("问答", "E2问题", ...)
            // sends an empty title with "E2问题" as content, while publish("图文", "E1图文", ...) sends
            // that title with the fixed body "<p>正文</p>".
            boolean titled = !sort.equals("朋友圈") && !sort.equals("问答");
            return Steps.add(user, sort, titled ? text : "", titled ? "<p>正文</p>" : text, "", classify);
        }

        /** This user's profile, opened from the name on their article in the home feed. */
        UserInfoActivity openProfile(MainActivity main) {
            String title = null;
            // One row of page 1 of this user's articles is read, and its title is kept. The user
            // must have published a "图文" article before this call, as every caller does.
            for (JsonElement e : post("listPersonalInfo", "consumerid", uid, "sort", "图文", "page", "1", "rows", "1").getAsJsonArray()) {
                title = e.getAsJsonObject().getAsJsonArray("realtimeinfo").get(0).getAsJsonObject().get("title").getAsString();
            }
            // The feed row with that title is found on the main screen, and a tap on its im1_from
            // view opens the author's profile.
            Host.row(main, title).findViewById(R.id.im1_from).performClick();
            return Host.follow(main, UserInfoActivity.class);
        }

        /** Keeps the session as the login screen does, then starts the app from its launcher until MainActivity is up. */
        MainActivity startApp() {
            // The session is stored before launch, so the app starts already logged in as this
            // user.
            Steps.keep(user, password);
            return Steps.main();
        }
    }
}
