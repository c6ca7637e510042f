/*
 * Opens the short-video player from a feed or search row and moves between pages with a synthetic
 * swipe, checking that a shown video is counted on the server, that swiping past the last page
 * loads more, and that a follow made on one page shows on the same author's next video. swipeUp
 * sends a full touch sequence to the pager's RecyclerView and returns only once scrolling is idle,
 * so callers can read view holders right after it.
 */
package com.velnevex.gaowei.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Short videos (B8): the swipe player opened from the home feed, against videos made on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** A finger swiping the pager up by most of its height. */
    private static void swipeUp(RecyclerView pages) {
        // All events share one down time t; the finger moves from 80% to 10% of the height in ten
        // 10 ms steps, e.g. on a 1000 px pager from y 800 to y 100 in 70 px moves, and lifts at t
        // + 110 ms.
        long t = SystemClock.uptimeMillis();
        float x = pages.getWidth() / 2f;
        float from = pages.getHeight() * 0.8f;
        float to = pages.getHeight() * 0.1f;
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        // Waiting for SCROLL_STATE_IDLE lets any fling or snap finish before the caller looks at
        // pages.
        Host.waitUntil(() -> pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** B8: the tapped video plays and is counted; swiping past the last page loads more, and the next one plays. */
    @Test
    public void shortVideos() {
        // Every media source reports a 600000 ms duration and no preparation delay, so the shadow
        // player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JsonObject author = Browse.login("13200000001");
        String older = Steps.add(author, "短视频", "b8-short-1", "b8a.mp4", "", "新能源");
        String newer = Steps.add(author, "短视频", "b8-short-2", "b8b.mp4", "", "新能源");
        MainActivity main = Browse.start(Browse.login("13200000002"));
        Host.row(Browse.feed(main, "综合"), "b8-short-2").findViewById(R.id.im4_img1).performClick();
        Activity play = Host.follow(main);
        RecyclerView pages = play.findViewById(R.id.recyclerView);
        // The newer video is the one tapped; its count reaching 1 shows the player counted it
        // exactly once.
        Host.waitUntil(() -> Browse.views(newer) == 1);
        assertTrue(Host.screen(play).contains("b8-short-2"));
        // The player starts with only the tapped video, so the first swipe is past its last page
        // and must trigger a load.
        assertTrue(pages.getAdapter().getItemCount() == 1);

        swipeUp(pages);
        Host.waitUntil(() -> pages.getAdapter().getItemCount() > 1);
        swipeUp(pages);
        // The second swipe lands on the loaded page; the older video must be shown there and
        // counted once.
        Host.waitUntil(() -> Browse.views(older) == 1);
        assertTrue(Host.screen(play).contains("b8-short-1"));
    }

    /** B8: after following the author on one video, the author's next video offers "取消关注", and a tap unfollows. */
    @Test
    public void sameAuthorNextVideoUnfollows() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        JsonObject author = Browse.login(Steps.phone("135"));
        String older = Steps.add(author, "短视频", "b8f-short-1", "b8fa.mp4", "", "新能源");
        Steps.add(author, "短视频", "b8f-short-2", "b8fb.mp4", "", "新能源");
        JsonObject me = Browse.login(Steps.phone("135"));
        MainActivity main = Browse.start(me);
        // Here the player is reached from the search results' tab at index 2 instead of the home
        // feed.
        Activity results = Browse.search(main, "b8f-short");
        Host.row(Browse.results(results, 2), "b8f-short-2").performClick();
        Activity play = Host.follow(results);
        RecyclerView pages = play.findViewById(R.id.recyclerView);
        // Waits for the first page's holder to be bound before clicking its dlt_bt follow label.
        Host.waitUntil(() -> pages.findViewHolderForAdapterPosition(0) != null);

        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dlt_bt).performClick();
        // Both videos share the author, so the follow is confirmed through the older item as this
        // viewer sees it.
        Host.waitUntil(() -> "1".equals(Browse.item(older, me).get("follow").getAsString()));
        swipeUp(pages);
        Host.waitUntil(() -> pages.findViewHolderForAdapterPosition(1) != null);
        TextView next = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dlt_bt);
        assertTrue(Host.text(pages.findViewHolderForAdapterPosition(1).itemView).contains("b8f-short-1"));
        // The next page must offer "取消关注" for the same author with no click on it; clicking it
        // must set follow back to "0".
        assertEquals("取消关注", next.getText().toString());
        next.performClick();
        Host.waitUntil(() -> "0".equals(Browse.item(older, me).get("follow").getAsString()));
    }
}
