package com.hyphenate.easeui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Stand-in for the IM UI kit's entry, written from this app's calls (base/BaseApplication).
 */
public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    public static EaseUI getInstance() {
        return instance;
    }

    /** True in the app's own process (named after the package); true too when it is not listed. */
    public boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
