/*
 * A full-size player that stacks a ListVideoView under an ItemVideoCtrl overlay and keeps the
 * playback position in a field across pause, stop, error and screen changes. Callers set the
 * stream with setVideoPath and then call prepareAsync. The view's progress callbacks keep position
 * current and switch the overlay to its playing state. Each tap pauses, resumes a prepared player,
 * or prepares again from the stored position after a release, and always calls
 * SelectListener.select.
 */
package com.velnevex.gaowei.video.bigvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.velnevex.gaowei.sortvideo.ListVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放器：a video surface under an ItemVideoCtrl. A tap pauses or resumes (or retries after an
 * error), the seek bar seeks, and the zoom button reports the position to the SelectListener.
 */
public class ItemVideoView extends FrameLayout {
    private ListVideoView videoView;
    private ItemVideoCtrl ctrl;
    private SelectListener selectListener;
    /**
     * Kept so a tap after an error or stopPlayback can prepare the same stream again. It stays
     * null until setVideoPath runs, and until then a tap cannot prepare anything.
     */
    private String url;
    /** the last known playback position, ms */
    private long position;

    public ItemVideoView(Context context) {
        super(context);
        init();
    }

    public ItemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        videoView = new ListVideoView(getContext());
        addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ctrl = new ItemVideoCtrl(getContext());
        // The overlay is added second, so it draws above the video and receives touches first.
        addView(ctrl, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.setOnVideoProgressUpdateListener(new ListVideoView.OnVideoProgressListener() {
            @Override
            public void onProgress(float progress, long time) {
                // Every progress tick also hides the loading view and marks the overlay as
                // playing, so it leaves its loading or error look as soon as frames advance. The
                // duration is read from the player on each tick.
                position = time;
                ctrl.goneLoading();
                ctrl.realPlay();
                ctrl.setProgress(time, videoView.getDuration());
            }
        });
        ctrl.setClickPlay(new ItemVideoCtrl.ClickPlay() {
            @Override
            public void click() {
                // Playing leads to pause plus the stopped view. Prepared but not playing leads to
                // start. After an error released the player, setVideoPath(url, position) and
                // prepareAsync resume from the last stored position.
                if (videoView.isPlaying()) {
                    pause();
                    ctrl.stop2View();
                } else if (videoView.isPrepared()) {
                    videoView.start();
                } else if (url != null) {
                    setVideoPath(url, position);
                    prepareAsync();
                }
                // select fires on every tap, whichever branch ran, even when no branch did
                // anything because url is null.
                if (selectListener != null) {
                    selectListener.select();
                }
            }

            @Override
            public void zoomClick() {
                if (selectListener != null) {
                    selectListener.zoom(getPosition());
                }
            }
        }, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's value is stored in position as well as passed to seekTo, so a
                // re-prepare after an error also starts from this point.
                position = seekBar.getProgress();
                videoView.seekTo(position);
            }
        });
    }

    public void setSelectListener(SelectListener l) {
        selectListener = l;
    }

    public void setLooping(boolean looping) {
        videoView.setLooping(looping);
    }

    public void setCoverUrl(String url) {
        ctrl.setCover(url);
    }

    /**
     * Sets the stream and the position (ms) it starts from once prepared.
     */
    public void setVideoPath(String url, long startPositionMs) {
        this.url = url;
        position = startPositionMs;
        // reset clears the previous stream before the new path is set. seekTo before preparing is
        // what makes playback begin at startPositionMs.
        videoView.reset();
        videoView.setVideoPath(url);
        videoView.seekTo(startPositionMs);
        // The listeners go on the player returned now, after reset and setVideoPath, and are
        // installed again on every setVideoPath call.
        IMediaPlayer mp = videoView.getMediaPlayer();
        mp.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Released; a tap prepares the stream again from the last position.
                videoView.stopPlayback();
                // position is not touched here, so a later tap prepares again from the last
                // progress tick or seek.
                ctrl.goneLoading();
                ctrl.errorPlay();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });
        mp.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                ctrl.overPlay();
            }
        });
    }

    /**
     * Prepares the stream; it starts by itself when ready.
     */
    public void prepareAsync() {
        videoView.prepareAsync();
    }

    public void pause() {
        // position is sampled before pausing, so startAndPause or a re-prepare returns to this
        // exact point. pausePlay runs even when nothing was playing.
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
        ctrl.pausePlay();
    }

    /**
     * After the screen comes back: shows the frame at the last position, paused; a tap resumes.
     */
    public void startAndPause() {
        // Only a prepared player is touched. An unprepared or released one keeps its state, and
        // the overlay is left as it was.
        if (videoView.isPrepared()) {
            videoView.pause();
            // Seeking to the stored position while paused renders that frame on the surface again.
            videoView.seekTo(position);
            ctrl.pausePlay();
            ctrl.stop2View();
        }
    }

    /**
     * Stops and releases the player; harmless when nothing was prepared.
     */
    public void stopPlayback() {
        // The position must be read before stopPlayback, because the released player can no longer
        // report it. The stored value lets a later tap prepare again from there.
        if (videoView.isPrepared()) {
            position = videoView.getCurrentPosition();
        }
        videoView.stopPlayback();
        ctrl.stopPlay();
    }

    /**
     * The current, or last known, playback position in ms.
     */
    public long getPosition() {
        // While released, the last stored value is returned. zoom passes this to the listener so a
        // bigger player can continue from the same point.
        if (videoView.isPrepared()) {
            position = videoView.getCurrentPosition();
        }
        return position;
    }

    /**
     * Host callbacks: zoom receives the position in ms when the zoom button is tapped, and select
     * runs on every tap of the surface.
     */
    public interface SelectListener {
        void zoom(long position);

        void select();
    }
}
