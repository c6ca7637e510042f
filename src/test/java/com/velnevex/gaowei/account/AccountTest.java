/*
 * Robolectric tests that drive the account screens as a user would: typing into fields, clicking
 * views, following the activity each screen starts, and waiting on dialogs and toasts through
 * Host. Steps supplies set-up shortcuts such as registering, keeping a stored login and starting
 * the main screen, while Host.server() answers requests and exposes the SMS codes it sent. Every
 * test shares the application, its "info" preferences, the IM client singleton and the toast
 * record, so setUp clears the IM login and toasts before each one. The WeChat tests put a proxy in
 * Controler's private SDK field and always restore the real SDK in a finally block, because
 * Controler is a singleton that later tests also use.
 */
package com.velnevex.gaowei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velnevex.gaowei.Host;
import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.Steps;
import com.velnevex.gaowei.activity.BindPhoneActivity;
import com.velnevex.gaowei.activity.ForgetActivity;
import com.velnevex.gaowei.activity.GuanYuActivity;
import com.velnevex.gaowei.activity.LoginActivity;
import com.velnevex.gaowei.activity.RegistActivity;
import com.velnevex.gaowei.activity.WebActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.result.MsgNumberResult;
import com.velnevex.gaowei.dialog.CancelDialog;
import com.velnevex.gaowei.dialog.LoginDialog;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.wxapi.WXEntryActivity;
import com.velnevex.gaowei.wxapi.wxcontrol.Controler;
import com.velnevex.gaowei.wxapi.wxcontrol.WxConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Account jobs A3 to A12 as a user goes through them from the app's start, against the stub server,
 * and the input rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The Robolectric application, fetched again in every setUp; used for preferences, assets,
     * resources and the record of started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called only for its effect, so that the stub server exists before any screen sends a
        // request; the return value is ignored.
        Host.server();
        app = RuntimeEnvironment.getApplication();
        // The IM client is process-wide; a user left logged in by an earlier test would break the
        // getCurrentUser assertions here.
        EMClient.getInstance().logout(true);
        // Several tests read getTextOfLatestToast directly, so a toast left over from an earlier
        // test must not count.
        ShadowToast.reset();
    }

    /**
     * A3: phone and password → agreement (cancel stores nothing; confirm) → "登录成功！" (the password kept only
     * encrypted) → main shows the user; IM in, and again on the next start with the kept password.
     */
    @Test
    public void loginShowsUserOnMain() throws Exception {
        String phone = "13100000301";
        Steps.register(phone, "pw0301");
        LoginActivity login = loginScreen();
        Host.type(login, R.id.lg_name, phone);
        Host.type(login, R.id.lg_pwd, "pw0301");
        login.findViewById(R.id.lg_comit).performClick();
        // A null second argument accepts any showing LoginDialog. Cancelling it must leave no
        // login behind: isLogin stays false and the stored token stays empty.
        waitDialog(LoginDialog.class, null).findViewById(R.id.cs_cancel).performClick();
        assertFalse(BaseApplication.getApp().isLogin());
        assertEquals("", SpHelper.getToken(app));
        // The cancelled dialog is remembered so that the next wait only passes for a new
        // LoginDialog, not this old instance.
        Dialog first = Host.dialog();
        login.findViewById(R.id.lg_comit).performClick();
        waitDialog(LoginDialog.class, first).findViewById(R.id.cs_comit).performClick();
        Host.toast("登录成功！");
        // The whole "info" preferences map is read as one string; it must contain the phone but
        // never the plain password.
        String kept = app.getSharedPreferences("info", Context.MODE_PRIVATE).getAll().toString();
        assertTrue(kept, kept.contains(phone) && !kept.contains("pw0301"));
        assertTrue(login.isFinishing());
        MainActivity main = Host.follow(login);
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        // Calling checkToken directly with the stored uid and token proves the kept token is live
        // on the server, which answers code 200.
        assertEquals(200, Host.reply("checkToken", null, "uid", SpHelper.getUid(app), "token", SpHelper.getToken(app)).get("code").getAsInt());
        main.findViewById(R.id.main_tab4).performClick();
        Host.waitUntil(() -> Host.screen(main).contains("用户0301"));
        // With the IM client logged out and main started again, the app must log IM back in by
        // itself from what it kept; the wait ends once the current IM user is the phone.
        EMClient.getInstance().logout(true);
        Steps.main();
        Host.waitUntil(() -> phone.equals(EMClient.getInstance().getCurrentUser()));
    }

    /** The input rules of the login and reset screens (EditCheck), each shown as a toast before anything is sent. */
    @Test
    public void inputRules() {
        LoginActivity login = loginScreen();
        // Each row holds a phone, a password and the toast expected. "1310000050" is one digit
        // short and "1310000050a" contains a letter, so both fail the number check.
        String[][] logins = {{"", "pw", "请输入手机号"}, {"1310000050", "pw", "请输入正确的手机号"},
                {"1310000050a", "pw", "请输入正确的手机号"}, {"13100000503", "", "请输入密码"}};
        for (String[] c : logins) {
            // Both fields are typed for every case, so no value carries over from the previous
            // row.
            Host.type(login, R.id.lg_name, c[0]);
            Host.type(login, R.id.lg_pwd, c[1]);
            login.findViewById(R.id.lg_comit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        login.findViewById(R.id.lg_forget).performClick();
        ForgetActivity forget = Host.follow(login);
        // Each row holds phone, code, password, repeat and the expected toast. "12345" (5
        // characters) and a 17-character password both fall outside 6 to 16.
        String[][] resets = {{"", "1", "pw0503", "pw0503", "请输入手机号"}, {"13100000503", "", "pw0503", "pw0503", "请输入验证码"},
                {"13100000503", "1", "", "", "请输入密码"}, {"13100000503", "1", "12345", "12345", "密码长度为6-16位"},
                {"13100000503", "1", "12345678901234567", "12345678901234567", "密码长度为6-16位"},
                {"13100000503", "1", "pw0503", "pw0504", "两次密码输入不一致"},
                // 16 characters pass: the server answers (the phone has no account)
                {"13100000503", "1", "1234567890123456", "1234567890123456", "该手机号未注册"}};
        for (String[] c : resets) {
            // Cleared for each case, so a toast left by the previous row cannot satisfy this row's
            // check.
            ShadowToast.reset();
            Host.type(forget, R.id.fg_phone, c[0]);
            Host.type(forget, R.id.fg_code, c[1]);
            Host.type(forget, R.id.fg_pwd, c[2]);
            Host.type(forget, R.id.fg_pwd2, c[3]);
            forget.findViewById(R.id.fg_comit).performClick();
            Host.toast(c[4]);
        }
        // The screen is still open after every row: no case got as far as a successful reset.
        assertFalse(forget.isFinishing());
    }

    /** A5: register from the login screen; the account then exists on the server with its city. */
    @Test
    public void registerThenAccountOnServer() throws Exception {
        String phone = "13100000501";
        LoginActivity login = loginScreen();
        login.findViewById(R.id.lg_regist).performClick();
        RegistActivity regist = Host.follow(login);
        Host.type(regist, R.id.rc_name, phone);
        regist.findViewById(R.id.rc_getcode).performClick();
        // The countdown label is set right away when the code is requested.
        assertEquals("60s后重新获取", Host.text(regist, R.id.rc_getcode));
        // The SMS code is sent asynchronously; the test waits until the stub server has recorded
        // it, then reads it back.
        Host.waitUntil(() -> Host.server().smsCode(phone) != null);
        Host.type(regist, R.id.rc_code, Host.server().smsCode(phone));
        Host.type(regist, R.id.rc_pwd, "pw0501");
        Host.type(regist, R.id.rc_pwd2, "pw0501");
        regist.findViewById(R.id.rc_city_name).performClick();
        // The province is picked first, then the city row "020  广州市". The screen joins the two
        // names with two spaces, and the account stores the city without its leading "020".
        Steps.city("广东省", "020  广州市");
        assertEquals("广东省  广州市", Host.text(regist, R.id.rc_city_name));
        regist.findViewById(R.id.rc_comit).performClick();
        Host.toast("注册成功！");
        assertTrue(regist.isFinishing());
        assertTrue(Host.follow(regist) instanceof LoginActivity);
        // Steps.login returns the user record from the server, which shows the province and city
        // the account was saved with.
        JsonObject user = Steps.login(phone, "pw0501");
        assertEquals("广东省", user.get("province").getAsString());
        assertEquals("广州市", user.get("city").getAsString());
    }

    /** A5 error paths: no phone for a code, no city, a wrong SMS code (no account made). */
    @Test
    public void registerErrors() throws Exception {
        String phone = "13100000502";
        LoginActivity login = loginScreen();
        login.findViewById(R.id.lg_regist).performClick();
        RegistActivity regist = Host.follow(login);
        regist.findViewById(R.id.rc_getcode).performClick();
        // With no phone entered, asking for a code stops at this toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Host.type(regist, R.id.rc_name, phone);
        regist.findViewById(R.id.rc_getcode).performClick();
        Host.waitUntil(() -> Host.server().smsCode(phone) != null);
        String code = Host.server().smsCode(phone);
        // The first five characters of the real code are kept and the sixth is flipped between '0'
        // and '1', so the typed code always differs from the real one. For example, "482710"
        // becomes "482711", and "482717" becomes "482710".
        Host.type(regist, R.id.rc_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        Host.type(regist, R.id.rc_pwd, "pw0502");
        Host.type(regist, R.id.rc_pwd2, "pw0502");
        regist.findViewById(R.id.rc_comit).performClick();
        // The city check runs before anything is sent, so the wrong code has not been tried yet.
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        regist.findViewById(R.id.rc_city_name).performClick();
        // Called with a single argument, picking one city row without a province step.
        Steps.city("010  北京市");
        regist.findViewById(R.id.rc_comit).performClick();
        Host.toast("验证码错误或已过期");
        assertFalse(regist.isFinishing());
        // A server login with the chosen password fails, which shows the wrong code created no
        // account.
        assertNotEquals(200, Host.reply("login", null, "phone", phone, "password", "pw0502").get("code").getAsInt());
    }

    /** A5: leaving the register screen during the code countdown ends it: its button gets no tick after that. */
    @Test
    public void countdownEndsWithTheScreen() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.lg_regist).performClick();
        RegistActivity regist = Host.follow(login);
        Host.type(regist, R.id.rc_name, "13100000504");
        regist.findViewById(R.id.rc_getcode).performClick();
        TextView button = regist.findViewById(R.id.rc_getcode);
        assertEquals("60s后重新获取", button.getText().toString());
        // The activity is taken through pause, stop and destroy, as if the user had left the
        // screen.
        close(regist);
        assertEquals("获取验证码", button.getText().toString());
        // More than 2 s of uptime is allowed to pass; a countdown still running would have
        // rewritten the label with a new second by then.
        long left = SystemClock.uptimeMillis();
        Host.waitUntil(() -> SystemClock.uptimeMillis() - left > 2000);
        assertEquals("获取验证码", button.getText().toString());
    }

    /** A6: reset the password with an SMS code; on the login screen the old one is refused, the new one accepted. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13100000601";
        Steps.register(phone, "old0601");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.lg_forget).performClick();
        ForgetActivity forget = Host.follow(login);
        Host.type(forget, R.id.fg_phone, phone);
        // Steps.register already left a code recorded for this phone. Keeping it means the wait
        // below only ends once a new code has replaced it.
        String registered = Host.server().smsCode(phone);
        forget.findViewById(R.id.fg_getcode).performClick();
        Host.waitUntil(() -> !registered.equals(Host.server().smsCode(phone)));
        Host.type(forget, R.id.fg_code, Host.server().smsCode(phone));
        Host.type(forget, R.id.fg_pwd, "new0601");
        Host.type(forget, R.id.fg_pwd2, "new0601");
        forget.findViewById(R.id.fg_comit).performClick();
        Host.toast("设置密码成功！");
        assertTrue(forget.isFinishing());
        LoginActivity again = Host.follow(forget);
        Host.type(again, R.id.lg_name, phone);
        Host.type(again, R.id.lg_pwd, "old0601");
        again.findViewById(R.id.lg_comit).performClick();
        Host.toast("账号或密码错误");
        // The dialog shown now is remembered, so that reaching a new LoginDialog proves the new
        // password was accepted.
        Dialog before = Host.dialog();
        Host.type(again, R.id.lg_pwd, "new0601");
        again.findViewById(R.id.lg_comit).performClick();
        waitDialog(LoginDialog.class, before);
    }

    /** A4: without WeChat installed the user is told so. */
    @Test
    public void wechatNotInstalled() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.lg_wx).performClick();
        // No proxy is installed in this test, so the click reaches the app's own SDK.
        assertEquals(app.getString(R.string.wx_null_login), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A4 + A7: the test plays the WeChat app (installed, takes the request, answers WXEntryActivity with
     * its code); token and user info (no unionid) come from the stub server; a WeChat user with no phone binds
     * one with an SMS code and is logged in; the next WeChat login goes straight in.
     */
    @Test
    public void wechatLoginBindsPhone() throws Exception {
        String phone = "13100000701";
        LoginActivity login = loginScreen();
        List<BaseReq> sent = new ArrayList<>();
        // The real SDK is returned so that the finally block can put it back.
        IWXAPI sdk = weChatApp(sent);
        try {
            login.findViewById(R.id.lg_wx).performClick();
            // The proxy recorded the auth request that the click sent; the request's scope must
            // ask for user info.
            SendAuth.Req req = (SendAuth.Req) sent.get(0);
            assertEquals("snsapi_userinfo", req.scope);
            // The reply is sent back with the request's own state and a code for the stub server
            // to exchange.
            Host.launch(WXEntryActivity.class, weChatReply(req.state, "c0701"));
            waitDialog(LoginDialog.class, null).findViewById(R.id.cs_comit).performClick();
            bindPhone(login, phone, "pw0701");
            Host.toast("绑定成功！");
            // started() peeks at the next activity started and does not consume it; here it must
            // be the main screen.
            Host.waitUntil(() -> started(MainActivity.class));
            assertTrue(BaseApplication.getApp().isLogin());
            assertEquals(phone, EMClient.getInstance().getCurrentUser());
            // Logging in with the bound phone and password returns the WeChat nickname, so the
            // account made by binding is the WeChat user's.
            JsonObject user = Steps.login(phone, "pw0701");
            assertEquals("微信用户0701", user.get("nickName").getAsString());

            // logged out, the same WeChat user now has a phone: straight in
            EMClient.getInstance().logout(true);
            LoginActivity next = loginScreen();
            // This call wraps the current proxy in another proxy and ignores the SDK it returns;
            // the finally block still restores the original SDK saved on the first call. Both
            // proxies add to the same list, so the second request is sent.get(1).
            weChatApp(sent);
            next.findViewById(R.id.lg_wx).performClick();
            Dialog before = Host.dialog();
            Host.launch(WXEntryActivity.class, weChatReply(((SendAuth.Req) sent.get(1)).state, "c0701"));
            waitDialog(LoginDialog.class, before).findViewById(R.id.cs_comit).performClick();
            Host.toast("登录成功！");
            assertEquals(phone, EMClient.getInstance().getCurrentUser());
        } finally {
            // Controler is a singleton, so leaving the proxy in place would carry it into later
            // tests.
            api().set(Controler.getInstance(), sdk);
        }
    }

    /** A8 + A9: the about page shows the version; its three items open the terms, privacy and rules pages. */
    @Test
    public void aboutAndPages() throws Exception {
        // An account is created and its login kept, so the main screen starts logged in and the
        // about page can be reached.
        Steps.keep(Steps.account("13100000801", "pw0801"), "pw0801");
        GuanYuActivity about = aboutScreen();
        String seen = Host.screen(about);
        assertTrue(seen, seen.contains("关于车频道") && seen.contains("v1.3.8"));
        // Item ids and page titles are paired by index.
        int[] items = {R.id.f4_item7, R.id.f4_item8, R.id.f4_item9};
        String[] titles = {"服务条款", "隐私政策", "社区规范"};
        for (int i = 0; i < 3; i++) {
            about.findViewById(items[i]).performClick();
            WebActivity web = Host.follow(about);
            assertTrue(Host.screen(web).contains(titles[i]));
            // The page's WebView is the first child of the wbody container; its last loaded URL
            // names the asset file shown.
            WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.wbody)).getChildAt(0);
            String url = shadowOf(view).getLastLoadedUrl();
            // Removing the asset-URL prefix gives the path of the same file in the assets, which
            // must contain the brand name followed by the title.
            try (InputStream page = app.getAssets().open(url.replace("file:///android_asset/", ""))) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("车频道" + titles[i]));
            }
        }
    }

    /** A10: log out → login screen, stored login cleared, IM out; a late 401 reply then changes nothing. */
    @Test
    public void logout() throws Exception {
        String phone = "13100001001";
        Steps.keep(Steps.account(phone, "pw1001"), "pw1001");
        GuanYuActivity about = aboutScreen();
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        about.findViewById(R.id.logout).performClick();
        LoginActivity login = Host.follow(about);
        assertTrue(about.isFinishing());
        assertFalse(BaseApplication.getApp().isLogin());
        assertEquals("", SpHelper.getToken(app));
        assertNull(SpHelper.getUser(app));
        assertNull(EMClient.getInstance().getCurrentUser());

        // a reply that comes after the logout with 401 (the login screen on top of the stack) changes nothing
        Dialog before = Host.dialog();
        // A one-element array, because the anonymous callback can only capture an effectively
        // final local.
        boolean[] done = {false};
        HttpRequestHelper.getMyMessageCount(login, new HttpRequestHelper.CallBack<MsgNumberResult>() {
            @Override
            public void back(MsgNumberResult data) {
            }

            @Override
            public void error(String msg) {
                done[0] = true;
            }
        });
        Host.waitUntil(() -> done[0]);
        // An identity comparison: the current dialog is still the same object, so the failed reply
        // opened nothing new.
        assertTrue(Host.dialog() == before);
    }

    /** A10 + A7: after a logout, a WeChat login that binds a phone closes the login screen once the main screen is up. */
    @Test
    public void wechatBindAfterLogoutClosesLogin() throws Exception {
        String phone = "13100001003";
        // A different account is kept only so that the app starts logged in and can reach logout;
        // phone 13100001003 is bound later through WeChat.
        Steps.keep(Steps.account("13100001002", "pw1002"), "pw1002");
        GuanYuActivity about = aboutScreen();
        about.findViewById(R.id.logout).performClick();
        LoginActivity login = Host.follow(about);
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI sdk = weChatApp(sent);
        try {
            login.findViewById(R.id.lg_wx).performClick();
            Host.launch(WXEntryActivity.class, weChatReply(((SendAuth.Req) sent.get(0)).state, "c1003"));
            waitDialog(LoginDialog.class, null).findViewById(R.id.cs_comit).performClick();
            // The test waits for the binding screen to start the main screen, and only then checks
            // the login screen.
            Host.follow(bindPhone(login, phone, "pw1003"), MainActivity.class);
            assertTrue(login.isFinishing());
        } finally {
            api().set(Controler.getInstance(), sdk);
        }
    }

    /** A11: cancel the account (confirm dialog) → logged out, and the account is gone from the server. */
    @Test
    public void cancelAccount() throws Exception {
        String phone = "13100001101";
        Steps.keep(Steps.account(phone, "pw1101"), "pw1101");
        GuanYuActivity about = aboutScreen();
        about.findViewById(R.id.f4_item11).performClick();
        // The current dialog must be the confirmation dialog opened by the cancel item.
        Dialog confirm = Host.dialog();
        assertTrue(confirm instanceof CancelDialog);
        confirm.findViewById(R.id.cs_comit).performClick();
        Host.waitUntil(() -> started(LoginActivity.class));
        assertFalse(BaseApplication.getApp().isLogin());
        assertEquals("", SpHelper.getToken(app));
        // After cancellation the server refuses the old credentials with the same message it gives
        // for a wrong password.
        assertEquals("账号或密码错误", Host.reply("login", null, "phone", phone, "password", "pw1101").get("msg").getAsString());
    }

    /** A12: the same account logs in on another device; the next request here (messages) warns; "重新登录" → login screen. */
    @Test
    public void loggedInElsewhere() throws Exception {
        String phone = "13100001201";
        Steps.keep(Steps.account(phone, "pw1201"), "pw1201");
        MainActivity main = Steps.main();
        main.findViewById(R.id.main_tab4).performClick();
        Host.waitUntil(() -> Host.screen(main).contains("用户1201"));
        // A fresh server login for the same account replaces the token this device holds.
        Steps.login(phone, "pw1201");
        main.findViewById(R.id.f4_item5).performClick();
        Activity messages = Host.follow(main);
        Host.waitUntil(() -> Host.dialog() instanceof AlertDialog && Host.dialog().isShowing());
        AlertDialog warning = (AlertDialog) Host.dialog();
        String seen = Host.text(warning.getWindow().getDecorView());
        assertTrue(seen, seen.contains("警告") && seen.contains("账户在其他设备登录，如非本人操作，请立即重置密码！"));
        // Earlier starts are cleared, so started() below only sees what the warning's button
        // starts.
        shadowOf(app).clearNextStartedActivities();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(() -> started(LoginActivity.class));
        // The login screen is followed from the messages screen, where the warning was shown.
        assertTrue(Host.follow(messages) instanceof LoginActivity);
        assertTrue(main.isFinishing() && messages.isFinishing());
        assertEquals("", SpHelper.getToken(app));
    }

    /** The main screen after a start as a guest; "我的" opens the login screen. */
    private LoginActivity loginScreen() {
        // An empty uid and token make the next start a guest start.
        SpHelper.setToken(app, "", "");
        MainActivity main = Steps.main();
        // As a guest, the "我的" tab starts the login screen instead of showing the user.
        main.findViewById(R.id.main_tab4).performClick();
        return Host.follow(main);
    }

    /** Started with the stored login: "我的" → "关于". */
    private GuanYuActivity aboutScreen() {
        MainActivity main = Steps.main();
        Steps.myTab(main);
        main.findViewById(R.id.f4_item12).performClick();
        return Host.follow(main);
    }

    /** The user leaves the screen: the system pauses, stops and destroys it. */
    private static void close(Activity activity) {
        activity.finish();
        // finish() only marks the activity as finishing; the lifecycle callbacks are called here
        // directly, in the order the system would use.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
    }

    /** The phone binding screen that the login screen opened: the phone, its SMS code and a password sent; the screen. */
    private static BindPhoneActivity bindPhone(LoginActivity login, String phone, String password) {
        BindPhoneActivity bind = Host.follow(login);
        Host.type(bind, R.id.bp_phone, phone);
        bind.findViewById(R.id.bp_getcode).performClick();
        // The bind screen's code is sent asynchronously, so the test waits for the server to
        // record it.
        Host.waitUntil(() -> Host.server().smsCode(phone) != null);
        Host.type(bind, R.id.bp_code, Host.server().smsCode(phone));
        Host.type(bind, R.id.bp_pwd, password);
        bind.findViewById(R.id.bp_comit).performClick();
        return bind;
    }

    /**
     * Waits until the current dialog has the given type, is not the `not` dialog and is showing,
     * then returns it; a null `not` accepts any such dialog.
     */
    private static Dialog waitDialog(Class<? extends Dialog> type, Dialog not) {
        Host.waitUntil(() -> type.isInstance(Host.dialog()) && Host.dialog() != not && Host.dialog().isShowing());
        return Host.dialog();
    }

    private boolean started(Class<? extends Activity> type) {
        // The next started intent is peeked, not taken, so later checks still see it; an intent
        // with no component counts as not started.
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
    }

    /** The app's field that holds its WeChat SDK. */
    private static Field api() throws NoSuchFieldException {
        // The field is private, so it is read and written by reflection; setAccessible is required
        // for both.
        Field api = Controler.class.getDeclaredField("api");
        api.setAccessible(true);
        return api;
    }

    /**
     * The WeChat app as the SDK sees it, put in front of the app's WeChat SDK: installed; a request sent to it is
     * kept. The SDK it stands in front of, to be put back.
     */
    private static IWXAPI weChatApp(List<BaseReq> sent) throws ReflectiveOperationException {
        IWXAPI sdk = (IWXAPI) api().get(Controler.getInstance());
        // Only two calls are answered by the proxy: isWXAppInstalled always returns true, and
        // sendReq records the request and returns add's result (true). Every other call goes to
        // the real SDK with the same arguments.
        api().set(Controler.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("isWXAppInstalled")) {
                return true;
            }
            if (m.getName().equals("sendReq")) {
                return sent.add((BaseReq) a[0]);
            }
            return m.invoke(sdk, a);
        }));
        return sdk;
    }

    /** The WeChat app's answer to a login request (user agreed), as it starts the app's WXEntryActivity. */
    private Intent weChatReply(String state, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the SDK's success code, meaning the user agreed.
        resp.errCode = 0;
        resp.code = code;
        resp.state = state;
        Bundle extras = new Bundle();
        // The response's fields are written into the extras the reply intent carries.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WxConfig.APP_ID;
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The same content, SDK version and package name appear both in the extras and as inputs
        // to the checksum extra, so they must stay identical.
        return new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
    }
}
