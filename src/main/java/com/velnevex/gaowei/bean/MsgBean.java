/*
 * Holds one entry of the message list as Gson fills it from a getMyMessageList reply. Every field
 * is a string under its own JSON key. Each field carries @Expose because HttpRequestHelper.post
 * parses with a Gson that skips unannotated fields. The class implements MultiItemEntity so that a
 * multi-type list adapter can show it.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification: objectKey is the related info id, readFlg "0" unread / "1" read, offset the
 * paging cursor.
 */
public class MsgBean extends BaseBean implements MultiItemEntity {
    @Expose
    @SerializedName("messageId")
    private String messageId;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("objectKey")
    private String objectKey;
    @Expose
    @SerializedName("readFlg")
    private String readFlg;
    @Expose
    @SerializedName("offset")
    private String offset;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getReadFlg() {
        return readFlg;
    }

    public void setReadFlg(String readFlg) {
        this.readFlg = readFlg;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * Every message reports view type 0, so an adapter treats all entries as one layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
