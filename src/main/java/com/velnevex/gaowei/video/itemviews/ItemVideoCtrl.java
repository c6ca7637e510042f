/*
 * Overlay for one video item that inflates a play icon, info text and cover image into itself and
 * switches their images and visibility as playback changes. A click anywhere on the view writes
 * the start text, then calls the ClickPlay callback. realPlay hides icon and cover; stopPlay,
 * pausePlay and overPlay show them with the play icon; errorPlay shows an error icon over a black
 * cover.
 */
package com.velnevex.gaowei.video.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.StringCheck;

/**
 * 控制器
 * 视频播放控制器
 */
public class ItemVideoCtrl extends RelativeLayout {
    ImageView pc_play,pc_cover;
    TextView pc_info;
    String coverUrl;

    public ItemVideoCtrl(Context context) {
        super(context);
        init();
    }

    public ItemVideoCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemVideoCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Passing this as root attaches the layout's children directly, so the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.play_ctrl_layout1,this);
        pc_play = findViewById(R.id.pc_play);
        pc_info = findViewById(R.id.pc_info);
        pc_cover = findViewById(R.id.pc_cover);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始播放
                start2View();
                // Runs after start2View, so the label already reads the start text when the
                // callback fires.
                clickPlay.click();
            }
        });
    }

    /**
     * 设置点击播放
     * 必须在点击前设置
     */
    ClickPlay clickPlay;
    //设置监听
    public void setClickPlay(ClickPlay clickPlay){
        this.clickPlay = clickPlay;
    }

    /**
     * 点击播放接口
     */
    public interface ClickPlay{
        void click();
    }

    /**
     * 显示预览图
     */
    public void setCover(String url){
        this.coverUrl = url;
        // Only the non-empty branch forces the cover visible; after realPlay, an empty URL leaves
        // the placeholder hidden.
        if(StringCheck.isEmptyString(url)){
            pc_cover.setImageResource(R.drawable.img_bg);
        }else {
            ImageHelper.display(url,pc_cover,R.drawable.img_bg,R.drawable.img_bg);
            pc_cover.setVisibility(View.VISIBLE);
        }
    }

    //准备播放
    public void realPlay(){
        pc_play.setVisibility(View.GONE);
        pc_cover.setVisibility(View.GONE);
    }

    /**
     * 错误播放
     */
    public void errorPlay() {
        pc_play.setImageResource(R.drawable.icon_error_play);
        pc_play.setVisibility(View.VISIBLE);
        pc_cover.setVisibility(View.VISIBLE);
        // This replaces the preview, so a later stopPlay shows the black shape until setCover runs
        // again.
        pc_cover.setImageResource(R.drawable.shape_black_bg);
    }

    //播放完成
    public void overPlay(){
        stopPlay();
    }

    /**
     * 播放被停止
     */
    public void stopPlay() {
        pc_play.setImageResource(R.mipmap.play_icon);
        pc_play.setVisibility(View.VISIBLE);
        pc_cover.setVisibility(View.VISIBLE);
    }

    //暂停播放
    public void pausePlay(){
        stopPlay();
    }

    //准备播放
    public void start2View(){
        pc_info.setText("开始播放");
    }

    /**
     * Changes only the text, never icon or cover visibility.
     */
    public void stop2View(){
        pc_info.setText("暂停了");
    }

}
