/*
 * Hides the soft keyboard when the user touches outside the focused text field. isShouldHideInput
 * uses isTouchView's screen-coordinate hit test to decide whether a touch lies outside a focused
 * EditText, and hideSoftInput then closes the keyboard for a window token. showSoftInput does the
 * reverse: it focuses a view and asks for the keyboard.
 */
package com.velnevex.gaowei.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public final class SoftInputMethodUtil {

    private SoftInputMethodUtil() {
    }

    /**
     * True when the touch falls inside the view's on-screen bounds. A null or hidden view is never
     * touched.
     */
    public static boolean isTouchView(View view, MotionEvent ev) {
        if (view == null || ev == null || !view.isShown()) {
            return false;
        }
        int[] l = new int[2];
        // The view's location and the event's raw coordinates are both in screen space, so the
        // test works whatever parent holds the view. A view at (100, 200) sized 300×50 is hit for
        // x in [100, 400) and y in [200, 250); the right and bottom edges count as outside.
        view.getLocationOnScreen(l);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= l[0] && x < l[0] + view.getWidth() && y >= l[1] && y < l[1] + view.getHeight();
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside it.
     */
    public static boolean isShouldHideInput(View focused, MotionEvent ev) {
        // instanceof is false for null, so a touch with no focused view never hides the keyboard.
        if (!(focused instanceof EditText)) {
            return false;
        }
        return !isTouchView(focused, ev);
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus is requested first because the input method manager only shows the keyboard for
        // the focused view. SHOW_IMPLICIT lets a later HIDE_NOT_ALWAYS close the keyboard again.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
