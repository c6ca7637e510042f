/*
 * Callback contract for a payment run, with start hooks for the access-token and prepay-id stages
 * and callbacks for success, error and exception outcomes.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.listener;

/**
 * 支付的过程监听
 */
public interface PayListener {
    /**
     * 返回的其他未知类型的错误
     *
     * @param errCode 返回的错误码
     * @param errStr  返回的原因描述
     */
    void errro(int errCode, String errStr);


    void payError();

    void scuess();

    void exceptionError(String str);

    void accessTokenStart();

    void prepayIdStart();
}
