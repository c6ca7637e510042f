/*
 * Places three images in two folders of the host's media store, opens the album from the
 * circle-post screen's add tile, and checks selection counting, the folder panel, back handling
 * and the path handed back to the publish screen.
 */
package com.velnevex.gaowei.publish;

import static com.velnevex.gaowei.publish.PublishTest.cell;
import static com.velnevex.gaowei.publish.PublishTest.login;
import static com.velnevex.gaowei.publish.PublishTest.openPublish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * M2: the album of the host's media store, by folder, several pictures at once, as the circle-post
 * screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void picturesByFolderSeveralAtOnce() throws Exception {
        login();
        // Two images in DCIM/Camera and one in Pictures/Screenshots give three pictures in all and
        // a folder holding only shot.
        File a = Host.image("DCIM/Camera", "m2a", Color.RED), b = Host.image("DCIM/Camera", "m2b", Color.GREEN);
        File shot = Host.image("Pictures/Screenshots", "m2c", Color.BLUE);
        Host.media(a, b, shot);
        Activity send = openPublish(R.id.f2_lab2);
        AdapterView<?> grid = send.findViewById(R.id.s_grid);
        cell(grid, 0).findViewById(R.id.is_add).performClick();
        // Entry 1 of the dialog the add tile opens leads to the album.
        Host.choose(1);
        Activity album = Host.follow(send);
        AdapterView<?> photos = album.findViewById(R.id.is_gridview);
        Host.waitUntil(() -> photos.getCount() == 3);
        TextView send2 = album.findViewById(R.id.title_rtxt);
        // With nothing selected the send button is disabled; one selection makes it read
        // "发送\t1/9", and deselecting disables it again.
        assertFalse(send2.isEnabled());
        cell(photos, 0).findViewById(R.id.is_img_select).performClick();
        assertEquals("发送\t1/9", send2.getText().toString());
        cell(photos, 0).findViewById(R.id.is_img_select).performClick();
        assertFalse(send2.isEnabled());

        album.findViewById(R.id.is_group).performClick();
        AdapterView<?> folders = album.findViewById(R.id.is_group_list);
        assertTrue(folders.isShown());
        // Back with the folder panel open must only close the panel, not finish the album.
        album.onBackPressed();
        assertFalse(folders.isShown() || album.isFinishing());
        album.findViewById(R.id.is_group).performClick();
        View screenshots = null;
        for (int i = 0; i < folders.getCount(); i++) {
            // Folder rows are matched by the text they start with; if none matches, screenshots
            // stays null and the click below throws.
            if (Host.text(cell(folders, i)).startsWith("Screenshots")) screenshots = cell(folders, i);
        }
        screenshots.performClick();
        Host.waitUntil(() -> photos.getCount() == 1 && !folders.isShown());
        assertEquals("Screenshots", Host.text(album, R.id.is_group));
        cell(photos, 0).findViewById(R.id.is_img_select).performClick();
        send2.performClick();
        // The result intent must carry exactly the Screenshots file's absolute path.
        assertEquals(Collections.singletonList(shot.getAbsolutePath()),
                ImageSelectViewActivty.getBackPaths(shadowOf(album).getResultIntent()));
        Host.result(album, send);
        // Delivering the result to the publish screen adds the picture, so the grid grows from the
        // add tile alone to 2 cells.
        Host.waitUntil(() -> grid.getCount() == 2);
    }
}
