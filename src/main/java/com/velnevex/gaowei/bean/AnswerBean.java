/*
 * Gson model for one row of the answer list that the question detail screen pages in. Every field
 * carries @Expose and a @SerializedName equal to its own name, so a Gson set to skip fields
 * without @Expose still reads all of them. All values except best arrive as strings.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer to a question. state "1" marks the chosen best answer; best tells whether the caller
 * may choose it.
 */
public class AnswerBean extends BaseBean implements MultiItemEntity {
    @Expose
    @SerializedName("qanswerid")
    private String qanswerid;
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
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("coverurl")
    private String coverurl;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("follow")
    private String follow;
    /**
     * A JSON boolean, unlike state and follow, which are text; Gson fills the field directly, so
     * the getter being named getBest rather than isBest does not affect parsing.
     */
    @Expose
    @SerializedName("best")
    private boolean best;

    public String getQanswerid() {
        return qanswerid;
    }

    public void setQanswerid(String qanswerid) {
        this.qanswerid = qanswerid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public boolean getBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    /**
     * Every answer reports type 0, so a multi-type adapter puts all answers in one view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
