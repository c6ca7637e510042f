/*
 * Drives the home feed, article and circle details, the short-video player and search results to
 * check that like, favourite and follow controls change both their icon or label and the server's
 * record, and that with Host.offline() they show a network toast and change back. In the online
 * tests the post is made by one login and viewed by another, so the viewer never marks their own
 * post. The UI is read through drawable resource ids via Robolectric shadows, and the server
 * through Browse.item, listing flags, and getUserInfoByUid, giving fan counts. The offline tests
 * fetch a row once before going offline, so only the mark request meets the outage.
 */
package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.LoginActivity;
import com.velnevex.gaowei.activity.album.ImageWatchActivity;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Likes (C6), favourites (C7), follows (C8), their login gate, and the image viewer (C9/M1), from the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkTest {

    /**
     * Looks the ImageView up anywhere in the activity's window by handing its decor view to the
     * View overload, so detail and player screens share one lookup.
     */
    private static int icon(Activity screen, int id) {
        return icon(screen.getWindow().getDecorView(), id);
    }

    /**
     * Returns the resource the drawable was created from, through Robolectric's shadow, so
     * assertions compare R.mipmap ids rather than pixels; a view that is not an ImageView throws
     * ClassCastException, and a missing one a NullPointerException.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads one field of the item as the given viewer sees it, such as isGiveup, giveup, isStoreup
     * or follow, as a string; loggedOutOpensLogin passes a null viewer, and the flags are compared
     * as "0" and "1".
     */
    private static String flag(String id, JsonObject viewer, String key) {
        return Browse.item(id, viewer).get(key).getAsString();
    }

    /** C6: an item the server says is liked ("1") shows so; unlike and like again flip the icon, flag and count. */
    @Test
    public void likeAndUnlike() {
        // The like is made on the server by the second login before the app starts, so the
        // detail's first liked icon can only come from the server's state.
        String id = Steps.add(Browse.login("13200000001"), "图文", "c6-article", "<p>x</p>", "", "新能源");
        JsonObject me = Browse.login("13200000002");
        Host.post("makeLikesAdd", me, "realtimeinfoid", id);
        MainActivity main = Browse.start(me);
        Activity detail = Browse.open(main, "c6-article");
        assertEquals(R.mipmap.dianzhan_yellow, icon(detail, R.id.bc_zan));
        detail.findViewById(R.id.bc_zan).performClick();
        // The icon is asserted at once after the click but the server flag is waited for, so the
        // icon must change before the request completes; giveup then falls from 1 to 0 because
        // this is the only like on the post.
        assertEquals(R.mipmap.icon_dianzan_bai, icon(detail, R.id.bc_zan));
        Host.waitUntil(() -> "0".equals(flag(id, me, "isGiveup")));
        assertEquals("0", flag(id, me, "giveup"));
        detail.findViewById(R.id.bc_zan).performClick();
        assertEquals(R.mipmap.dianzhan_yellow, icon(detail, R.id.bc_zan));
        Host.waitUntil(() -> "1".equals(flag(id, me, "isGiveup")));
        assertEquals("1", flag(id, me, "giveup"));
    }

    /** C7: favouriting a circle post on its detail; the home list's entry follows at once, and after going back. */
    @Test
    public void favouriteAndUnfavourite() {
        // For circle posts the third argument is empty and the text goes in the fourth, unlike the
        // article in likeAndUnlike.
        String id = Steps.add(Browse.login("13200000001"), "朋友圈", "", "c7-circle", "", "新能源");
        JsonObject me = Browse.login("13200000002");
        MainActivity main = Browse.start(me);
        // The list is kept while the detail is in front so the test can watch the same adapter's
        // data change underneath it.
        RecyclerView list = Browse.feed(main, "综合");
        Host.row(list, "c7-circle").performClick();
        Activity detail = Host.follow(main);
        assertEquals(R.mipmap.icon_dianzan2, icon(detail, R.id.qz_shoucang));
        detail.findViewById(R.id.qz_shoucang).performClick();
        assertEquals(R.mipmap.shouchang_yellow, icon(detail, R.id.qz_shoucang));
        Host.waitUntil(() -> "1".equals(flag(id, me, "isStoreup")));
        // The home list's bean must flip while the detail is still open, without any return from
        // the detail.
        Host.waitUntil(() -> "1".equals(entry(list, id).getIsStoreup()));
        detail.findViewById(R.id.qz_shoucang).performClick();
        assertEquals(R.mipmap.icon_dianzan2, icon(detail, R.id.qz_shoucang));
        Host.waitUntil(() -> "0".equals(flag(id, me, "isStoreup")));
        Host.waitUntil(() -> "0".equals(entry(list, id).getIsStoreup()));
        // Leaves the post favourited, then goes back and hands the detail's result to main; the
        // final check shows the list entry still reads "1" after that result is handled.
        detail.findViewById(R.id.qz_shoucang).performClick();
        Host.waitUntil(() -> "1".equals(flag(id, me, "isStoreup")));
        detail.onBackPressed();
        Host.result(detail, main);
        assertEquals("1", entry(list, id).getIsStoreup());
    }

    /**
     * Finds a post's bean by scanning the adapter's data, taking the first realtimeinfo child of
     * each ListItemBean row; a row with an empty realtimeinfo list throws
     * IndexOutOfBoundsException.
     */
    private static ItemChildBean entry(RecyclerView list, String id) {
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ItemChildBean bean = (ItemChildBean) ((ListItemBean) item).getRealtimeinfo().get(0);
            if (id.equals(bean.getRealtimeinfoid())) {
                return bean;
            }
        }
        // Thrown when no row carries the id, naming the missing id.
        throw new AssertionError("not listed: " + id);
    }

    /** C8: following the author from a circle row flips the label, the server's follow and the author's fans. */
    @Test
    public void followAndUnfollow() {
        JsonObject author = Browse.login("13200000001");
        String uid = author.get("uid").getAsString();
        String id = Steps.add(author, "朋友圈", "", "c8-circle", "", "新能源");
        JsonObject me = Browse.login("13200000004");
        // The fan count is read before following, so the checks are relative: from n it must reach
        // n + 1 after following and return to n after unfollowing, whatever earlier tests left.
        int fans = fans(uid);
        MainActivity main = Browse.start(me);
        RecyclerView list = Browse.feed(main, "综合");
        TextView follow = Host.row(list, "c8-circle").findViewById(R.id.im2_loc);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // The row is fetched again inside the condition, so each poll reads whatever view is bound
        // to the post at that moment rather than the view clicked.
        Host.waitUntil(() -> "已关注".equals(((TextView) Host.row(list, "c8-circle").findViewById(R.id.im2_loc)).getText().toString()));
        Host.waitUntil(() -> fans(uid) == fans + 1);
        // The server's follow flag is checked as the follower sees the post.
        assertEquals("1", flag(id, me, "follow"));
        Host.row(list, "c8-circle").findViewById(R.id.im2_loc).performClick();
        Host.waitUntil(() -> "+ 关注".equals(((TextView) Host.row(list, "c8-circle").findViewById(R.id.im2_loc)).getText().toString()));
        Host.waitUntil(() -> fans(uid) == fans);
    }

    /** C8: with the server out of reach, following from a circle row shows why and goes back to "+ 关注". */
    @Test
    public void followOfflineIsUndone() {
        Steps.add(Browse.login(Steps.phone("135")), "朋友圈", "", "c8-offline-circle", "", "新能源");
        MainActivity main = Browse.start(Browse.login(Steps.phone("135")));
        RecyclerView list = Browse.feed(main, "综合");
        // Fetching the row while still online makes sure the feed has loaded before the outage.
        Host.row(list, "c8-offline-circle");
        Host.offline();
        Host.row(list, "c8-offline-circle").findViewById(R.id.im2_loc).performClick();
        Host.settle();
        // After Host.settle() the latest toast must be the network error and the label must be
        // back to "+ 关注".
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("+ 关注", ((TextView) Host.row(list, "c8-offline-circle").findViewById(R.id.im2_loc)).getText().toString());
    }

    /** C6-C8 in the short-video player: with the server out of reach, like, favourite and follow show why and change back. */
    @Test
    public void playerMarksOfflineAreUndone() {
        // Robolectric's MediaPlayer shadow needs media info before a player can prepare; every
        // source here reports a 600000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Steps.add(Browse.login(Steps.phone("135")), "短视频", "c6-offline-short", "c6.mp4", "", "新能源");
        MainActivity main = Browse.start(Browse.login(Steps.phone("135")));
        Host.row(Browse.feed(main, "综合"), "c6-offline-short").findViewById(R.id.im4_img1).performClick();
        Activity play = Host.follow(main);
        // dlt_bt appearing shows the player page is bound; waiting avoids a null from findViewById
        // below.
        Host.waitUntil(() -> play.findViewById(R.id.dlt_bt) != null);
        Host.offline();
        // Like and favourite are clicked on qz_dianzan and qz_shoucang, but their state is read
        // below from qz_dianzan1 and qz_shoucang1.
        play.findViewById(R.id.qz_dianzan).performClick();
        play.findViewById(R.id.qz_shoucang).performClick();
        play.findViewById(R.id.dlt_bt).performClick();
        Host.settle();
        // Only the latest toast is checked, so this proves at least the last of the three failures
        // showed the network error.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_dianzan_bai, icon(play, R.id.qz_dianzan1));
        assertEquals(R.mipmap.shouchang_white, icon(play, R.id.qz_shoucang1));
        assertEquals("+ 关注", Host.text(play, R.id.dlt_bt));
    }

    /** C6-C8 in search results: with the server out of reach, like and favourite on a circle post and follow on a video show why and change back. */
    @Test
    public void resultMarksOfflineAreUndone() {
        JsonObject author = Browse.login(Steps.phone("135"));
        Steps.add(author, "朋友圈", "", "c6-offline-circle", "", "新能源");
        Steps.add(author, "视频", "c6-offline-video", "v.mp4", "", "新能源");
        MainActivity main = Browse.start(Browse.login(Steps.phone("135")));
        Activity results = Browse.search(main, "c6-offline");

        // The tab indexes match SearchTest's strip "资讯 问答 短视频 视频 车圈": 4 is the circle tab, 3 the
        // video tab.
        RecyclerView circles = Browse.results(results, 4);
        Host.row(circles, "c6-offline-circle");
        Host.offline();
        Host.row(circles, "c6-offline-circle").findViewById(R.id.qz_zan).performClick();
        Host.row(circles, "c6-offline-circle").findViewById(R.id.qz_shoucangs).performClick();
        Host.settle();
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // In search results the unliked icon is icon_good, not the icon_dianzan_bai used on the
        // detail and player.
        assertEquals(R.mipmap.icon_good, icon(Host.row(circles, "c6-offline-circle"), R.id.qz_zan));
        assertEquals(R.mipmap.icon_dianzan2, icon(Host.row(circles, "c6-offline-circle"), R.id.qz_shoucangs));

        // Going back online lets the video tab load its rows; the outage is restored only for the
        // follow click.
        Host.online();
        RecyclerView videos = Browse.results(results, 3);
        Host.row(videos, "c6-offline-video");
        Host.offline();
        Host.row(videos, "c6-offline-video").findViewById(R.id.sp_guanzhu).performClick();
        Host.settle();
        assertEquals("+ 关注", ((TextView) Host.row(videos, "c6-offline-video").findViewById(R.id.sp_guanzhu)).getText().toString());
    }

    /**
     * Asks the server for the user's record without a session and parses fansCount, which arrives
     * as a string; a non-numeric value throws NumberFormatException.
     */
    private static int fans(String uid) {
        return Integer.parseInt(Host.post("getUserInfoByUid", null, "uid", uid).getAsJsonObject("data").get("fansCount").getAsString());
    }

    /** The gate: logged out, like, favourite, follow and comment each open the login screen and change nothing. */
    @Test
    public void loggedOutOpensLogin() {
        JsonObject author = Browse.login("13200000001");
        String id = Steps.add(author, "图文", "gate-article", "<p>x</p>", "", "新能源");
        Steps.add(author, "朋友圈", "", "gate-circle", "", "新能源");
        // A null login starts the app logged out, which is what the gate needs.
        MainActivity main = Browse.start(null);
        View follow = Host.row(Browse.feed(main, "综合"), "gate-circle").findViewById(R.id.im2_loc);
        follow.performClick();
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each check
        // below sees only the intent from its own click.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Activity detail = Browse.open(main, "gate-article");
        // The four controls are clicked in the order like, favourite, follow, comment, and each
        // must start LoginActivity.
        for (int control : new int[]{R.id.bc_zan, R.id.bc_shoucang, R.id.dlt_bt, R.id.bc_body}) {
            detail.findViewById(control).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(R.mipmap.icon_dianzan_bai, icon(detail, R.id.bc_zan));
        assertEquals(R.mipmap.shouchang_white, icon(detail, R.id.bc_shoucang));
        // The comment area bc_real must stay hidden after the comment click.
        assertEquals(View.GONE, detail.findViewById(R.id.bc_real).getVisibility());
        // Read with a null viewer; both counters stay "0" because no click reached the server.
        assertEquals("0", flag(id, null, "giveup"));
        assertEquals("0", flag(id, null, "follow"));
    }

    /** C9/M1: a cell of a post's image grid opens the viewer at that image, with a dot per image; a tap closes it. */
    @Test
    public void imagesFullScreen() {
        // Two comma-separated image names give the post's grid two cells.
        Steps.add(Browse.login("13200000001"), "朋友圈", "", "c9-circle", "c9a.jpg,c9b.jpg", "新能源");
        MainActivity main = Browse.start(null);
        GridView grid = Host.row(Browse.feed(main, "综合"), "c9-circle").findViewById(R.id.im2_gridview);
        assertEquals(2, grid.getChildCount());
        // Tapping the second cell must open the viewer on page 1, with two pages and two children
        // in iw_selecter, one per image.
        grid.getChildAt(1).performClick();
        Activity watch = Host.follow(main);
        assertEquals(ImageWatchActivity.class, watch.getClass());
        ViewPager pages = watch.findViewById(R.id.iw_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(2, ((android.view.ViewGroup) watch.findViewById(R.id.iw_selecter)).getChildCount());
        // A tap on the page at the current item must finish ImageWatchActivity.
        pages.getChildAt(pages.getCurrentItem()).performClick();
        assertTrue(watch.isFinishing());
    }
}
