/*
 * Publishes long and short videos through the app's screens with a clip made by video(). The clip
 * is a zero-filled mp4 file registered with Robolectric's metadata retriever and with the host's
 * media store, so the app sees a duration, a size and frames. Each test picks the clip, fills in
 * text, region and category, publishes, then reads the post back through PublishTest.row. It
 * checks the sort and region, and that the stored video and cover objects answer 200. FailureTest
 * uses video() too.
 */
package com.velnevex.gaowei.publish;

import static com.velnevex.gaowei.publish.PublishTest.cell;
import static com.velnevex.gaowei.publish.PublishTest.get;
import static com.velnevex.gaowei.publish.PublishTest.login;
import static com.velnevex.gaowei.publish.PublishTest.openPublish;
import static com.velnevex.gaowei.publish.PublishTest.pickCity;
import static com.velnevex.gaowei.publish.PublishTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.SendBigVideoActivity;
import com.velnevex.gaowei.activity.SendLitVideoActivity;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.ListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Publishing videos from the publish tab (P4, and P5 with the recorder stand-in and its music list
 * M5, M6), against the stub server and the host's media store.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishTest {

    /** P4: a picked video with a frame as cover, uploaded with progress shown, then published. */
    @Test
    public void videoWithProgress() throws Exception {
        login();
        // 95 seconds and 1 << 20 = 1048576 bytes.
        File clip = video("p4", 95000, 1 << 20);
        SendBigVideoActivity send = openPublish(R.id.f2_lab4);
        send.findViewById(R.id.s_img_add).performClick();
        Activity album = Host.follow(send);
        cell(album.findViewById(R.id.is_gridview), 0).findViewById(R.id.is_img).performClick();
        Host.result(album, send);
        // The add button hides once the clip has been taken into the screen.
        Host.waitUntil(() -> !send.findViewById(R.id.s_img_add).isShown());
        String text = "视频" + System.nanoTime();
        Host.type(send, R.id.s_edit, text);
        pickCity(send);
        Steps.categories(send, "新能源");
        send.findViewById(R.id.title_right).performClick();
        // The progress dialog is taken right after the tap, so its title can still be read once
        // the activity has finished.
        Dialog progress = Host.dialog();
        Host.waitUntil(send::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // After the whole file is sent, the title shows 100 percent.
        assertEquals("视频上传100%", ((TextView) progress.findViewById(R.id.pd_title)).getText().toString());
        ListItemBean row = row("新能源", text);
        ItemChildBean item = row.getRealtimeinfo().get(0);
        assertEquals("视频", row.getSort());
        assertEquals("广东省 深圳市", item.getDemo1());
        // The content is the video's OSS key: a folder, then the clip's file name.
        assertTrue(item.getContent().startsWith("images/shipin/" + clip.getName()));
        assertEquals(200, get(item.getContent()));
        assertEquals(200, get(item.getMaincover()));
    }

    /** P5, M5, M6: "拍摄" (the recorder stand-in picks a clip), the editor with the music list, then publish. */
    @Test
    public void shortVideoThroughRecorderWithMusic() throws Exception {
        login();
        // A music object with a unique name; the editor's list is expected to show it last.
        Host.put("example-bucket/music/sea" + System.nanoTime() + ".mp3", new byte[16]);
        video("p5", 12000, 4096);
        SendLitVideoActivity send = openPublish(R.id.f2_lab5);
        AdapterView<?> grid = send.findViewById(R.id.s_grid);
        cell(grid, 0).findViewById(R.id.is_add).performClick();
        // Chooser entry 0. The screen that follows lists the clip made above at cell 0.
        Host.choose(0);
        Activity album = Host.follow(send);
        cell(album.findViewById(R.id.is_gridview), 0).findViewById(R.id.is_img).performClick();
        // Tapping the clip opens the editor on top of the album, so the editor's result goes back
        // to the album.
        Activity editor = Host.follow(album);
        // Done becomes enabled once the editor is ready; until then a click would not count.
        Host.waitUntil(() -> editor.findViewById(R.id.stub_editor_done).isEnabled());
        AdapterView<?> music = editor.findViewById(R.id.stub_editor_music);
        Host.waitUntil(() -> music.getAdapter() != null && music.getAdapter().getCount() > 0);
        assertTrue(Host.text(cell(music, music.getCount() - 1)).startsWith("sea"));
        editor.findViewById(R.id.stub_editor_done).performClick();
        Host.result(editor, album);
        // Taking the editor's result, the album finishes, handing the clip back to the publish
        // screen.
        assertTrue(album.isFinishing());
        String text = "小视频" + System.nanoTime();
        Host.type(send, R.id.s_edit, text);
        pickCity(send);
        Steps.categories(send, "汽车相关");
        send.findViewById(R.id.title_right).performClick();
        Host.waitUntil(send::isFinishing);
        ListItemBean row = row("汽车相关", text);
        ItemChildBean item = row.getRealtimeinfo().get(0);
        assertEquals("短视频", row.getSort());
        assertEquals("广东省 深圳市", item.getDemo1());
        // For short videos the main cover and the cover list are the same one key.
        assertEquals(item.getMaincover(), item.getCoverurl());
        assertEquals(200, get(item.getContent()));
        assertEquals(200, get(item.getMaincover()));
    }

    // ---- the host's part for videos ----

    /**
     * A clip in the host's media store (and nothing else there) that its media framework reads: its
     * type, duration, size and frames as the metadata retriever gives them.
     */
    static File video(String name, long durationMs, int bytes) throws Exception {
        // The clip lives under DCIM/Video in the app's external files directory.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Video");
        dir.mkdirs();
        // nanoTime keeps names unique, which matters because the stored key is checked by its
        // prefix.
        File file = new File(dir, name + System.nanoTime() + ".mp4");
        try (OutputStream out = new FileOutputStream(file)) {
            // The bytes are only zeros. Everything the app learns about the clip comes from the
            // metadata registered below for this path.
            out.write(new byte[bytes]);
        }
        // Maps the mp4 extension, so the file is seen as video/mp4.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // The size matches the 320 by 240 frame bitmap.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
        // Frames are keyed in microseconds: one at 0 and one at the middle. For 95000 ms that is
        // 95000 * 1000 / 2 = 47500000.
        ShadowMediaMetadataRetriever.addFrame(path, durationMs * 1000 / 2, frame);
        // Emptying the store first leaves this clip as its only entry, with its duration.
        Host.media();
        Host.Media.add(file, durationMs);
        return file;
    }
}
