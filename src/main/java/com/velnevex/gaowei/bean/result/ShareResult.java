/*
 * Returned by shareInfo and addInfo. post delivers it to back only for code 200, and a reply
 * without "data" leaves the string null.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response whose "data" key is a plain string: the share link (shareInfo) or the new info id
 * (addInfo).
 */
public class ShareResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
