/*
 * Carries one page of comments or replies from getCommentByTopic and getReplyByComment. post
 * parses only @Expose fields, so a reply missing "data" leaves the list null.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.CommentBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Response whose "data" key is a JSON array; the server sends [] for an empty page.
 */
public class CommentResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private List<CommentBean> data;

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }
}
