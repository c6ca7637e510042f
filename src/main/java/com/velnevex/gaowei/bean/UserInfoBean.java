/*
 * Carries one user's profile as Gson reads it from a LoginResult or FansResult reply.
 * Home4fragment keeps the logged-in user's copy in BaseApplication and reads the picture,
 * nickname, introduction and the four counts from it. Only fields with @Expose are filled, because
 * HttpRequestHelper.post parses with a Gson that skips the rest. A new field therefore needs both
 * annotations.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user profile: the logged-in user (with token and password) or someone else's (fans, follows,
 * profile page). Counts are strings; hufenFlg is "1" when the caller follows this user.
 */
public class UserInfoBean extends BaseBean implements MultiItemEntity {
    @Expose
    @SerializedName("uid")
    private String uid;
    /**
     * Like every field here, this stays null when the reply leaves its key out.
     * HttpRequestHelper.fields takes the token it sends from SpHelper, not from this bean.
     */
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * Holds whatever the reply's "password" key carries. login and registerByPhone send the
     * password as a separate form field, not from here.
     */
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("nickName")
    private String nickName;
    @Expose
    @SerializedName("picUrl")
    private String picUrl;
    @Expose
    @SerializedName("sex")
    private String sex;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("province")
    private String province;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("introduce")
    private String introduce;
    @Expose
    @SerializedName("carType")
    private String carType;
    /**
     * The counts stay as the server's strings, and Home4fragment puts them into TextViews
     * unchanged. No number parsing happens, and a missing count shows as empty text.
     */
    @Expose
    @SerializedName("topicCount")
    private String topicCount;
    @Expose
    @SerializedName("focusCount")
    private String focusCount;
    @Expose
    @SerializedName("fansCount")
    private String fansCount;
    @Expose
    @SerializedName("likedCount")
    private String likedCount;
    @Expose
    @SerializedName("hufenFlg")
    private String hufenFlg;
    /**
     * getTaFans and getTaFocus take an offset string, and this field carries one for each listed
     * user.
     */
    @Expose
    @SerializedName("offset")
    private String offset;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public String getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(String focusCount) {
        this.focusCount = focusCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(String likedCount) {
        this.likedCount = likedCount;
    }

    public String getHufenFlg() {
        return hufenFlg;
    }

    public void setHufenFlg(String hufenFlg) {
        this.hufenFlg = hufenFlg;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * Always type 0, so every user row in a multi-type adapter uses the same layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
