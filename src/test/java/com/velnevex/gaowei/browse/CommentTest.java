/*
 * Robolectric tests of commenting on content added through Steps.add by one account and opened by
 * another. Browse gives the accounts, the logged-in main screen, the detail screens and the
 * server's stored comments; judging by the assertions, the stored comments come newest first. Host
 * posts directly to the server's API as a given user, finds list rows by their text, waits for
 * toasts and switches the network off and on. Comments and replies are seeded through the API
 * before main starts, so the screens load them the first time they open. The checks cover each
 * screen and the server's record of what it sent.
 */
package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Comments and replies (C5, C5b, C5c) on detail screens opened from the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * The label a comment list shows when a page fails; it is handed to Host.retried.
     */
    private static final String RETRY = "加载失败，点击重试";

    private static void type(Activity screen, String text) {
        // Types text into the comment box and presses send, as the user would.
        Host.type(screen, R.id.bc_edit, text);
        screen.findViewById(R.id.bc_send).performClick();
    }

    private static String hint(Activity screen) {
        // String.valueOf turns a missing hint into the text "null" instead of throwing.
        return String.valueOf(((TextView) screen.findViewById(R.id.bc_edit)).getHint());
    }

    /** The short video's comment sheet, opened from its row in the home feed and its player. */
    private static Activity sheet(MainActivity main, String title) {
        // The row's image opens the player; once the video's title is showing, the comment button
        // opens the sheet.
        Host.row(Browse.feed(main, "综合"), title).findViewById(R.id.im4_img1).performClick();
        Activity play = Host.follow(main);
        Host.waitUntil(() -> Host.screen(play).contains(title));
        play.findViewById(R.id.qz_com).performClick();
        return Host.follow(play);
    }

    /** C5: a comment on an article is sent, shown and stored; a blank one is dropped silently. */
    @Test
    public void comment() {
        String id = Steps.add(Browse.login("13200000001"), "图文", "c5-article", "<p>x</p>", "", "新能源");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c5-article");
        // Tapping the bar opens the real input box, bc_real.
        detail.findViewById(R.id.bc_body).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bc_real).getVisibility());
        type(detail, "   ");
        // The condition is already true, so the wait only lets queued work run. Afterwards there
        // must be no toast and no comment on the server.
        Host.waitUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, Browse.comments(id).size());

        type(detail, "c5-comment");
        Host.toast("评论成功！");
        // Finding the row is the check that the new comment is listed.
        Host.row(detail.findViewById(R.id.fl_list), "c5-comment");
        assertEquals(View.GONE, detail.findViewById(R.id.bc_real).getVisibility());
        JsonObject stored = Browse.comments(id).get(0).getAsJsonObject();
        assertEquals("c5-comment", stored.get("content").getAsString());
        assertEquals("用户0002", stored.get("fromNickName").getAsString());
    }

    /**
     * C5b: tapping a comment on a circle post answers it; a reply that fails to send says why and leaves the
     * screen usable; sent again it shows under the comment and is stored. A reply picked and its box closed
     * unsent is forgotten: the next comment goes to the post.
     */
    @Test
    public void replyToComment() {
        JsonObject author = Browse.login("13200000001");
        String id = Steps.add(author, "朋友圈", "", "c5b-circle", "", "新能源");
        // A third account comments through the API before main starts, so the row is there when
        // the detail screen opens.
        Host.post("makeComment", Browse.login("13200000003"), "topicId", id, "content", "c5b-comment");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c5b-circle");
        Host.row(detail.findViewById(R.id.fl_list), "c5b-comment").performClick();
        // Tapping a comment sets its author as the reply target, as the hint shows.
        assertEquals("回复：用户0003", hint(detail));
        Host.offline();
        type(detail, "c5b-reply");
        Host.toast("网络异常，请稍后重试");
        // After the failure no dialog is left showing, so the screen is still usable.
        assertFalse(Host.dialog().isShowing());
        assertEquals("回复：用户0003", hint(detail));
        Host.online();
        // The box still holds "c5b-reply" after the failure, so pressing send again resends it to
        // the same comment.
        detail.findViewById(R.id.bc_send).performClick();
        Host.toast("评论成功！");
        Host.waitUntil(() -> Host.text(Host.row(detail.findViewById(R.id.fl_list), "c5b-comment")).contains("c5b-reply"));
        JsonArray replies = Browse.comments(id).get(0).getAsJsonObject().getAsJsonArray("replyList");
        assertEquals("c5b-reply", replies.get(0).getAsJsonObject().get("content").getAsString());

        // The comment is picked as a reply target and the box is closed without sending. The text
        // sent next must become a new top-level comment: the count rises to 2, and it is first, as
        // the newest.
        Host.row(detail.findViewById(R.id.fl_list), "c5b-comment").performClick();
        detail.onBackPressed();
        detail.findViewById(R.id.bc_body).performClick();
        type(detail, "c5b-new");
        Host.waitUntil(() -> Browse.comments(id).size() == 2);
        assertEquals("c5b-new", Browse.comments(id).get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * C5c: in a short video's comments, a comment with three replies shows two and "more", which lists all;
     * a reply there is answered in turn.
     */
    @Test
    public void allReplies() {
        // Every media source reports 600000 ms of duration and no preparation delay, so the
        // video's player can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JsonObject author = Browse.login("13200000001");
        String id = Steps.add(author, "短视频", "c5c-short", "c5c.mp4", "", "新能源");
        Host.post("makeComment", Browse.login("13200000003"), "topicId", id, "content", "c5c-comment");
        String root = Browse.comments(id).get(0).getAsJsonObject().get("commentId").getAsString();
        for (int i = 1; i <= 3; i++) {
            // Replies with an empty toUid and quote answer the comment itself.
            Host.post("makeCommentReply", author, "topicId", id, "content", "c5c-reply" + i, "commentId", root,
                    "toUid", "", "quote", "");
        }
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Host.row(Browse.feed(main, "综合"), "c5c-short").findViewById(R.id.im4_img1).performClick();
        Activity play = Host.follow(main);
        Host.waitUntil(() -> Host.screen(play).contains("c5c-short"));
        play.findViewById(R.id.qz_com).performClick();
        Activity sheet = Host.follow(play);
        // The count is 4: one comment plus its three replies.
        assertTrue(Host.screen(sheet).contains("4条评论"));
        View row = Host.row(sheet.findViewById(R.id.ic_list), "c5c-comment");
        String shown = Host.text(row);
        assertTrue(shown, shown.contains("c5c-reply1") && shown.contains("c5c-reply2") && !shown.contains("c5c-reply3"));
        Host.find(row, "查看更多回复").performClick();
        Activity all = Host.follow(sheet);
        assertTrue(Host.screen(all).contains("3条回复"));
        Host.row(all.findViewById(R.id.ic_list), "c5c-comment");
        Host.row(all.findViewById(R.id.ic_list), "c5c-reply3");

        Host.row(all.findViewById(R.id.ic_list), "c5c-reply2").performClick();
        // reply2 was written by the author, account 0001, so the hint targets that user.
        assertEquals("回复：用户0001", ((TextView) all.findViewById(R.id.bc_edit)).getHint().toString());
        type(all, "c5c-answer");
        Host.toast("评论成功！");
        Host.row(all.findViewById(R.id.ic_list), "c5c-answer");
        JsonArray replies = Browse.comments(id).get(0).getAsJsonObject().getAsJsonArray("replyList");
        // The answer is added after the three replies, so it is at index 3 of 4.
        assertEquals(4, replies.size());
        assertEquals("c5c-answer", replies.get(3).getAsJsonObject().get("content").getAsString());
    }

    /**
     * C5c: in a short video's comments a reply that fails to send says why and, sent again, answers the same
     * comment; a reply picked and its box closed unsent is forgotten, in the sheet (the next comment goes to
     * the video) and among all replies (the next one answers the first comment).
     */
    @Test
    public void shortVideoReplyFailsOrIsDropped() {
        // As above, every media source gets a duration so the player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JsonObject author = Browse.login("13200000001");
        JsonObject commenter = Browse.login("13200000003");
        String id = Steps.add(author, "短视频", "c5e-short", "c5e.mp4", "", "新能源");
        Host.post("makeComment", commenter, "topicId", id, "content", "c5e-comment");
        String root = Browse.comments(id).get(0).getAsJsonObject().get("commentId").getAsString();
        for (int i = 1; i <= 3; i++) {
            Host.post("makeCommentReply", author, "topicId", id, "content", "c5e-reply" + i, "commentId", root,
                    "toUid", "", "quote", "");
        }
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity sheet = sheet(main, "c5e-short");
        View list = sheet.findViewById(R.id.ic_list);
        Host.row(list, "c5e-comment").performClick();
        Host.offline();
        type(sheet, "c5e-answer");
        Host.toast("网络异常，请稍后重试");
        // The reply target survives the failed send.
        assertEquals("回复：用户0003", hint(sheet));
        Host.online();
        sheet.findViewById(R.id.bc_send).performClick();
        Host.toast("评论成功！");
        // The resend added a reply, not a comment: still one comment, and 3 + 1 = 4 replies.
        assertEquals(1, Browse.comments(id).size());
        assertEquals(4, Browse.comments(id).get(0).getAsJsonObject().getAsJsonArray("replyList").size());

        Host.row(list, "c5e-comment").performClick();
        sheet.onBackPressed();
        sheet.findViewById(R.id.bc_body).performClick();
        type(sheet, "c5e-new");
        Host.waitUntil(() -> Browse.comments(id).size() == 2);
        assertEquals("c5e-new", Browse.comments(id).get(0).getAsJsonObject().get("content").getAsString());

        // On the screen listing all replies, reply2 is picked and then dropped by going back.
        Host.find(Host.row(list, "c5e-comment"), "查看更多回复").performClick();
        Activity all = Host.follow(sheet);
        Host.row(all.findViewById(R.id.ic_list), "c5e-reply2").performClick();
        assertEquals("回复：用户0001", hint(all));
        all.onBackPressed();
        all.findViewById(R.id.bc_body).performClick();
        type(all, "c5e-to-root");
        // Because the dropped target is forgotten, the reply answers the root comment, and its
        // writer, the commenter, gets a "replied to your comment" message.
        Host.waitUntil(() -> Host.post("getMyMessageList", commenter, "offset", "top").toString()
                .contains("回复了你的评论：c5e-to-root"));
    }

    /** C5, C5b, C5c: the comments of an article, a circle post and a short video page on after a page that failed to load. */
    @Test
    public void commentsPageOnAfterAFailedPage() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JsonObject author = Browse.login("13200000001");
        JsonObject commenter = Browse.login("13200000003");
        String[] ids = {Steps.add(author, "图文", "c5f-article", "<p>x</p>", "", "新能源"),
                Steps.add(author, "朋友圈", "", "c5f-circle", "", "新能源"),
                Steps.add(author, "短视频", "c5f-short", "c5f.mp4", "", "新能源")};
        for (String id : ids) {
            // Eleven comments go on each of the three items, enough that their lists page on.
            for (int i = 1; i <= 11; i++) {
                Host.post("makeComment", commenter, "topicId", id, "content", "c5f-" + i);
            }
        }
        MainActivity main = Browse.start(Browse.login("13200000002"));
        // The comments come newest first, so c5f-1, the oldest of the eleven, is the last row and
        // only appears after the list pages on past the failed load.
        Host.retried(Browse.open(main, "c5f-article").findViewById(R.id.fl_list), RETRY, "c5f-1");
        Host.retried(Browse.open(main, "c5f-circle").findViewById(R.id.fl_list), RETRY, "c5f-1");
        Host.retried(sheet(main, "c5f-short").findViewById(R.id.ic_list), RETRY, "c5f-1");
    }
}
