package com.hyphenate.util;

import android.util.Log;

/**
 * Stand-in for the IM SDK's logger, written from this app's calls (base/BaseApplication).
 */
public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
