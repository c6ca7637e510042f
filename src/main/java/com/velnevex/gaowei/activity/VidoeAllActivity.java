/*
 * Plays one item's video in a looping player from a given starting position and hands the current
 * position back to the caller on exit. start launches it for a result, passing the item and
 * position as extras. onCreate reads them, wires the back icon and the player's zoom callback,
 * resolves the playable URL through the application's OSS helper, and prepares playback. The back
 * icon, the system back key and zoom each return RESULT_OK with a "position" extra.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.video.bigvideoview.ItemVideoView;

public class VidoeAllActivity extends BaseActivity {


    @BindView(R.id.vd_player)
    ItemVideoView vd_player;
    @BindView(R.id.back)
    ImageView back;

    ItemChildBean bean;
    /**
     * Start position read from the launching intent; kept at zero or above.
     */
    long position;


    /**
     * The extra keys must match those read in onCreate, and the item travels as a Serializable
     * extra; the caller receives the result under REQUEST_FLUSH_ITEM.
     */
    public static void start(Activity context, ItemChildBean bean, long position) {
        Intent intent = new Intent(context, VidoeAllActivity.class);
        intent.putExtra("key", bean);
        intent.putExtra("key2", position);
        context.startActivityForResult(intent, REQUEST_FLUSH_ITEM);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_alll);
        initStatBarNone();//侵入状态栏
        // Binding comes after setContentView so that the views being looked up exist.
        ButterKnife.bind(this);
        bean = (ItemChildBean) getIntent().getSerializableExtra("key");
        // A missing extra gives 0, and a negative value such as -5 is clamped to 0, so playback
        // starts from the beginning.
        position = getIntent().getLongExtra("key2", 0);
        if (position < 0) {
            position = 0;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Reports where the player is at the moment of the tap.
                intent.putExtra("position", vd_player.getPosition());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        vd_player.setSelectListener(new ItemVideoView.SelectListener() {
            @Override
            public void zoom(long position) {
                Intent intent = new Intent();
                // Reports the position the player hands to zoom rather than querying getPosition.
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void select() {

            }
        });
        vd_player.setLooping(true);
        vd_player.setCoverUrl(bean.getMaincover());
        // Stays empty when no OSS helper exists; the return below then leaves only the cover
        // shown, with no video path set.
        String realVideoUrl = "";
        if (BaseApplication.getApp().getOssHelper() != null) {
            realVideoUrl = BaseApplication.getApp().getOssHelper().getStringUrlVideo(bean.getContent());
        }
        if (StringCheck.isEmptyString(realVideoUrl)) {
            return;
        }
        // The path and start position must be set before prepareAsync.
        vd_player.setVideoPath(realVideoUrl, position);
        vd_player.prepareAsync();

    }

    @Override
    protected void onPause() {
        super.onPause();
        vd_player.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning after being stopped, the player's startAndPause is called to bring back the
        // paused player.
        vd_player.startAndPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback once the activity is torn down.
        vd_player.stopPlayback();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("position", vd_player.getPosition());
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
