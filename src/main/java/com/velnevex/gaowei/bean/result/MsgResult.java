/*
 * Holds one page of messages from getMyMessageList, which takes an offset string like the one each
 * MsgBean carries. Without a "data" key the list stays null.
 */
package com.velnevex.gaowei.bean.result;

import com.velnevex.gaowei.bean.MsgBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Response whose "data" key is a JSON array; the server sends [] for an empty page.
 */
public class MsgResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private List<MsgBean> data;

    public List<MsgBean> getData() {
        return data;
    }

    public void setData(List<MsgBean> data) {
        this.data = data;
    }
}
