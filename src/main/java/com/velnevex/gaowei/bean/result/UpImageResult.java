/*
 * Gson response wrapper carrying one ImgBean from the JSON key data beside the BaseResult fields;
 * it is null when the key is absent.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.ImgBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpImageResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private ImgBean data;

    public ImgBean getData() {
        return data;
    }

    public void setData(ImgBean data) {
        this.data = data;
    }
}
