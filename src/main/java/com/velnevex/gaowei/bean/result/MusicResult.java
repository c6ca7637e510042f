/*
 * Holds the list that HttpRequestHelper.musicList returns. post fills data only through its
 * @Expose annotation, and a reply without "data" leaves it null.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.MusicBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Response whose "data" key is a JSON array; the server sends [] for an empty page.
 */
public class MusicResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private List<MusicBean> data;

    public List<MusicBean> getData() {
        return data;
    }

    public void setData(List<MusicBean> data) {
        this.data = data;
    }
}
