/*
 * Gson response wrapper that adds a list of AnswerBean, read from the JSON key data, to whatever
 * BaseResult carries.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.AnswerBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerResult extends BaseResult {
    /**
     * Stays null, not empty, when the response has no data key.
     */
    @Expose
    @SerializedName("data")
    private List<AnswerBean> data;

    public List<AnswerBean> getData() {
        return data;
    }

    public void setData(List<AnswerBean> data) {
        this.data = data;
    }
}
