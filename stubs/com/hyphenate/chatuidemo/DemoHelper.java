package com.hyphenate.chatuidemo;

import android.content.Context;

/**
 * Stand-in for the IM demo module's helper, written from this app's calls (base/BaseApplication,
 * helper/LoginHelper). The stand-in IM client needs no set-up and keeps no profiles on the device:
 * the app caches its users itself (BaseApplication.setImUser2Local).
 */
public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    /**
     * Empty body: the IM demo's helper starts the IM SDK and its UI kit here.
     */
    public void init(Context context) {
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public static class UserProfileManager {
        public void asyncGetCurrentUserInfo() {
        }
    }
}
