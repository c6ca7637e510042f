/*
 * A slimmer player for list rows: a ListVideoView under an ItemVideoCtrl, where a tap pauses a
 * playing video or starts a prepared one, and pause and stopPlayback update the overlay too.
 * Unlike the full player it keeps no URL or position. After stopPlayback a tap finds nothing
 * prepared and changes nothing.
 */
package com.velnevex.gaowei.video.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velnevex.gaowei.sortvideo.ListVideoView;

/**
 * 列表中的视频：a video surface under an ItemVideoCtrl; a tap pauses or resumes. The lists hide it
 * and pause or stop it as rows leave, which is harmless when nothing plays.
 */
public class ItemVideoView extends FrameLayout {
    private ListVideoView videoView;
    private ItemVideoCtrl ctrl;

    public ItemVideoView(Context context) {
        super(context);
        init();
    }

    public ItemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        videoView = new ListVideoView(getContext());
        addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ctrl = new ItemVideoCtrl(getContext());
        // The overlay is added last, so it draws above the video and receives taps first.
        addView(ctrl, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ctrl.setClickPlay(new ItemVideoCtrl.ClickPlay() {
            @Override
            public void click() {
                if (videoView.isPlaying()) {
                    pause();
                    ctrl.stop2View();
                } else if (videoView.isPrepared()) {
                    videoView.start();
                    // realPlay is called explicitly because this view sets no progress listener
                    // that would switch the overlay to playing.
                    ctrl.realPlay();
                }
            }
        });
    }

    public void pause() {
        videoView.pause();
        ctrl.pausePlay();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        ctrl.stopPlay();
    }
}
