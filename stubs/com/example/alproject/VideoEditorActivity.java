package com.example.alproject;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.svideo.base.http.HttpCallback;
import com.aliyun.svideo.base.http.MusicFileBean;
import com.velnevex.gaowei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Stand-in for the short-video module's editor screen (no video editing can be had here), written
 * from this app's calls (AlControlHelper.startEditor). It shows the chosen video's first frame and
 * the music list the app supplies; "完成" hands the video unchanged and the frame, saved as a JPEG
 * file, to the registered CallBack.videedit_callback and closes with result code 900.
 */
public class VideoEditorActivity extends AppCompatActivity {
    static final String EXTRA_PATH = "path";
    static final String EXTRA_DURATION = "duration";

    private String videoPath;
    private String coverPath;
    private View done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_video_editor);
        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        int duration = getIntent().getIntExtra(EXTRA_DURATION, 0);
        ((TextView) findViewById(R.id.stub_editor_info)).setText(videoPath + "  " + duration / 1000 + "s");
        done = findViewById(R.id.stub_editor_done);
        done.setEnabled(false);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlControlHelper.callBack != null) {
                    AlControlHelper.callBack.videedit_callback(videoPath, coverPath);
                }
                setResult(900);
                finish();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                makeCover();
            }
        }).start();
        if (AlControlHelper.musicCallBack != null) {
            AlControlHelper.musicCallBack.getMusicList(new HttpCallback<List<MusicFileBean>>() {
                @Override
                public void onSuccess(final List<MusicFileBean> result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayAdapter<String> names = new ArrayAdapter<>(VideoEditorActivity.this, android.R.layout.simple_list_item_1);
                            for (MusicFileBean music : result) {
                                names.add(music.name);
                            }
                            ((ListView) findViewById(R.id.stub_editor_music)).setAdapter(names);
                        }
                    });
                }
            });
        }
    }

    /** Runs off the main thread: first frame of the video to a JPEG in the cache folder. */
    private void makeCover() {
        Bitmap frame = null;
        String path = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                File file = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                path = file.getAbsolutePath();
            }
        } catch (Exception e) {
            path = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        final Bitmap shown = frame;
        final String cover = path;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cover == null) {
                    Toast.makeText(VideoEditorActivity.this, "无法读取视频", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                coverPath = cover;
                ((ImageView) findViewById(R.id.stub_editor_cover)).setImageBitmap(shown);
                done.setEnabled(true);
            }
        });
    }
}
