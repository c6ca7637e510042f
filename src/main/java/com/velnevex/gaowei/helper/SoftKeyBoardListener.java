/*
 * Turns changes in an activity window's visible height into keyboard-shown and keyboard-hidden
 * callbacks. setListener builds an instance, which registers a global layout listener on the decor
 * view and keeps the callback. That layout listener keeps the baseline height, the shown flag and
 * the keyboard height between passes. A show is therefore reported only once until a hide follows,
 * and the reverse.
 */
package com.velnevex.gaowei.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, from changes of the window's visible height.
 * Each change is reported once; a hide by any means (back key included) is reported.
 */
public class SoftKeyBoardListener {
    /** a smaller change of the visible height is not a keyboard */
    private static final int MIN_KEYBOARD = 200;
    private final View rootView;
    /**
     * Zero means no layout has been measured yet; the first pass fills it.
     */
    private int visibleHeight;
    private boolean shown;
    private int keyboardHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout records the height without the keyboard.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Example: a baseline of 1920 and 1100 visible gives a delta of 820, which is over
                // 200, so a show of 820 is reported. If the height goes back to 1900, the delta of
                // 20 reports a hide.
                int delta = visibleHeight - height;
                if (!shown && delta > MIN_KEYBOARD) {
                    shown = true;
                    keyboardHeight = delta;
                    if (listener != null) {
                        listener.keyBoardShow(delta);
                    }
                } else if (shown && delta <= MIN_KEYBOARD) {
                    shown = false;
                    if (listener != null) {
                        // Passes the height stored at show time, because the current delta no
                        // longer measures the keyboard.
                        listener.keyBoardHide(keyboardHeight);
                    }
                }
                // A taller window (rotation, bars hidden) is the new baseline.
                if (delta < 0) {
                    // Without this, a taller window would give a negative delta forever and shrink
                    // the real keyboard's delta.
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance is held only by the view tree observer it registered with, so it lives
        // as long as that observer keeps it.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
