/*
 * Shows short toasts through one Toast kept in a static field and reused, so a new message
 * replaces the text of the one on screen instead of queueing behind it. showToast accepts calls
 * from any thread and hands the work to show on the main thread through HANDLER. Clearing the
 * field with onBackPressed makes the next message build a fresh Toast.
 */
package com.velnevex.gaowei.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司：一个Toast反复使用，任意线程可调用
 */
public final class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Toast toast;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * Shows a short toast. Off the main thread it is posted to the main looper. Null or empty text
     * shows nothing.
     */
    public static void showToast(Context context, final String text) {
        if (context == null || StringCheck.isEmptyString(text)) {
            return;
        }
        // The application context outlives activities, so the static Toast holds no activity. The
        // fallback covers a context whose getApplicationContext returns null.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Posting to the main looper means show, and with it every create or change of the toast
        // field made here, runs only on the main thread. That is why the field needs no lock.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(app, text);
                }
            });
            return;
        }
        show(app, text);
    }

    private static void show(Context app, String text) {
        // The first call, or the first after onBackPressed, creates the Toast. Later calls only
        // swap the text and duration and show it again.
        if (toast == null) {
            toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Called in every activity's onDestroy: drops the kept Toast only. A toast already on screen is
     * not cancelled, so a message shown just before finish() stays visible.
     */
    public static void onBackPressed() {
        toast = null;
    }
}
