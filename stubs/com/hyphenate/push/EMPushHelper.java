package com.hyphenate.push;

/**
 * Stand-in for the IM SDK's push helper, written from this app's calls (base/BaseApplication).
 * There is no push service here: the listener is kept and never called.
 */
public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();
    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
