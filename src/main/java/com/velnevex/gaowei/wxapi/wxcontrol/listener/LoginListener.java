/*
 * Callback contract for the whole sign-in flow. It has start hooks for the code, token, refresh
 * and user-info stages, plus outcome callbacks for cancel, error, exception and success.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.listener;

import com.velnevex.gaowei.wxapi.wxcontrol.result.UserinfoResult;

/**
 * 授权登入操作后续步骤完成情况提示监听。
 */
public interface LoginListener  {



    /**
     * 登入过程中发生的异常，后续可能还是发生异常完成。
     *
     * @param message 返回异常的信息。
     */
    void exceptionError(String message);

    /**
     * 用户拒绝登入
     */
    void userCanal();

    void error(int errCode, String errMsg);

    void getcode(String code);

    void startGetToken();

    /**
     * Takes the same arguments as UserInfoListener.scuess.
     */
    void scuess(UserinfoResult userinfoResult, String openId, String nickName, String heardImgUrl, String unionID, String sex);

    void startReToken();

    void scuessOpenId(String openId);

    void startUserInfo();
}
