/*
 * Checks what the publish screens do when a picture or video cannot be processed or uploaded. Each
 * test drives a screen up to the publish tap, then points the server or OSS endpoint at a port
 * where nothing listens, or at a host that reads but never answers. It then checks the toast, that
 * the publish button is clickable again, that the activity is not finishing, and that the user's
 * own list on the server is empty. The endpoints are JVM-wide system properties, so hostsBack
 * restores them from Host.server().base() after every test. The shared steps are PublishTest's
 * static helpers.
 */
package com.velnevex.gaowei.publish;

import static com.velnevex.gaowei.publish.PublishTest.call;
import static com.velnevex.gaowei.publish.PublishTest.cell;
import static com.velnevex.gaowei.publish.PublishTest.login;
import static com.velnevex.gaowei.publish.PublishTest.openPublish;
import static com.velnevex.gaowei.publish.PublishTest.pickCity;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.bean.result.InfoResutl;
import com.velnevex.gaowei.helper.HttpRequestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * What the publish screens do when a picture cannot be processed or an upload fails or is cancelled:
 * a toast (none for a cancel), the publish button usable again, nothing published.
 */
@RunWith(RobolectricTestRunner.class)
public class FailureTest {

    /**
     * Runs after every test, failed ones included, so that a redirected endpoint never carries
     * over into the next test in the same JVM.
     */
    @After
    public void hostsBack() {
        String base = Host.server().base();
        System.setProperty("gaowei.server", base);
        System.setProperty("gaowei.oss", base.substring(0, base.length() - 1));
    }

    /** P2: the OSS host refuses the picture upload. */
    @Test
    public void circlePictureUploadFails() throws Exception {
        // circleReady logs in first, and login starts the OSS client, failing on error. The
        // endpoint is therefore redirected only afterwards, once the screen is ready.
        Activity send = circleReady(Host.image("DCIM/Camera", "f1", Color.RED));
        // Restarts the OSS client against a closed port, so the picture upload gets a refused
        // connection rather than a stall.
        oss(refused());
        publish(send, "图片上传异常请重试！");
        assertNothingPublished();
    }

    /** P2: the picked picture is gone (removed by another app) when it is to be compressed. */
    @Test
    public void removedPictureFails() throws Exception {
        File picture = Host.image("DCIM/Camera", "f2", Color.RED);
        Activity send = circleReady(picture);
        // The screen already holds the picked path when the file is deleted, so the failure comes
        // from processing the picture, not from picking it. The assertTrue makes sure the delete
        // really happened.
        assertTrue(picture.delete());
        publish(send, "处理图片异常请重试！");
        assertNothingPublished();
    }

    /** P1: the server's upload address cannot be reached. */
    @Test
    public void articlePictureUploadFails() throws Exception {
        // The article screen inserts pictures through the rich editor's toolbar button, and a
        // single tap on an album cell picks it. The circle screen instead ticks a cell and
        // confirms.
        login();
        Host.media(Host.image("DCIM/Camera", "f3", Color.GREEN));
        Activity send = openPublish(R.id.f2_lab1);
        Host.type(send, R.id.s_edit_title, "标题");
        Host.type(send, R.id.arEditText, "正文");
        Host.find(send.findViewById(R.id.areToolbar), "图片").performClick();
        Host.choose(1);
        Activity album = Host.follow(send);
        cell(album.findViewById(R.id.is_gridview), 0).findViewById(R.id.is_img).performClick();
        Host.result(album, send);
        pickCity(send);
        Steps.categories(send, "保险");
        // Only the server address is redirected, and only now, because login, the city picker and
        // the categories all talked to the server before this point. The trailing slash matches
        // the form the server base has.
        System.setProperty("gaowei.server", refused() + "/");
        publish(send, "上传图片错误，请重试！");
        // Restored before the check because assertNothingPublished queries the server through this
        // same property. Against the closed port, call would fail with an AssertionError instead
        // of reading the list.
        hostsBack();
        assertNothingPublished();
    }

    /** P4: back during a stalled video upload cancels it silently; an upload the host refuses shows a toast. */
    @Test
    public void videoUploadCancelledThenFails() throws Exception {
        login();
        // A 60-second clip of 64 << 10 = 65536 bytes.
        VideoPublishTest.video("f4", 60000, 64 << 10);
        Activity send = openPublish(R.id.f2_lab4);
        send.findViewById(R.id.s_img_add).performClick();
        Activity album = Host.follow(send);
        cell(album.findViewById(R.id.is_gridview), 0).findViewById(R.id.is_img).performClick();
        Host.result(album, send);
        // The add button hides once a video has been taken into the screen.
        Host.waitUntil(() -> !send.findViewById(R.id.s_img_add).isShown());
        pickCity(send);
        Steps.categories(send, "保险");
        // Counts the bytes the stalled host reads on its connection threads. It is atomic because
        // those threads write it while the test thread polls it.
        AtomicLong received = new AtomicLong();
        // Closing the server socket at the end of this block makes accept throw, which ends the
        // acceptor thread.
        try (ServerSocket stalled = stalled(received)) {
            oss("http://127.0.0.1:" + stalled.getLocalPort());
            ShadowToast.reset();
            send.findViewById(R.id.title_right).performClick();
            // Waits until upload bytes have actually arrived, so that back is pressed during the
            // upload and not before it starts.
            Host.waitUntil(() -> received.get() > 0);
            // Back on the upload's progress dialog is the cancel.
            Host.dialog().onBackPressed();
            Host.waitUntil(() -> send.findViewById(R.id.title_right).isClickable());
            // The toasts were reset before the tap, so a null latest toast means the cancel showed
            // none.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        // The same screen is then published again, this time against a closed OSS port.
        oss(refused());
        send.findViewById(R.id.title_right).performClick();
        publish(send, "视频上传异常请重试！");
        assertNothingPublished();
    }

    /** A logged-in user on the circle-post screen with this album picture, region and category chosen. */
    private static Activity circleReady(File picture) throws Exception {
        // A fresh account each time, so assertNothingPublished sees only what this test may have
        // posted.
        login();
        Host.media(picture);
        Activity send = openPublish(R.id.f2_lab2);
        // On an empty grid, cell 0 is the add tile.
        cell(send.findViewById(R.id.s_grid), 0).findViewById(R.id.is_add).performClick();
        // Entry 1 of the chooser leads to the album; entry 0 opens the camera, as
        // questionWithCameraPhoto shows.
        Host.choose(1);
        Activity album = Host.follow(send);
        // A multi-select album: the picture is ticked, then the title's right text confirms the
        // choice.
        cell(album.findViewById(R.id.is_gridview), 0).findViewById(R.id.is_img_select).performClick();
        album.findViewById(R.id.title_rtxt).performClick();
        Host.result(album, send);
        pickCity(send);
        Steps.categories(send, "保险");
        return send;
    }

    /** Taps publish and waits for the toast; the screen stays, its button usable again. */
    private static void publish(Activity send, String toast) {
        // Cleared so that Host.toast only sees the toast from this tap.
        ShadowToast.reset();
        send.findViewById(R.id.title_right).performClick();
        Host.toast(toast);
        // The publish button turning clickable again is what "usable again" means here.
        Host.waitUntil(() -> send.findViewById(R.id.title_right).isClickable());
        assertFalse(send.isFinishing());
    }

    /**
     * Asks for page 1, with 10 items, of the logged-in user's own posts. The user was created in
     * this test, so an empty list means the failed publish stored nothing.
     */
    private static void assertNothingPublished() {
        Application app = RuntimeEnvironment.getApplication();
        // The cast fixes call's type parameter T to InfoResutl, so getData is typed.
        assertTrue(call((Consumer<HttpRequestHelper.CallBack<InfoResutl>>) cb -> HttpRequestHelper.listMyInfo(app, "", "", "1", "10", cb))
                .getData().isEmpty());
    }

    /** The app's OSS client, started again against that endpoint. */
    private static void oss(String endpoint) {
        // Setting the property alone is not enough: PublishTest.oss starts the client again and
        // waits until it reports done.
        System.setProperty("gaowei.oss", endpoint);
        PublishTest.oss();
    }

    /** An address where nothing listens. */
    private static String refused() throws IOException {
        // Port 0 binds any free port. The socket closes on return, so the address refers to a port
        // that has just been freed.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /** A host that takes what is sent and never answers: a stalled network. */
    private static ServerSocket stalled(AtomicLong received) throws IOException {
        // Accepts any number of connections, reads each one to its end while counting the bytes,
        // and never writes a reply.
        ServerSocket server = new ServerSocket(0);
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    // Each connection is read on its own thread, so the loop can go back to accept
                    // at once, for a retried upload for instance.
                    Socket s = server.accept();
                    new Thread(() -> {
                        try (InputStream in = s.getInputStream()) {
                            byte[] b = new byte[8192];
                            // read returns -1 when the client closes or the connection is reset,
                            // which ends the loop. With an 8192-byte buffer it never returns 0.
                            for (int n; (n = in.read(b)) > 0; ) received.addAndGet(n);
                        } catch (IOException ignored) {
                        }
                    }).start();
                }
            } catch (IOException closed) {
                // the test is done with it
            }
        });
        // A daemon thread, so that the acceptor blocked in accept cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return server;
    }
}
