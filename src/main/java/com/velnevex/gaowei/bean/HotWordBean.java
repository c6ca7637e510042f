/*
 * Gson model carrying two lists of strings, hotWord and hotAddress, read from the keys of the same
 * names; a list is null when its key is absent from the JSON.
 */
package com.velnevex.gaowei.bean;

import com.velnevex.gaowei.bean.base.BaseBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HotWordBean extends BaseBean {
    @Expose
    @SerializedName("hotWord")
    private List<String> hotWord;
    @Expose
    @SerializedName("hotAddress")
    private List<String> hotAddress;

    public List<String> getHotWord() {
        return hotWord;
    }

    public void setHotWord(List<String> hotWord) {
        this.hotWord = hotWord;
    }

    public List<String> getHotAddress() {
        return hotAddress;
    }

    public void setHotAddress(List<String> hotAddress) {
        this.hotAddress = hotAddress;
    }
}
