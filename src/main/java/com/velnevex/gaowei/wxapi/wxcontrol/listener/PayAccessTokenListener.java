package com.velnevex.gaowei.wxapi.wxcontrol.listener;

/**
 * 主动获取access_token进行联网操作。
 */
public interface PayAccessTokenListener extends BaseInterface {
    /**
     * 返回了access_token字段
     * @param token 真实的token令牌。用来进行主动支付的。
     */
    void scuess(String token);
}
