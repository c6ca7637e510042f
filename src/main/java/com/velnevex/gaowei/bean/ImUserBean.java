/*
 * Chat profile holder with an id, a nickname and an avatar address, filled either by Gson from the
 * uid, nickName and picUrl keys or directly by the three-argument constructor.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Chat profile cached per IM id (the phone number).
 */
public class ImUserBean extends BaseBean {
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("nickName")
    private String nickName;
    @Expose
    @SerializedName("picUrl")
    private String picUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public ImUserBean() {
    }

    /**
     * Takes uid, nickName and picUrl in that order; swapping the last two leaves a nickname where
     * the avatar address should be.
     */
    public ImUserBean(String uid, String nickName, String picUrl) {
        this.uid = uid;
        this.nickName = nickName;
        this.picUrl = picUrl;
    }
}
