/*
 * Static helpers that play the device's side of the app's tests. One lazily started StubServer is
 * shared by every helper, and the gaowei.* system properties carry its address to the app. offline
 * and online move only the server property, while the server keeps running. Activities are built
 * through Robolectric from intents copied through a Parcel. waitUntil idles the main looper and
 * also gives real time to network threads; the waits, the view searches and settle all rest on it.
 * Media is a ContentProvider registered under the MediaStore authority. It serves rows from one
 * static list.
 */
package com.velnevex.gaowei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevex.gaowei.helper.HttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.StubServer;

/**
 * The host's part, as Android does it on a device: the stub server in place of the outside hosts, activities
 * created from the intents the app starts, the main looper run while the app waits for replies, the media
 * store; and what a user reads on and taps in the screens.
 */
public class Host {
    /**
     * Null until the first server() call, then shared by every helper in the process; it is never
     * stopped or reset.
     */
    private static StubServer server;

    /** Starts the stub server once and points the app's settings at it. */
    public static StubServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = StubServer.start(0);
            String base = server.base();
            System.setProperty("gaowei.server", base);
            // The OSS property gets the base without its last character, while the other
            // properties keep the full base.
            System.setProperty("gaowei.oss", base.substring(0, base.length() - 1));
            System.setProperty("gaowei.wx", base);
            System.setProperty("gaowei.ocr", base + "ocr_vehicle");
        }
        return server;
    }

    /** The app's server out of reach, as when the network drops: nothing listens at its address until {@link #online()}. */
    public static void offline() {
        server();
        // The socket is bound to a free port and closed at once, so nothing listens there and the
        // app's calls fail to connect. The stub server keeps running, and only the property
        // changes.
        try (ServerSocket nobody = new ServerSocket(0)) {
            System.setProperty("gaowei.server", "http://127.0.0.1:" + nobody.getLocalPort() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's server in reach again (also after each test). */
    public static void online() {
        if (server != null) {
            // Does nothing if server() was never called, since no address exists to restore then.
            System.setProperty("gaowei.server", server.base());
        }
    }

    /** A form POST to the stub server as the app's client sends it, with the user's token (none: null); the reply. */
    public static JsonObject reply(String route, JsonObject user, String... form) {
        try {
            // The token pair always comes first, with an empty value for a null user. A user
            // object without a token field makes get return null, and the call then throws.
            StringBuilder body = new StringBuilder("token=").append(user == null ? "" : user.get("token").getAsString());
            // form is read as name/value pairs, and only the values are URL-encoded. For example,
            // ("phone","138 1") gives token=…&phone=138+1. An odd length throws on the last name.
            for (int i = 0; i < form.length; i += 2) {
                body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server().base() + route).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status getInputStream throws IOException, which becomes an
            // AssertionError. The JSON "code" is a separate thing, checked only by post.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The same, failing unless the server answers with code 200. */
    public static JsonObject post(String route, JsonObject user, String... form) {
        JsonObject reply = reply(route, user, form);
        // This is the code field in the reply body, not the HTTP status; a body without it throws
        // here.
        if (reply.get("code").getAsInt() != 200) {
            throw new AssertionError(route + ": " + reply);
        }
        return reply;
    }

    /** Stores an object on the OSS stand-in (path from its bucket on), as an operator's upload does. */
    public static void put(String path, byte[] content) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server().base() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(content);
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError("PUT " + path + ": " + c.getResponseCode());
        }
    }

    /** The HTTP status of a GET of that URL. */
    public static int status(String url) throws IOException {
        // Only the status is read; the connection follows redirects by default.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible, so its first layout has run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Creates the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // Taking the intent off the shadow's queue means a second follow from the same activity
        // sees the start after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            // Only explicit intents work here, because the class comes from the component name; an
            // intent without a component throws.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return (T) launch(type, handOver(next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next intent from that activity that starts this type (others, such as permission requests, passed by), waited for. */
    public static Intent started(Activity from, Class<?> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        try {
            waitUntil(() -> {
                // Every polled intent is used up whether or not it matches, so skipped ones,
                // including those without a component, are dropped for good.
                for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError timedOut) {
            throw new AssertionError(type.getSimpleName() + " not started from " + from.getClass().getSimpleName());
        }
        return found[0];
    }

    /** Creates the activity of this type that {@code from} started next, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return launch(type, handOver(started(from, type)));
    }

    /** A configuration change, such as the screen turned: the activity recreated from its saved state, as the system does; the new one. */
    public static <T extends Activity> T recreate(T activity) {
        // Reads the private shadow field named controller by reflection. recreate returns the new
        // instance, and visible attaches its window.
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        return controller.recreate().visible().get();
    }

    /** Hands the finished child's result to the activity that started it, as the system does. */
    public static void result(Activity child, Activity parent) {
        // Precondition: the child must have called finish, or there is no result to deliver yet.
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " not finished");
        }
        // The child's starting intent tells which request this answers. The result intent goes
        // through handOver, so the parent never shares its objects.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), handOver(shadowOf(child).getResultIntent()));
        // A condition that is already true makes this one 50 ms idle of the main looper, which
        // lets onActivityResult's posted work run.
        waitUntil(() -> true);
    }

    /** The intent as the system hands it over: a copy through a Parcel, so the receiver's extras are its own objects. */
    public static Intent handOver(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Parcels come from a pool, so recycle runs in finally even when reading fails.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start before reading back what was just written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s of real time. */
    public static void waitUntil(BooleanSupplier done) {
        // The deadline is wall-clock time, but each pass moves the looper's clock by 50 ms. A
        // condition that already holds still costs one idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The real sleep gives network threads time to finish, because idling the looper
                // does not wait for them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no call to the app's server is on its way and every reply has been handed to the app. */
    public static void settle() {
        try {
            // Reads HttpHelper's private static retrofit field. If no client has been built yet,
            // nothing is in flight and the method returns at once.
            Field field = HttpHelper.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            if (retrofit != null) {
                // Requires the call factory to be an OkHttpClient; any other factory throws
                // ClassCastException.
                Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
                // Both conditions are needed: a call can finish on a worker thread while its
                // callback still waits in the main queue.
                waitUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until this is the latest toast. */
    public static void toast(String text) {
        // Compares the whole text; it times out if no toast has been shown.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Dialog dialog() {
        // Null when no dialog has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps an entry of the list dialog on top. */
    public static void choose(int which) {
        Dialog d = dialog();
        // Handles both the platform AlertDialog and the appcompat AlertDialog; any other dialog
        // type throws ClassCastException.
        AdapterView<?> list = d instanceof AlertDialog ? ((AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView();
        // The position is also passed as the row id, with no row view.
        list.performItemClick(null, which, which);
    }

    /** Types into the activity's text field with this id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        // Throws if no view has this id, or if that view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the user sees on the activity's screen. */
    public static String screen(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The text of each child of a group (chips, tabs), trimmed. */
    public static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Goes through text(View), so a child with several text views gives lines joined by
            // newlines; only the outer ends are trimmed.
            out.add(text(group.getChildAt(i)).trim());
        }
        return out;
    }

    /** The text a user sees in a view tree, one shown TextView a line. */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE hides its whole subtree, whether it
     * is INVISIBLE or GONE.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty text adds no line; every added line ends in a newline.
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first shown view whose text is exactly this (a label the user reads or taps); null when none. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An exact, case-sensitive match with no trimming, unlike texts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The first match in depth-first child order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The same on the activity's screen. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The innermost list row under root (a RecyclerView's item) that shows this text, scrolled into sight; waits for it. */
    public static View row(View root, String text) {
        View[] found = new View[1];
        // rowIn runs again on each pass, scrolling anew, so rows that arrive from a slow reply are
        // found once bound.
        waitUntil(() -> (found[0] = rowIn(root, text)) != null);
        return found[0];
    }

    /** The same on the activity's screen. */
    public static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    /**
     * The list's next page with the app's server out of reach: scrolled to its end until the footer offers
     * to retry (its text), then the server back in reach and the footer tapped; the row with this text that
     * the page brings.
     */
    public static View retried(View list, String retry, String text) {
        // Offline before scrolling, so the page load fails and the footer shows the retry text.
        // Online before the tap, so the retry reaches the server.
        offline();
        View footer = row(list, retry);
        online();
        footer.performClick();
        return row(list, text);
    }

    private static View rowIn(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            // The item count is read again on each pass, so rows appended during the scan, such as
            // a next page, are visited too. Each position is scrolled to and idled, so its holder
            // is bound before the lookup.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // The whole item is matched first. The search then goes into the item for a nested
                // list row with the text, and falls back to the item itself.
                if (holder != null && find(holder.itemView, text) != null) {
                    View inner = rowIn(holder.itemView, text);
                    return inner != null ? inner : holder.itemView;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowIn(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the pager's page (an empty view while its fragment has none). */
    public static View page(ViewPager pager, int i) {
        // Requires the adapter's items to be Fragments; instantiateItem gives back the page's
        // fragment, creating it when needed.
        View v = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
        // A fresh detached view stands in, so callers never get null before the fragment's view
        // exists.
        return v == null ? new View(pager.getContext()) : v;
    }

    /** A small picture file in a folder of the shared storage. */
    public static File image(String folder, String name, int color) throws IOException {
        // The folder sits under the app's external files directory. mkdirs fails quietly when the
        // folder already exists.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        dir.mkdirs();
        // The nanoTime suffix keeps files apart when the same name is used twice.
        File file = new File(dir, name + System.nanoTime() + ".jpg");
        // A 64×48 bitmap filled with one colour, saved as a JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The host's media store: these files as its image rows, and nothing else. */
    public static void media(File... files) {
        // The list is static and shared by every provider instance. Clearing it drops earlier
        // rows, and ids start again at 1.
        Media.rows.clear();
        for (File f : files) {
            Media.add(f, 0);
        }
        // A new provider is registered on each call; all instances read the same static list.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
    }

    /** The host's media store: images and videos (a duration above 0), found by type or by id; the camera's inserts. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds the id (Long), display name, path, date modified (the id as text), and
         * duration in ms (Long), in the cursor's column order.
         */
        public static final List<Object[]> rows = new ArrayList<>();

        public static void add(File f, long durationMs) {
            // The id is the list size plus one, taken before the add. For example, the third file
            // gets id 3 and date "3", so later files sort as newer.
            rows.add(new Object[]{rows.size() + 1L, f.getName(), f.getAbsolutePath(), String.valueOf(rows.size() + 1), durationMs});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The kind comes from the path: a path with /video/ asks for videos, and any other
            // path asks for images.
            boolean video = uri.getPath().contains("/video/");
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION});
            // Thumbnail queries always get an empty cursor.
            if (uri.getPath().contains("thumbnails")) {
                return c;
            }
            // A digits-only last segment selects a single row by id, whatever its kind. For
            // example, .../images/media/2 gives row 2. Otherwise rows are filtered by kind, and a
            // duration above 0 means video.
            boolean one = uri.getLastPathSegment().matches("\\d+");
            for (Object[] r : rows) {
                if (one ? r[0].equals(Long.parseLong(uri.getLastPathSegment())) : ((Long) r[4] > 0) == video) {
                    c.addRow(r);
                }
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // An inserted row has an empty name, its DATA path, date "0" and duration 0, so it
            // counts as an image. With 2 rows, the new id is 3 and the returned URI ends in /3.
            rows.add(new Object[]{rows.size() + 1L, "", values.getAsString(MediaStore.MediaColumns.DATA), "0", 0L});
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Draws a window's view tree to a PNG file (needs native graphics). */
    public static void picture(View root, File file) throws Exception {
        // At least 1×1, because Bitmap rejects zero sizes; a view not yet laid out gives a 1×1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
