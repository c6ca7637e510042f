package com.example.alproject;

import com.aliyun.svideo.base.http.HttpCallback;
import com.aliyun.svideo.base.http.MusicFileBean;

import java.util.List;

/**
 * Stand-in for the short-video module's music source, written from this app's calls
 * (base/BaseApplication supplies it; VideoEditorActivity asks it for the list when it opens).
 */
public interface MusicCallBack {
    void getMusicList(HttpCallback<List<MusicFileBean>> callback);
}
