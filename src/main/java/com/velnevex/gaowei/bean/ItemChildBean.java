/*
 * Gson model for one info item, the record the question detail screen works on. That screen
 * receives it as a Serializable intent extra, reads realtimeinfoid, consumerid, pic_url, username,
 * timeShow, content and coverurl to build its header, flips follow, and sends the object back in
 * its result. Counts such as commentnum, viewCount and giveup arrive as strings and need parsing
 * before any arithmetic. getItemType always returns 0.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One info ("realtimeinfo"). demo1 is the address, demo4 the comma-joined categories; maincover
 * and coverurl are comma lists; isGiveup, isStoreup and follow are "0"/"1" for the caller.
 */
public class ItemChildBean extends BaseBean implements MultiItemEntity {
    /**
     * The key used to ask for this question's answers, and the value passed to callTongji when the
     * detail screen opens.
     */
    @Expose
    @SerializedName("realtimeinfoid")
    private String realtimeinfoid;
    /**
     * The author: followed or unfollowed from the detail screen, opened by the avatar click, and
     * handed to the answer adapter.
     */
    @Expose
    @SerializedName("consumerid")
    private String consumerid;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("pic_url")
    private String pic_url;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("maincover")
    private String maincover;
    /**
     * Split on commas by the detail screen into one grid cell per entry; an empty value hides the
     * grid.
     */
    @Expose
    @SerializedName("coverurl")
    private String coverurl;
    /**
     * Text, not a number: parse it before adding to it, e.g. "12" + 1 as strings gives "121".
     */
    @Expose
    @SerializedName("commentnum")
    private String commentnum;
    @Expose
    @SerializedName("viewCount")
    private String viewCount;
    @Expose
    @SerializedName("giveup")
    private String giveup;
    @Expose
    @SerializedName("isGiveup")
    private String isGiveup;
    @Expose
    @SerializedName("isStoreup")
    private String isStoreup;
    /**
     * The detail screen changes this in place to "1" or "0" at each follow tap and treats an empty
     * value like "0".
     */
    @Expose
    @SerializedName("follow")
    private String follow;
    @Expose
    @SerializedName("state")
    private String state;
    /**
     * Shown unchanged as the time in the detail header; createtime is a separate field that header
     * does not read.
     */
    @Expose
    @SerializedName("timeShow")
    private String timeShow;
    @Expose
    @SerializedName("createtime")
    private String createtime;
    @Expose
    @SerializedName("demo1")
    private String demo1;
    @Expose
    @SerializedName("demo4")
    private String demo4;
    @Expose
    @SerializedName("bestanswerid")
    private String bestanswerid;
    @Expose
    @SerializedName("ownercar")
    private String ownercar;
    @Expose
    @SerializedName("comment")
    private String comment;

    public String getRealtimeinfoid() {
        return realtimeinfoid;
    }

    public void setRealtimeinfoid(String realtimeinfoid) {
        this.realtimeinfoid = realtimeinfoid;
    }

    public String getConsumerid() {
        return consumerid;
    }

    public void setConsumerid(String consumerid) {
        this.consumerid = consumerid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMaincover() {
        return maincover;
    }

    public void setMaincover(String maincover) {
        this.maincover = maincover;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getGiveup() {
        return giveup;
    }

    public void setGiveup(String giveup) {
        this.giveup = giveup;
    }

    public String getIsGiveup() {
        return isGiveup;
    }

    public void setIsGiveup(String isGiveup) {
        this.isGiveup = isGiveup;
    }

    public String getIsStoreup() {
        return isStoreup;
    }

    public void setIsStoreup(String isStoreup) {
        this.isStoreup = isStoreup;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDemo1() {
        return demo1;
    }

    public void setDemo1(String demo1) {
        this.demo1 = demo1;
    }

    public String getDemo4() {
        return demo4;
    }

    public void setDemo4(String demo4) {
        this.demo4 = demo4;
    }

    public String getBestanswerid() {
        return bestanswerid;
    }

    public void setBestanswerid(String bestanswerid) {
        this.bestanswerid = bestanswerid;
    }

    public String getOwnercar() {
        return ownercar;
    }

    public void setOwnercar(String ownercar) {
        this.ownercar = ownercar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Every item reports type 0, so a multi-type adapter gives all of them one layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
