package com.example.alproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;

/**
 * Stand-in for the short-video recorder/editor module (a camera recorder and video editor cannot
 * be had here), written from this app's calls (base/BaseApplication, activity/SendLitVideoActivity,
 * activity/album/ImageSelectViewActivty). Recording has no camera: the user picks a video in the
 * app's own album screen, which hands it to startEditor; the editor stand-in (VideoEditorActivity)
 * makes a cover from the video and reports both files to the registered CallBack.
 */
public class AlControlHelper {
    static CallBack callBack;
    static MusicCallBack musicCallBack;

    /** Nothing to set up: the stand-in has no licence and no native code. */
    public static void init(Context context, String name, String packageName, String version, int versionCode) {
    }

    public static void setMusicCallBack(MusicCallBack back) {
        musicCallBack = back;
    }

    /** One slot: the last registered callback gets the result. */
    public static void setCallBack(CallBack back) {
        callBack = back;
    }

    /** No camera: opens the app's video picker in edit mode, which leads to startEditor. */
    public static void startRecord(Activity activity, int count, boolean flag) {
        ImageSelectViewActivty.start2SelectOneVideoNoSelectEdit(activity);
    }

    /**
     * Opens the editor stand-in for the video. Started for request code 900: it finishes with
     * result code 900, on which the album screen closes itself.
     */
    public static void startEditor(Activity activity, String path, int duration) {
        Intent intent = new Intent(activity, VideoEditorActivity.class);
        intent.putExtra(VideoEditorActivity.EXTRA_PATH, path);
        intent.putExtra(VideoEditorActivity.EXTRA_DURATION, duration);
        activity.startActivityForResult(intent, 900);
    }
}
