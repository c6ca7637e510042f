package com.example.alproject;

/**
 * Stand-in for the short-video module's result callback, written from this app's calls
 * (activity/SendLitVideoActivity). The stand-in reports through videedit_callback only.
 */
public interface CallBack {
    void videotake_callback(String videopath);

    void videedit_callback(String videopath, String coverpath);

    void pictake_callback(String path);
}
