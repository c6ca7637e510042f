/*
 * Gson response wrapper carrying one MsgNumberBean from the JSON key data beside the BaseResult
 * fields; a missing key leaves it null.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.MsgNumberBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgNumberResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private MsgNumberBean data;

    public MsgNumberBean getData() {
        return data;
    }

    public void setData(MsgNumberBean data) {
        this.data = data;
    }
}
