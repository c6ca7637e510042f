/*
 * A player-control overlay that inflates its own layout (play icon, cover image, info text, seek
 * bar, zoom button, loading spinner) and exposes methods the host calls to show the playing,
 * paused, stopped or error state. Taps on the whole overlay and on the zoom button are forwarded
 * to a ClickPlay callback, so setClickPlay must be called before the user can tap. The seek
 * listener handed to setClickPlay is only attached to the seek bar when setProgress runs.
 */
package com.velnevex.gaowei.video.bigvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;

/**
 * 视频播放控制
 */
public class ItemVideoCtrl extends RelativeLayout {

    ImageView pc_play, pc_cover, zoom;
    TextView pc_info;
    SeekBar seek;
    /**
     * Receives taps from both the overlay and the zoom button; set only through setClickPlay.
     */
    ClickPlay clickPlay;
    /**
     * Held until setProgress attaches it to the seek bar.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    String coverUrl;
    ProgressBar loading;

    public ItemVideoCtrl(Context context) {
        super(context);
        init();
    }

    public ItemVideoCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemVideoCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 注册点击事件
     */
    public void setClickPlay(ClickPlay call, SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        clickPlay = call;
        this.seekBarChangeListener = seekBarChangeListener;
    }

    /**
     * 初始化布局
     */
    private void init() {
        // Inflating with this as the root adds the layout's views as children, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.play_ctrl_layout1, this);
        loading = findViewById(R.id.loading);
        pc_play = findViewById(R.id.pc_play);
        pc_info = findViewById(R.id.pc_info);
        pc_cover = findViewById(R.id.pc_cover);
        seek = findViewById(R.id.seek);
        zoom = findViewById(R.id.zoom);
        zoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPlay.zoomClick();
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info text is changed before the callback runs, so the callback sees "开始播放"
                // already shown.
                start2View();
                clickPlay.click();
            }
        });
    }

    /**
     * 设置一张图片
     */
    public void setCover(String cover) {
        coverUrl = cover;
        // An empty URL shows the default image but leaves the cover's visibility unchanged, unlike
        // the network branch.
        if (StringCheck.isEmptyString(cover)) {
            // 加载默认图
            pc_cover.setImageResource(R.drawable.img_bg);
        } else {
            // 加载网络图
            ImageHelper.display(cover,pc_cover,R.drawable.img_bg,R.drawable.img_bg);
            pc_cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放时候的UI
     */
    public void realPlay() {
        // Hides both views so the video underneath is visible.
        pc_play.setVisibility(View.GONE);
        pc_cover.setVisibility(View.GONE);
    }

    /**
     * 播放错误时候的UI
     */
    public void errorPlay() {
        pc_play.setImageResource(R.drawable.icon_error_play);
        pc_play.setVisibility(View.VISIBLE);
        pc_cover.setVisibility(View.VISIBLE);
        // The black background replaces any cover set earlier, so setCover must be called again to
        // show the cover.
        pc_cover.setImageResource(R.drawable.shape_black_bg);
    }

    /**
     * 播放结束调用
     */
    public void overPlay() {
        // The finished state looks the same as a manual stop.
        stopPlay();
    }

    /**
     * 停止播放
     **/
    public void stopPlay() {
        pc_play.setImageResource(R.mipmap.play_icon);
        pc_play.setVisibility(View.VISIBLE);
        pc_cover.setVisibility(View.VISIBLE);
    }

    /**
     * 暂停播放
     **/
    public void pausePlay() {
        pc_play.setImageResource(R.mipmap.play_icon);
    }

    /**
     * 显示开始播放的提示
     */
    public void start2View() {
        pc_info.setText("开始播放");
    }

    /**
     * 显示暂停的提示
     */
    public void stop2View() {
        pc_info.setText("暂停了");
    }

    /**
     * 设置进度的控件
     */
    public void setProgress(long progress, long max) {
        // Both longs are narrowed to int, so a 90000 ms duration with 30000 ms played shows the
        // bar one third full.
        seek.setMax((int) max);
        seek.setProgress((int) progress);
        // The listener is attached again on every call; the first call is what brings the one from
        // setClickPlay into effect.
        seek.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    public void goneLoading() {
        loading.setVisibility(GONE);
    }

    public interface ClickPlay {
        void click();

        void zoomClick();
    }
}
