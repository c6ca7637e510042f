/*
 * Shared test steps built on Host. Server-side accounts are made by form posts: register asks for
 * a code and reads it back from the stub server before registering. keep writes the login into
 * SpHelper as the app would. start marks the terms as accepted, grants permissions and launches
 * IndexActivity. main then follows it to MainActivity. The screen helpers tap tabs, tiles, picker
 * rows and chips, and use Host.waitUntil for each part that appears after posted work.
 */
package com.velnevex.gaowei;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.helper.SpHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The steps the tests share on the app's side: accounts on the stub server and a kept login, the start from
 * the launcher up to the main screen, and the screens' common parts (the "my" tab, the publish tiles, the city
 * picker, the category chips).
 */
public class Steps {
    /**
     * The start value is derived from the clock in microseconds, kept below 90,000,000, so
     * different runs rarely reuse numbers. It is shared and grows with each phone call.
     */
    private static long serial = System.nanoTime() / 1000 % 90000000L;

    /** A phone number of that three-digit range, new on each call. */
    public static String phone(String range) {
        // For example, range "138" with serial 1234 gives "13800001234". The modulo keeps the
        // padded part to eight digits.
        return range + String.format("%08d", serial++ % 100000000L);
    }

    /** Registers the phone on the stub server, as the register screen does. */
    public static void register(String phone, String password) {
        Host.post("getCodeRegist", null, "phone", phone);
        // The code is read from the server after getCodeRegist, so the two posts must stay in this
        // order.
        Host.post("registerByPhone", null, "phone", phone, "password", password, "code", Host.server().smsCode(phone),
                "province", "北京市", "city", "北京市");
    }

    /** Logs the phone in (a new token): the user as the server sends it. */
    public static JsonObject login(String phone, String password) {
        return Host.post("login", null, "phone", phone, "password", password).getAsJsonObject("data");
    }

    /** A new account, logged in. */
    public static JsonObject account(String phone, String password) {
        register(phone, password);
        return login(phone, password);
    }

    /** Keeps the login as the login screen stores it; the user. */
    public static UserInfoBean keep(JsonObject user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // Only fields marked @Expose are mapped from the server's user object.
        UserInfoBean bean = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(user, UserInfoBean.class);
        SpHelper.setToken(app, bean.getToken(), bean.getUid());
        SpHelper.setUser(app, bean);
        SpHelper.setNamePwd(app, bean.getPhone(), password);
        return bean;
    }

    /** A new item by this user (more: other form fields, or these again to override them); its realtimeinfoid. */
    public static String add(JsonObject user, String sort, String title, String content, String maincover, String classify,
                             String... more) {
        // coverurl repeats maincover, and the address is sent empty. The extra pairs are appended
        // after these defaults.
        String[] pairs = {"sort", sort, "title", title, "content", content, "maincover", maincover,
                "coverurl", maincover, "address", "", "classify", classify};
        String[] all = Arrays.copyOf(pairs, pairs.length + more.length);
        System.arraycopy(more, 0, all, pairs.length, more.length);
        return Host.post("addInfo", user, all).get("data").getAsString();
    }

    /** The app from the launcher intent, as the system starts it. */
    public static IndexActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops starts queued by earlier launches, so later waits and follows see only this
        // launch's intents.
        shadowOf(app).clearNextStartedActivities();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, IndexActivity.class.getName());
        return Host.launch(IndexActivity.class, launcher);
    }

    /** The app as on a later start (terms accepted, storage and location granted), until it opens its next screen. */
    public static IndexActivity start() {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        // Marks the first launch as done, so the terms dialog that AppStart accepts by hand is not
        // needed.
        SpHelper.setIndex(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        IndexActivity index = launch();
        // peek leaves the intent queued, so main and follow can still take it.
        Host.waitUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
        return index;
    }

    /** The same, up to the main screen. */
    public static MainActivity main() {
        // started skips other intents, such as permission requests, until MainActivity.
        return Host.follow(start(), MainActivity.class);
    }

    /** The "my" tab of the main screen. */
    public static void myTab(MainActivity main) {
        main.findViewById(R.id.main_tab4).performClick();
        // The tab's content view appears only after posted work, so the check waits for one of its
        // items.
        Host.waitUntil(() -> main.findViewById(R.id.f4_item1) != null);
    }

    /** The publish tab of the main screen, and the screen its tile opens. */
    public static <T extends Activity> T publish(MainActivity main, int tile) {
        main.findViewById(R.id.main_tab2).performClick();
        // The tile must be both found and shown, because a tab's view can exist while it is
        // hidden.
        Host.waitUntil(() -> main.findViewById(tile) != null && main.findViewById(tile).isShown());
        main.findViewById(tile).performClick();
        return Host.follow(main);
    }

    /** Taps these rows in turn in the city picker (a province, then its city), each by its whole text. */
    public static void city(String... rows) {
        Host.waitUntil(() -> Host.dialog() instanceof CitySelectDialog);
        ListView list = Host.dialog().findViewById(R.id.cs_list);
        for (String text : rows) {
            View[] row = new View[1];
            Host.waitUntil(() -> {
                // getView with a null convertView builds a fresh view for each row, only to match
                // its text. The loop stops at the first match.
                for (int i = 0; i < list.getAdapter().getCount() && row[0] == null; i++) {
                    View v = list.getAdapter().getView(i, null, list);
                    row[0] = Host.find(v, text) != null ? v : null;
                }
                return row[0] != null;
            });
            row[0].performClick();
        }
    }

    /** Opens the category panel with the title button and taps the named chips. */
    public static void categories(Activity activity, String... names) {
        ViewGroup flow = activity.findViewById(R.id.sc_flow);
        // Waits until the chips exist before opening the panel.
        Host.waitUntil(() -> flow.getChildCount() > 0);
        activity.findViewById(R.id.title_right).performClick();
        for (String name : names) {
            for (int i = 0; i < flow.getChildCount(); i++) {
                // The match is exact after trimming, and every chip with that name is tapped, in
                // the order the names are given.
                if (Host.text(flow.getChildAt(i)).trim().equals(name)) {
                    flow.getChildAt(i).performClick();
                }
            }
        }
    }
}
