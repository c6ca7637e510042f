/*
 * Drives each detail screen end to end. Items, comments, answers and likes are first made through
 * Browse, Steps and Host calls as separate users. A viewer then starts the app and opens the item
 * by tapping its row in the feed. Because the detail loads its data asynchronously, each test
 * waits with Host.waitUntil on the last piece of data it made before checking screen text, view
 * ids and the server's view count. The video test also runs the shadow media player against the
 * main looper's clock. Answer state is read back from the server through the private answer
 * helper.
 */
package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.VidoeAllActivity;
import com.velnevex.gaowei.video.bigvideoview.ItemVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Detail screens (C1-C4), opened from the home feed as a user does, against items made on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** C1: an article with its author, body and comments; opening it counts a view. */
    @Test
    public void articleDetail() {
        // Two users are needed so the comment comes from someone other than the author, and the
        // reply at 45 comes from the author.
        JsonObject author = Browse.login("13200000001");
        JsonObject other = Browse.login("13200000003");
        String id = Steps.add(author, "图文", "c1-article", "<p>c1 body</p>", "", "新能源");
        Host.post("makeComment", other, "topicId", id, "content", "c1-comment");
        // The reply needs the id of the comment it answers, read back from the server's first
        // comment page. Index 0 holds because this new item has exactly one comment.
        String comment = Browse.comments(id).get(0).getAsJsonObject().get("commentId").getAsString();
        Host.post("makeCommentReply", author, "topicId", id, "content", "c1-reply", "commentId", comment, "toUid", "", "quote", "");
        // A third user views the item, so neither the author's own view nor the commenter's
        // counts, and the author's follow button is expected on screen.
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c1-article");
        // Waits on the reply, the last data made, so the other checks read one settled snapshot of
        // the screen.
        Host.waitUntil(() -> Host.screen(detail).contains("c1-reply"));
        String text = Host.screen(detail);
        assertTrue(text, text.contains("资讯详情") && text.contains("c1 body") && text.contains("用户0001")
                && text.contains("+ 关注") && text.contains("c1-comment"));
        // One view is expected: the single opening of this new item at 47.
        assertEquals(1, Browse.views(id));
    }

    /** C2: a circle post with its place, images, like and comment counts and comments; a view is counted. */
    @Test
    public void circleDetail() {
        JsonObject author = Browse.login("13200000001");
        JsonObject other = Browse.login("13200000003");
        String id = Steps.add(author, "朋友圈", "", "c2-circle", "c2a.jpg,c2b.jpg", "新能源", "address", "c2-place");
        Host.post("makeLikesAdd", other, "realtimeinfoid", id);
        Host.post("makeComment", other, "topicId", id, "content", "c2-comment");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c2-circle");
        Host.waitUntil(() -> Host.screen(detail).contains("c2-comment"));
        String text = Host.screen(detail);
        assertTrue(text, text.contains("圈子详情") && text.contains("c2-place") && text.contains("用户0001"));
        // Both counts are 1, from the one like at 61 and the one comment at 62.
        assertEquals("1", Host.text(detail, R.id.qz_zan_txt));
        assertEquals("1", Host.text(detail, R.id.qz_com_txt));
        assertEquals(2, ((GridView) detail.findViewById(R.id.dlqzt_grid)).getAdapter().getCount());
        assertEquals("c2-circle", Host.text(detail, R.id.dlqzt_info));
        assertSame("the post text is the body, below the header", detail.findViewById(R.id.dlqzt_grid).getParent(),
                detail.findViewById(R.id.dlqzt_info).getParent());
        assertEquals(1, Browse.views(id));
    }

    /** C3: a long video plays; full screen goes on from where it was, and back, the detail goes on from there. */
    @Test
    public void videoDetailFullScreen() {
        // Every media source reports a 600000 ms duration and no preparation delay, so playback
        // starts at once and runs long enough for the clock jumps below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JsonObject author = Browse.login("13200000001");
        String id = Steps.add(author, "视频", "c3-video", "c3.mp4", "", "新能源");
        Host.post("makeComment", Browse.login("13200000003"), "topicId", id, "content", "c3-comment");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c3-video");
        Host.row(detail.findViewById(R.id.fl_list), "c3-comment");
        assertTrue(Host.screen(detail).contains("视频详情"));
        assertEquals(1, Browse.views(id));
        ItemVideoView player = detail.findViewById(R.id.vd_player);
        Host.waitUntil(() -> player.getPosition() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        player.findViewById(R.id.zoom).performClick();
        // The intent is only peeked, not consumed, so Host.follow at 97 can still launch the
        // full-screen activity from it.
        Intent zoom = shadowOf(detail).peekNextStartedActivity();
        // A missing extra gives -1, which fails the check at 96.
        long from = zoom.getLongExtra("key2", -1);
        assertTrue(from >= 3000);
        Activity full = Host.follow(detail);
        assertEquals(VidoeAllActivity.class, full.getClass());
        ItemVideoView fullPlayer = full.findViewById(R.id.vd_player);
        // The full-screen player must resume beyond from, not restart at 0.
        Host.waitUntil(() -> fullPlayer.getPosition() > from);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        full.findViewById(R.id.back).performClick();
        long back = shadowOf(full).getResultIntent().getLongExtra("position", -1);
        // Two more seconds of play: if from is 3000, back must be at least 5000.
        assertTrue(back >= from + 2000);
        // Hands the full screen's result back to the detail, which then seeks its own player.
        Host.result(full, detail);
        Host.waitUntil(() -> player.getPosition() > back);
        // The detail must continue from back, within one second of it. Continuing from its own
        // older position would fall below back and never pass the wait at 106.
        assertTrue(player.getPosition() < back + 1000);
    }

    /** C4: a question with its answers; its author marks one best, and takes that back. */
    @Test
    public void questionBestAnswer() {
        JsonObject asker = Browse.login("13200000001");
        String id = Steps.add(asker, "问答", "", "c4-question", "", "新能源");
        // Another user answers, because the best-answer controls are checked from the asker's
        // side.
        Host.post("addAnswer", Browse.login("13200000003"), "realtimeinfoid", id, "content", "c4-answer", "coverurl", "");
        // Starts as the asker: the test expects the best-answer buttons to be offered to the
        // question's author.
        MainActivity main = Browse.start(Browse.login("13200000001"));
        Activity detail = Browse.open(main, "c4-question");
        Host.waitUntil(() -> Host.screen(detail).contains("c4-answer"));
        assertTrue(Host.screen(detail).contains("问答详情"));
        assertEquals(1, Browse.views(id));
        View row = Host.row(detail.findViewById(R.id.fl_list), "c4-answer");
        row.findViewById(R.id.dlt_best).performClick();
        // The server marks a best answer with state "1"; the check at 127 expects "0" once it is
        // taken back.
        Host.waitUntil(() -> "1".equals(answer(id).get("state").getAsString()));
        // The row is looked up again because the list rebinds after the change, so the earlier
        // view may be stale.
        row = Host.row(detail.findViewById(R.id.fl_list), "c4-answer");
        assertTrue(Host.text(row).contains("最佳答案") && Host.text(row).contains("取消最佳"));
        row.findViewById(R.id.dlt_cbest).performClick();
        Host.waitUntil(() -> "0".equals(answer(id).get("state").getAsString()));
        assertTrue(Host.text(Host.row(detail.findViewById(R.id.fl_list), "c4-answer")).contains("设为最佳"));
    }

    /** C4: with the server out of reach, marking an answer best or following its author shows why and changes nothing. */
    @Test
    public void bestAnswerAndFollowOffline() {
        JsonObject asker = Browse.login(Steps.phone("135"));
        String id = Steps.add(asker, "问答", "", "c4-offline-question", "", "新能源");
        Host.post("addAnswer", Browse.login(Steps.phone("135")), "realtimeinfoid", id, "content", "c4-offline-answer", "coverurl", "");
        MainActivity main = Browse.start(asker);
        Activity detail = Browse.open(main, "c4-offline-question");
        View list = detail.findViewById(R.id.fl_list);
        // Looks the row up while still online, so the list is loaded before requests start
        // failing.
        Host.row(list, "c4-offline-answer");
        Host.offline();

        Host.row(list, "c4-offline-answer").findViewById(R.id.dlt_best).performClick();
        // Lets the failing request's callback run so its toast is shown.
        Host.settle();
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        String row = Host.text(Host.row(list, "c4-offline-answer"));
        assertTrue(row, row.contains("设为最佳") && !row.contains("最佳答案"));

        Host.row(list, "c4-offline-answer").findViewById(R.id.dlt_bt).performClick();
        Host.settle();
        // The follow button stays visible, meaning the failed follow did not switch it.
        assertEquals(View.VISIBLE, Host.row(list, "c4-offline-answer").findViewById(R.id.dlt_bt).getVisibility());
        // The server's copy is read to show that the failed tap changed nothing there either.
        assertEquals("0", answer(id).get("state").getAsString());
    }

    /** C4: answering a question from its detail; an empty answer is refused; the new answer is listed. */
    @Test
    public void answerQuestion() {
        String id = Steps.add(Browse.login("13200000001"), "问答", "", "c4-ask-question", "", "新能源");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Activity detail = Browse.open(main, "c4-ask-question");
        Host.waitUntil(() -> Host.screen(detail).contains("c4-ask-question"));
        detail.findViewById(R.id.wd_answer).performClick();
        Activity ask = Host.follow(detail);
        assertTrue(Host.screen(ask).contains("写回答"));
        // Submitting with the edit field still empty must be refused with a toast.
        ask.findViewById(R.id.title_right).performClick();
        assertEquals("请输入回答内容！", ShadowToast.getTextOfLatestToast());
        Host.type(ask, R.id.s_edit, "c4-my-answer");
        ask.findViewById(R.id.title_right).performClick();
        // The answer screen finishes only after the post succeeds, so this also waits for the
        // server.
        Host.waitUntil(ask::isFinishing);
        assertEquals("回答成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("c4-my-answer", answer(id).get("content").getAsString());
        // Delivers the answer screen's result, which makes the detail reload its answer list.
        Host.result(ask, detail);
        Host.waitUntil(() -> Host.screen(detail).contains("c4-my-answer"));
    }

    /**
     * Returns the first answer of the question's first page of 10, read as a logged-out caller.
     * Each caller's question has exactly one answer, so index 0 is that answer.
     */
    private static JsonObject answer(String question) {
        return Host.post("listAnswer", null, "realtimeinfoid", question, "page", "1", "rows", "10")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }
}
