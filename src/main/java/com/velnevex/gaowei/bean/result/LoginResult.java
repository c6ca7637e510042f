/*
 * Returned by login, registerByWeixin, bindByPhone, resetPasswordByPhone and getUserInfoByUid.
 * Home4fragment stores getData() as the app's current user after getUserInfoByUid succeeds.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response whose "data" key is one object, not a list; null when absent.
 */
public class LoginResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
