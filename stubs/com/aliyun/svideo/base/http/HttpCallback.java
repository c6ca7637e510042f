/*
 * Callback that delivers a typed result through one success method, with no failure path declared.
 */
package com.aliyun.svideo.base.http;

/**
 * Stand-in for the short-video module's result callback, written from this app's calls
 * (base/BaseApplication answers the music list through it).
 */
public interface HttpCallback<T> {
    void onSuccess(T result);
}
