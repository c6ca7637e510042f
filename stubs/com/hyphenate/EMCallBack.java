package com.hyphenate;

/**
 * Stand-in for the IM SDK's login callback (the IM SDK cannot run here), written from this app's
 * calls (helper/LoginHelper). EMClient calls onSuccess or onError once, on the main thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
