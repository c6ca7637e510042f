/*
 * Holds the category list that HttpRequestHelper.classify returns. post fills it only through the
 * @Expose field, and a reply missing "data" leaves it null.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.ClassifyBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Response whose "data" key is a JSON array; the server sends [] for an empty page.
 */
public class ClassifyResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private List<ClassifyBean> data;

    public List<ClassifyBean> getData() {
        return data;
    }

    public void setData(List<ClassifyBean> data) {
        this.data = data;
    }
}
