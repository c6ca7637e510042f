/*
 * Small static helpers used across the app: a logger that writes only in debug builds, a comma
 * joiner for string lists, an HTML-to-plain-text converter for previews and a launcher for the
 * dial screen. The only state is the constant log tag.
 */
package com.velnevex.gaowei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import com.velnevex.gaowei.BuildConfig;

import java.util.List;

/**
 * 系统工具：调试输出、列表拼接、HTML转文本、拨打电话
 */
public final class Sys {
    private static final String TAG = "gaowei";

    private Sys() {
    }

    /**
     * Debug log, written only in debug builds. Safe from any thread.
     */
    public static void out(String msg) {
        if (BuildConfig.DEBUG) {
            // Concatenating with "" turns a null msg into the text "null", so Log always receives
            // a message string.
            Log.d(TAG, "" + msg);
        }
    }

    /**
     * Joins the items with "," in order, with nothing trimmed or added; null or empty gives "".
     */
    public static String list2String(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // [a, b, c] gives "a,b,c". A null element becomes "null" through append, and commas inside
        // items are not escaped.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Plain text of rich-text HTML for list previews: scripts and styles dropped, tags stripped,
     * entities decoded. Never null.
     */
    public static String getHTMLStr(String html) {
        if (html == null) {
            return "";
        }
        // (?is) makes the match case-insensitive and lets . cross newlines. The lazy .*? together
        // with the backreference \1 ends at the first matching closing tag, so
        // "<script>x</script>text" leaves "text".
        String s = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
        // Images become U+FFFC and &nbsp; U+00A0 in the result: drop the first, make the second a space.
        return Html.fromHtml(s).toString().replace("\uFFFC", "").replace('\u00A0', ' ');
    }

    /**
     * Opens the dialer with the number filled in; needs no permission.
     */
    public static void callPhone(Context context, String phone) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
