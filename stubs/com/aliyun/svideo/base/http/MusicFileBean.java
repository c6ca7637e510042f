/*
 * Immutable pair of a music entry's name and url, fixed by the constructor.
 */
package com.aliyun.svideo.base.http;

/**
 * Stand-in for the short-video module's music entry, written from this app's calls
 * (base/BaseApplication builds it as (music name, "", playable url or "", "")). The two
 * arguments the app leaves empty are not kept.
 */
public class MusicFileBean {
    public final String name;
    public final String url;

    public MusicFileBean(String name, String unused1, String url, String unused2) {
        this.name = name;
        this.url = url;
    }
}
