/*
 * Gson-mapped message counters holding the unread and new message counts and the newest message
 * content.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgNumberBean extends BaseBean {
   /* {"unreadMessageCount":0,"newMessageCount":0,"newMessageContent":""}*/

    @Expose
    @SerializedName("unreadMessageCount")
    private String unreadMessageCount;
    @Expose
    @SerializedName("newMessageCount")
    private String newMessageCount;
    @Expose
    @SerializedName("newMessageContent")
    private String newMessageContent;

    /**
     * The counts are Strings; Gson turns a JSON number into its text, so callers must parse them
     * before doing arithmetic.
     */
    public String getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(String unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(String newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public String getNewMessageContent() {
        return newMessageContent;
    }

    public void setNewMessageContent(String newMessageContent) {
        this.newMessageContent = newMessageContent;
    }
}
