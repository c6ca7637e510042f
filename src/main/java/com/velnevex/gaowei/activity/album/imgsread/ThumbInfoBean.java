/*
 * Pairs an image id with the path of its thumbnail; the Gson annotations bind both fields to JSON
 * keys of the same names and include them when only exposed fields are serialized.
 */
package com.velnevex.gaowei.activity.album.imgsread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 存放缩略图和源图片id对象
 */
public class ThumbInfoBean implements Serializable {
    /**
     * 缩略图对应关联id
     */
    @SerializedName(value = "imageId")
    @Expose
    private String imageId;
    /**
     * 缩略图地址
     */
    @SerializedName(value = "thumbnails")
    @Expose
    private String thumbnails;

    /**
     * Both values are stored as given, with no null check.
     */
    public ThumbInfoBean(String imageId,String thumbnails){
        this.imageId=imageId;
        this.thumbnails=thumbnails;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
