/*
 * Base for reply parsers. It holds the listener, the errcode/errmsg pair and an error flag that
 * tasks read through isError after parsing. Subclasses call super.parseFrom first, then send
 * server errors to erroDo and thrown exceptions to exceptionDo; both of those pass through
 * statError.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.result;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.BaseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http转换为对象的类。
 */
public class ResultBase {
    //定义错误编码
    public int errCode;
    public String errMsg;
    /**
     * Set only by statError and never reset, so one error marks the object for good.
     */
    private boolean hasError = false;
    public BaseInterface listner;

    /**
     * 初始化操作
     * @param listner 二次监听对象。
     */
    public ResultBase(BaseInterface listner) {
        this.listner = listner;
    }

    /**
     * 对象解析的方法，子类要继承。
     * @param jsonStr 返回字符串。
     */
    public void parseFrom(String jsonStr) {
        if (jsonStr!=null&&jsonStr.length() > 0) {
        } else {
            statError();
            listner.backError();
        }
    }


    /**
     * 具体的异常操作。跳转到了父对象操作。
     * @param e 异常的错误信息。
     */
    public void exceptionDo(Exception e) {
        statError();
        listner.exceptionError(e.getMessage());
    }

    /**
     * 从服务器返回的errcode和errmsg字段的不为零时，执行的缺省的方法。
     * @param jsonObject json对象。
     * @throws JSONException 提取字段时异常抛出。
     */
    public void erroDo(JSONObject jsonObject) throws JSONException {
        statError();
        // getInt throws JSONException when errcode is missing. hasError is already set by then,
        // and the caller's catch passes the exception to exceptionDo.
        errCode = jsonObject.getInt("errcode");
        errMsg = jsonObject.getString("errmsg");
        listner.backError(errCode,errMsg);
    }

    /**
     * 上面方法集成的异常的方法。
     */
    public void statError() {
        // Every error path reaches the no-argument backError here, before any more specific
        // callback.
        hasError = true;
        listner.backError();
    }

    /**
     * 错误情况的查看。
     * @return  只要有一种状态为错误就为true。
     */
    public boolean isError() {

        return hasError;
    }
}
