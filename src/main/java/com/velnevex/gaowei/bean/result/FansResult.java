/*
 * Carries one page of users from getTaFans or getTaFocus. Each entry brings its own offset string,
 * the kind both requests take, and a missing "data" key leaves the list null.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Response whose "data" key is a JSON array; the server sends [] for an empty page.
 */
public class FansResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private List<UserInfoBean> data;

    public List<UserInfoBean> getData() {
        return data;
    }

    public void setData(List<UserInfoBean> data) {
        this.data = data;
    }
}
