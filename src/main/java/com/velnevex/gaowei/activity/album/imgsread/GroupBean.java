/*
 * Holds one entry of the album's folder list: its title, the number of items, the path of the
 * image used as its cover, a modified value, and whether the row stands for all items rather than
 * one folder. It has only getters and setters, so nothing here keeps count in step with the items.
 */
package com.velnevex.gaowei.activity.album.imgsread;

/**
 * 相册中的一个文件夹（或“全部”）
 */
public class GroupBean {
    private String title;
    private int count;
    private String firstImgPath;
    /** null for the "all" row */
    private String modified;
    private boolean all;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
