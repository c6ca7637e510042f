/*
 * Gson response wrapper carrying one OssBean from the JSON key data beside the BaseResult fields;
 * it is null when the key is absent.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.OssBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OssResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private OssBean data;

    public OssBean getData() {
        return data;
    }

    public void setData(OssBean data) {
        this.data = data;
    }
}
