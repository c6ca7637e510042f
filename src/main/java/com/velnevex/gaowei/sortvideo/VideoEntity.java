/*
 * One page's data: the cover, the video key and the size are fixed by the constructor, and the
 * post is attached later with setInfo. Of the fixed fields, only the video key has a getter in
 * this class.
 */
package com.velnevex.gaowei.sortvideo;

import com.velnevex.gaowei.bean.ItemChildBean;

/**
 * One page of the short-video player: the video's key, its cover and size, and the post it
 * belongs to.
 */
public class VideoEntity {
    private final String coverUrl;
    private final String videoUrl;
    private final int width;
    private final int height;
    /**
     * Null until setInfo is called.
     */
    private ItemChildBean info;

    public VideoEntity(String coverUrl, String videoUrl, int width, int height) {
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * The video's storage key, signed into a URL before playing.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public ItemChildBean getInfo() {
        return info;
    }

    public void setInfo(ItemChildBean info) {
        this.info = info;
    }
}
