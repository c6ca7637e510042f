/*
 * Gson response wrapper that adds one HotWordBean, read from the JSON key data, to the common
 * BaseResult fields; it stays null when that key is absent.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.HotWordBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private HotWordBean data;

    public HotWordBean getData() {
        return data;
    }

    public void setData(HotWordBean data) {
        this.data = data;
    }
}
