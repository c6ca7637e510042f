/*
 * Robolectric tests of the two start-up paths, starting from the launcher intent through Steps.
 * The terms tests begin with no acceptance stored, then drive IndexActivity's dialog, permission
 * request and the activities it starts. The saved-login test keeps an account's login, starts
 * main, then makes the token stale with a server login elsewhere and starts again. Every test
 * shares the stub server, the application and the IM client singleton, which setUp logs out.
 */
package com.velnevex.gaowei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hyphenate.chat.EMClient;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.IndexActivity;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.LoginActivity;
import com.velnevex.gaowei.activity.WebActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.helper.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start-up jobs A1 (first-launch terms) and A2 (resuming a saved login), from the launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Both storage permissions, in the same order as the grant results passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        Host.server();
        app = RuntimeEnvironment.getApplication();
        // The IM client is process-wide; logging out keeps a previous test's user from skewing the
        // getCurrentUser checks.
        EMClient.getInstance().logout(true);
    }

    /** A1: terms dialog; accept → storage permissions asked (802) → granted → main screen, logged out. */
    @Test
    public void acceptTermsThenPermissionsThenMain() {
        // With no acceptance stored, the launch shows the terms dialog first.
        IndexActivity index = Steps.launch();
        Dialog terms = Host.dialog();
        assertTrue(terms.isShowing());
        assertTrue(Host.text(terms.getWindow().getDecorView()).contains("《服务条款》"));
        terms.findViewById(R.id.cs_comit).performClick();
        assertEquals(802, shadowOf(index).getLastRequestedPermission().requestCode);
        // Earlier starts are cleared, so the wait below only ends on what follows the grant.
        shadowOf(app).clearNextStartedActivities();
        // Robolectric does not deliver the permission result, so the grant is recorded on the
        // shadow and the callback is called directly with request code 802.
        shadowOf(app).grantPermissions(STORAGE);
        index.onRequestPermissionsResult(802, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Host.waitUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
        Activity main = Host.follow(index);
        assertTrue(main instanceof MainActivity);
        assertTrue(index.isFinishing());
        assertFalse(BaseApplication.getApp().isLogin());
        // accepted once: the next start shows no terms
        assertTrue(SpHelper.getIndex(app));
    }

    /** A1: the two links in the terms open their pages; declining closes the app. */
    @Test
    public void termsLinksAndDecline() {
        IndexActivity index = Steps.launch();
        Dialog terms = Host.dialog();
        TextView content = terms.findViewById(R.id.text_content);
        Spanned text = (Spanned) content.getText();
        String[] pages = {"protocol.html", "privacy.html"};
        String[] links = {"《服务条款》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            // The link's index plus one lands inside the link text, so getSpans does not also pick
            // up a span that ends exactly where the link begins; exactly one span must cover it.
            int at = text.toString().indexOf(links[i]) + 1;
            ClickableSpan[] spans = text.getSpans(at, at, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(content);
            // getNextStartedActivity consumes the intent, so each pass through the loop sees only
            // the page its own link opened.
            Intent page = shadowOf(index).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            // The page address travels in the KEY extra and must end with the matching asset file
            // name.
            assertTrue(page.getStringExtra(BaseActivity.KEY).endsWith(pages[i]));
        }
        terms.findViewById(R.id.cs_cancel).performClick();
        assertTrue(index.isFinishing());
        // Nothing was stored on decline, so the terms will show again on the next start.
        assertFalse(SpHelper.getIndex(app));
        assertEquals(null, shadowOf(index).getNextStartedActivity());
    }

    /** A2: a saved login whose token is good starts logged in (IM too); once the token is stale, logged out. */
    @Test
    public void savedLoginThenStaleToken() throws Exception {
        String phone = "13100000201";
        // The kept login's nickname is what the "我的" tab must show later.
        String nick = Steps.keep(Steps.account(phone, "pw0201"), "pw0201").getNickName();
        Activity main = Steps.main();
        assertTrue(BaseApplication.getApp().isLogin());
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        main.findViewById(R.id.main_tab4).performClick();
        Host.waitUntil(() -> Host.screen(main).contains(nick));

        // the same account logs in elsewhere: the stored token is now stale
        Steps.login(phone, "pw0201");
        EMClient.getInstance().logout(true);
        // The second start sends the stale token, gets 401, and must end up logged out with IM not
        // started.
        Activity main2 = Steps.main();
        assertFalse(BaseApplication.getApp().isLogin());
        assertFalse(Host.dialog() instanceof AlertDialog); // the start screen ignores the stale token's 401
        assertEquals(null, EMClient.getInstance().getCurrentUser());
        main2.findViewById(R.id.main_tab4).performClick();
        // As a guest, "我的" starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main2).getNextStartedActivity().getComponent().getClassName());
    }
}
