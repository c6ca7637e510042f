/*
 * Sets the status bar on Lollipop and later by changing window flags, the decor's system UI bits
 * and the bar colour; older versions return without touching anything. setStatusBarColor clears
 * exactly the two layout bits that translucentStatusBar sets. Calling one after the other
 * therefore switches cleanly between a solid bar above the content and content drawn under the
 * bar, and whichever call ran last decides the look.
 */
package com.velnevex.gaowei.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与沉浸。Only window and decor flags are touched, so both work before and after
 * setContentView.
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * A solid status bar of the given colour, content laid out below it.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // With FLAG_TRANSLUCENT_STATUS set, the window ignores setStatusBarColor, so that flag is
        // cleared first. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes the window paint the bar
        // in the chosen colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Only these two bits are masked out, so any other system UI flags already on the decor
        // survive the call.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        window.setStatusBarColor(color);
    }

    /**
     * Content drawn under the status bar; with hideStatusBarBackground the bar is fully
     * transparent, otherwise a translucent scrim.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR keeps existing bits. LAYOUT_FULLSCREEN lets content extend under the bar, and
        // LAYOUT_STABLE keeps the insets from changing as the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(hideStatusBarBackground ? 0 : 0x33000000);
    }
}
