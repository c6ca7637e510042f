/*
 * Gson response wrapper that adds a list of ItemChildBean from the JSON key data to the BaseResult
 * fields; the list is null, not empty, when the key is missing.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LitVideoResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private List<ItemChildBean> data;

    public List<ItemChildBean> getData() {
        return data;
    }

    public void setData(List<ItemChildBean> data) {
        this.data = data;
    }
}
