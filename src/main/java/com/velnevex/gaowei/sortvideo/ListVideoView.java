/*
 * Plays one stream through an IjkMediaPlayer drawn on this TextureView, keeps the picture's
 * proportions and reports progress. Callers run reset, setVideoPath and prepareAsync in that
 * order. The prepared callback then applies any pending seek, starts playback and posts the
 * ticker, which reports the position every 500 ms. The flags prepared and hasSource gate player
 * calls. The surface from the texture callbacks is handed to whichever player exists, whether the
 * surface or the player appears first.
 */
package com.velnevex.gaowei.sortvideo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ProgressBar;

import com.velnevex.gaowei.util.Sys;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video surface with its player: reset, setVideoPath and prepareAsync play a stream, which
 * starts by itself once prepared. The picture keeps the video's proportions inside the view.
 * While playing, progress goes to the ProgressBar (0..1000) and to the progress listener.
 */
public class ListVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Milliseconds between progress reports.
     */
    private static final int TICK = 500;
    private IjkMediaPlayer player;
    private Surface surface;
    private boolean hasSource;
    /**
     * Set only by the prepared callback; cleared by reset, by errors and by stopPlayback, so
     * methods that query the player check it first.
     */
    private boolean prepared;
    private boolean looping;
    /** a seek asked for before the player was prepared */
    private long pendingSeek;
    /**
     * Last size reported by the player; while either is zero, fitVideo does nothing.
     */
    private int videoWidth, videoHeight;
    private ProgressBar progressBar;
    private OnVideoProgressListener progressListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The player is null after stopPlayback; returning without reposting ends the loop.
            if (player == null) {
                return;
            }
            if (prepared && player.isPlaying()) {
                long time = player.getCurrentPosition();
                long duration = player.getDuration();
                // Example: 30000 ms of 120000 gives 0.25, shown as 250 on the bar. A zero or
                // unknown duration gives 0 instead of a division by zero.
                float progress = duration > 0 ? (float) time / duration : 0;
                if (progressBar != null) {
                    progressBar.setProgress((int) (progress * 1000));
                }
                if (progressListener != null) {
                    progressListener.onProgress(progress, time);
                }
            }
            // Reposts even while paused, so reports resume without a new post.
            postDelayed(this, TICK);
        }
    };

    public ListVideoView(Context context) {
        this(context, null);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
        // Matches the ticker, which scales progress from 0..1 to 0..1000.
        bar.setMax(1000);
    }

    public void setOnVideoProgressUpdateListener(OnVideoProgressListener l) {
        progressListener = l;
    }

    /**
     * Stops any stream and leaves an idle player, made anew if there was none.
     */
    public void reset() {
        removeCallbacks(ticker);
        prepared = false;
        hasSource = false;
        pendingSeek = 0;
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        // The callbacks are attached only when a player is made here; a later reset reuses that
        // player.
        if (player == null) {
            player = new IjkMediaPlayer();
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    prepared = true;
                    // Zero stands for no pending seek, which has the same effect as starting from
                    // the beginning.
                    if (pendingSeek > 0) {
                        mp.seekTo(pendingSeek);
                    }
                    mp.start();
                    // Removing before posting keeps a single ticker loop, even if start() posted
                    // one as well.
                    removeCallbacks(ticker);
                    post(ticker);
                }
            });
            // A failed stream can no longer be played, paused or resumed.
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    prepared = false;
                    removeCallbacks(ticker);
                    // Returning true marks the error as handled by this view.
                    return true;
                }
            });
            player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    fitVideo();
                }
            });
        } else {
            player.reset();
        }
    }

    public void setVideoPath(String url) {
        // Lets setVideoPath be called straight after stopPlayback without an explicit reset.
        if (player == null) {
            reset();
        }
        try {
            player.setDataSource(url);
            hasSource = true;
        } catch (Exception e) {
            Sys.out("setDataSource failed: " + e);
        }
        // A reset player has lost its surface.
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    /**
     * The current player; set after reset() or setVideoPath(), null after stopPlayback().
     */
    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Prepares the stream set by setVideoPath; playback starts when it is ready.
     */
    public void prepareAsync() {
        if (player == null || !hasSource) {
            return;
        }
        // Applies the flag that setLooping may have recorded while no player existed.
        player.setLooping(looping);
        player.prepareAsync();
    }

    /**
     * Stops and releases the player. Harmless when there is none.
     */
    public void stopPlayback() {
        removeCallbacks(ticker);
        if (player != null) {
            // Stop is only called on a prepared player; release always runs.
            if (prepared) {
                player.stop();
            }
            player.release();
            player = null;
        }
        prepared = false;
        hasSource = false;
    }

    public void pause() {
        // isPlaying checks prepared first, so the player is not queried before it is ready.
        if (isPlaying()) {
            player.pause();
        }
    }

    /**
     * Resumes a prepared stream; does nothing before one is prepared.
     */
    public void start() {
        // Relies on prepared implying a player, since stopPlayback clears both.
        if (prepared && !player.isPlaying()) {
            player.start();
            removeCallbacks(ticker);
            post(ticker);
        }
    }

    /**
     * Seeks now when prepared, otherwise as soon as the stream is prepared.
     */
    public void seekTo(long ms) {
        if (prepared) {
            player.seekTo(ms);
        } else {
            // Applied by the prepared callback; a reset before then discards it.
            pendingSeek = ms;
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the ticker that onDetachedFromWindow removed, but only for a prepared stream.
        if (prepared) {
            removeCallbacks(ticker);
            post(ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo();
    }

    /**
     * Scales the picture, which the texture stretches over the whole view, back to the video's
     * proportions, centred.
     */
    private void fitVideo() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // Example: for a 1080x1920 view and a 1920x1080 video, the scale is min(0.5625, 1.78) =
        // 0.5625. x is scaled by 1, and y by 1080*0.5625/1920 ≈ 0.316 about the centre, giving a
        // 1080x608 picture.
        float scale = Math.min((float) w / videoWidth, (float) h / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / w, videoHeight * scale / h, w / 2f, h / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        // Whichever of surface and player comes later connects them; setVideoPath covers the other
        // order.
        surface = new Surface(st);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (player != null) {
            // The player is detached before the surface is released, so it no longer renders into
            // it.
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }

    public interface OnVideoProgressListener {
        void onProgress(float progress, long time);
    }
}
