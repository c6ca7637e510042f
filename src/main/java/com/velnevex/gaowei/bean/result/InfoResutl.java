/*
 * Shared by every feed request in HttpRequestHelper: both listInfo forms, listMyInfo,
 * listPersonalInfo, the listLF lists and queryByInfoID. Only @Expose fields are parsed by post.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.ListItemBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Paged feed response: "data" is the page, "total" the number of matching entries.
 */
public class InfoResutl extends BaseResult {
    @Expose
    @SerializedName("data")
    private List<ListItemBean> data;
    /**
     * Stays 0 when the reply has no "total" key.
     */
    @Expose
    @SerializedName("total")
    private int total;

    public List<ListItemBean> getData() {
        return data;
    }

    public void setData(List<ListItemBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
