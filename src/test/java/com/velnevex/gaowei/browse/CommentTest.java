package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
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

    private static void type(Activity screen, String text) {
        Host.type(screen, R.id.bc_edit, text);
        screen.findViewById(R.id.bc_send).performClick();
    }

    /** C5: a comment on an article is sent, shown and stored; a blank one is dropped silently. */
    @Test
    public void comment() {
        String id = Steps.add(Browse.login("13200000001"), "图文", "c5-article", "<p>x</p>", "", "新能源");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c5-article");
        detail.findViewById(R.id.bc_body).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bc_real).getVisibility());
        type(detail, "   ");
        Host.waitUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, Browse.comments(id).size());

        type(detail, "c5-comment");
        Host.toast("评论成功！");
        Host.row(detail.findViewById(R.id.fl_list), "c5-comment");
        assertEquals(View.GONE, detail.findViewById(R.id.bc_real).getVisibility());
        JsonObject stored = Browse.comments(id).get(0).getAsJsonObject();
        assertEquals("c5-comment", stored.get("content").getAsString());
        assertEquals("用户0002", stored.get("fromNickName").getAsString());
    }

    /** C5b: tapping a comment on a circle post answers it; the reply shows under it and is stored. */
    @Test
    public void replyToComment() {
        JsonObject author = Browse.login("13200000001");
        String id = Steps.add(author, "朋友圈", "", "c5b-circle", "", "新能源");
        Host.post("makeComment", Browse.login("13200000003"), "topicId", id, "content", "c5b-comment");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c5b-circle");
        Host.row(detail.findViewById(R.id.fl_list), "c5b-comment").performClick();
        assertEquals("回复：用户0003", ((TextView) detail.findViewById(R.id.bc_edit)).getHint().toString());
        type(detail, "c5b-reply");
        Host.toast("评论成功！");
        Host.waitUntil(() -> Host.text(Host.row(detail.findViewById(R.id.fl_list), "c5b-comment")).contains("c5b-reply"));
        JsonArray replies = Browse.comments(id).get(0).getAsJsonObject().getAsJsonArray("replyList");
        assertEquals("c5b-reply", replies.get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * C5c: in a short video's comments, a comment with three replies shows two and "more", which lists all;
     * a reply there is answered in turn.
     */
    @Test
    public void allReplies() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JsonObject author = Browse.login("13200000001");
        String id = Steps.add(author, "短视频", "c5c-short", "c5c.mp4", "", "新能源");
        Host.post("makeComment", Browse.login("13200000003"), "topicId", id, "content", "c5c-comment");
        String root = Browse.comments(id).get(0).getAsJsonObject().get("commentId").getAsString();
        for (int i = 1; i <= 3; i++) {
            Host.post("makeCommentReply", author, "topicId", id, "content", "c5c-reply" + i, "commentId", root,
                    "toUid", "", "quote", "");
        }
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Host.row(Browse.feed(main, "综合"), "c5c-short").findViewById(R.id.im4_img1).performClick();
        Activity play = Host.follow(main);
        Host.waitUntil(() -> Host.screen(play).contains("c5c-short"));
        play.findViewById(R.id.qz_com).performClick();
        Activity sheet = Host.follow(play);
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
        assertEquals("回复：用户0001", ((TextView) all.findViewById(R.id.bc_edit)).getHint().toString());
        type(all, "c5c-answer");
        Host.toast("评论成功！");
        Host.row(all.findViewById(R.id.ic_list), "c5c-answer");
        JsonArray replies = Browse.comments(id).get(0).getAsJsonObject().getAsJsonArray("replyList");
        assertEquals(4, replies.size());
        assertEquals("c5c-answer", replies.get(3).getAsJsonObject().get("content").getAsString());
    }
}
