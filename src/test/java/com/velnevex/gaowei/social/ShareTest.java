/*
 * Robolectric tests that open an item from the home screen, press its share button and pick a tab
 * in the share dialog. They then read the Intent that the WeChat SDK starts and check the link,
 * texts, scene and thumbnail. weChatInstalled registers a WeChat package signed with the signature
 * the SDK itself holds, so the SDK's install check passes. sentToWeChat waits for the started
 * Intent and takes it off the activity's queue. Each test makes two fresh accounts: one publishes
 * and the other shares.
 */
package com.velnevex.gaowei.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;

import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.QuanZiDetialActivity;
import com.velnevex.gaowei.activity.ZiXunDetialActivity;
import com.velnevex.gaowei.social.ProfileTest.Account;
import com.velnevex.gaowei.sortvideo.Play2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** Sharing to WeChat (S1): the share link from the stub server, handed to the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** S1: an article to WeChat Moments: the server's link, the texts and the cover as thumbnail reach WeChat. */
    @Test
    public void shareAnArticleToWeChat() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String cover = "images/s1cover.png";
        // Puts a generated red image's bytes under the bucket key for the cover path, so the
        // article's cover has real image data to scale into the thumbnail checked at the end.
        Host.put("example-bucket/" + cover, Files.readAllBytes(Host.image("DCIM/Camera", "s1", Color.RED).toPath()));
        String article = Steps.add(ta.user, "图文", "S1文章", "<p>S1正文</p>", cover, "二手车");
        MainActivity main = me.startApp();
        // Without this, the SDK finds no WeChat and the share stops at a toast, as the second test
        // shows.
        weChatInstalled();
        Host.row(main, "S1文章").performClick();
        ZiXunDetialActivity detail = Host.follow(main, ZiXunDetialActivity.class);
        detail.findViewById(R.id.bc_fenxiang).performClick();
        // The second tab sends with scene 1, asserted below; the first tab sends with scene 0, as
        // in the third test.
        Host.dialog().findViewById(R.id.share_tab2).performClick();

        Bundle req = sentToWeChat(detail);
        String link = req.getString("_wxwebpageobject_webpageUrl");
        // The link must be the stub server's share page for exactly the id that Steps.add
        // returned, for example base + "share?id=" + that id.
        assertEquals(Host.server().base() + "share?id=" + article, link);
        // Fetches the shared page itself, so the link is proven to serve the article body and is
        // not just well formed; the "\\A" delimiter reads the whole stream as one token.
        try (Scanner page = new Scanner(new URL(link).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("S1正文"));
        }
        // Title, description and scene are joined so that one assert reports all three: the
        // author's nick, the article title, and scene 1 for the second tab.
        assertEquals(ta.nick + " / S1文章 / 1", req.getString("_wxobject_title") + " / "
                + req.getString("_wxobject_description") + " / " + req.getInt("_wxapi_sendmessagetowx_req_scene"));
        // Only the decoded size is checked, not the colour; 100x100 shows the cover image was
        // scaled to a thumbnail.
        BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(req.getByteArray("_wxobject_thumbdata")));
        assertEquals("the cover, scaled", "100x100", thumb.getWidth() + "x" + thumb.getHeight());
    }

    /** Without WeChat the share stops at "没有安装微信" and nothing is handed on. */
    @Test
    public void withoutWeChatTheShareStops() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        ta.publish("图文", "S1无微信", "二手车");
        // weChatInstalled is not called here, so the package manager reports no WeChat.
        MainActivity main = me.startApp();
        Host.row(main, "S1无微信").performClick();
        ZiXunDetialActivity detail = Host.follow(main, ZiXunDetialActivity.class);
        detail.findViewById(R.id.bc_fenxiang).performClick();
        Host.dialog().findViewById(R.id.share_tab1).performClick();
        Host.toast("没有安装微信");
        // No Intent was queued on the detail screen, so nothing was handed to WeChat.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** S1 from the circle post and the short-video player: each hands its own item's link to a WeChat chat. */
    @Test
    public void shareACirclePostAndAShortVideo() throws Exception {
        Account me = Account.create();
        Account ta = Account.create();
        String circle = ta.publish("朋友圈", "S1车圈", "二手车");
        String video = ta.publish("短视频", "S1小视频", "二手车");
        MainActivity main = me.startApp();
        weChatInstalled();
        Host.row(main, "S1车圈").performClick();
        QuanZiDetialActivity post = Host.follow(main, QuanZiDetialActivity.class);
        post.findViewById(R.id.qz_share).performClick();
        Host.dialog().findViewById(R.id.share_tab1).performClick();
        Bundle req = sentToWeChat(post);
        assertEquals(Host.server().base() + "share?id=" + circle, req.getString("_wxwebpageobject_webpageUrl"));
        // A chat share from the first tab gives scene 0, and the description is the post's title
        // "S1车圈".
        assertEquals("S1车圈 / 0", req.getString("_wxobject_description") + " / " + req.getInt("_wxapi_sendmessagetowx_req_scene"));

        // The player opens from the row's image view, not from a click on the row itself.
        Host.row(main, "S1小视频").findViewById(R.id.im4_img1).performClick();
        Play2Activity player = Host.follow(main, Play2Activity.class);
        // The share view may not exist yet when the player is first followed, so the test polls
        // for it before clicking.
        Host.waitUntil(() -> player.findViewById(R.id.qz_share) != null);
        player.findViewById(R.id.qz_share).performClick();
        Host.dialog().findViewById(R.id.share_tab1).performClick();
        // The Intent is read from the player's own shadow, so it cannot be the one the post screen
        // already gave up.
        assertEquals(Host.server().base() + "share?id=" + video, sentToWeChat(player).getString("_wxwebpageobject_webpageUrl"));
    }

    /**
     * The host's part: WeChat installed, as the package manager reports it on a device with WeChat, signed with
     * WeChat's certificate (the one the WeChat SDK checks installed WeChat against).
     */
    private static void weChatInstalled() throws ReflectiveOperationException {
        // The SDK's expected signature string is read from its private field, so the fake package
        // matches whatever the SDK compares against.
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        // From here on, for the rest of this test, the shadow package manager reports
        // com.tencent.mm as installed with that one signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The share request the WeChat SDK handed to WeChat's entry screen. */
    private static Bundle sentToWeChat(Activity from) {
        // Waits until the activity has a started Intent queued; getNextStartedActivity then
        // removes it, so a later call sees the next one.
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent sent = shadowOf(from).getNextStartedActivity();
        // The request must target WeChat's entry activity inside the com.tencent.mm package.
        assertEquals("com.tencent.mm/.plugin.base.stub.WXEntryActivity", sent.getComponent().flattenToShortString());
        return sent.getExtras();
    }
}
