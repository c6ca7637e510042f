/*
 * Gson model for an entry in a comment thread. replyList nests further CommentBean objects, so a
 * comment and the replies shown under it share one type. replyCount arrives as text and must be
 * parsed before it is used as a number. getItemType always returns 0, so a multi-type adapter sees
 * every entry as the same kind.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A comment or a reply. createDate (ms) is also the paging cursor; top is local only.
 */
public class CommentBean extends BaseBean implements MultiItemEntity {
    @Expose
    @SerializedName("commentId")
    private String commentId;
    @Expose
    @SerializedName("commentReplyId")
    private String commentReplyId;
    @Expose
    @SerializedName("topicId")
    private String topicId;
    @Expose
    @SerializedName("content")
    private String content;
    /**
     * Kept as a string; to compare two dates or pass one on as a cursor value, parse it to a long
     * first, since text order and number order differ when lengths differ, e.g. "999" sorts after
     * "1000".
     */
    @Expose
    @SerializedName("createDate")
    private String createDate;
    @Expose
    @SerializedName("fromUid")
    private String fromUid;
    @Expose
    @SerializedName("fromNickName")
    private String fromNickName;
    @Expose
    @SerializedName("fromPicUrl")
    private String fromPicUrl;
    @Expose
    @SerializedName("quote")
    private String quote;
    @Expose
    @SerializedName("replyCount")
    private String replyCount;
    /**
     * Null when the JSON has no replyList, since Gson then leaves the field unset.
     */
    @Expose
    @SerializedName("replyList")
    private List<CommentBean> replyList;
    private boolean top;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentReplyId() {
        return commentReplyId;
    }

    public void setCommentReplyId(String commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromPicUrl() {
        return fromPicUrl;
    }

    public void setFromPicUrl(String fromPicUrl) {
        this.fromPicUrl = fromPicUrl;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public List<CommentBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentBean> replyList) {
        this.replyList = replyList;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
