/*
 * Plain holder for one picture or video found in the album. The five-argument constructor fills
 * id, name, path, modified and thumbnails, while duration and video keep 0 and false until their
 * setters run; id has no setter, so an object made with the empty constructor keeps a null id.
 */
package com.velnevex.gaowei.activity.album.imgsread;

/**
 * 相册中的一项：图片或视频
 */
public class ImageInfoBean {
    /** MediaStore id, the key to its thumbnail */
    private String id;
    private String fileName;
    private String filePath;
    /** date modified, compared as text */
    private String modified;
    private String thumbnails;
    /** milliseconds, videos only */
    private int duration;
    /**
     * Starts false, so an item counts as a picture unless setVideo(true) is called.
     */
    private boolean video;

    public ImageInfoBean() {
    }

    public ImageInfoBean(String id, String fileName, String filePath, String modified, String thumbnails) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.modified = modified;
        this.thumbnails = thumbnails;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
