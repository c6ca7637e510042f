package com.velnevex.gaowei.wxapi.wxcontrol.listener;

/**
 * 在授权请求码前提下的access_token请求
 */
public interface AuthAccessTokenListener extends BaseInterface {
    /**
     * 返回了json中access_token、refresh_token和openid这三个重要字段。
     * @param token 真是的token令牌。
     * @param reToken 刷新用的令牌。
     * @param openId 用户的openId，唯一登入标识。
     */
    void scuess(String token, String reToken, String openId);
}
