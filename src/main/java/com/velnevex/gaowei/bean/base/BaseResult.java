/*
 * Base of every reply that passes through HttpRequestHelper.post. post reads code and msg here to
 * choose between back, error(msg) and the 401 logout.
 */
package com.velnevex.gaowei.bean.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope: code 200 is success, 401 an invalid token, anything else a failure whose msg is
 * shown. Subclasses keep their payload under "data" (OssBean keeps it beside code and msg).
 */
public class BaseResult extends BaseBean {
    /**
     * A reply without "code" leaves 0 here, and post treats that as a failure and passes msg on.
     */
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
