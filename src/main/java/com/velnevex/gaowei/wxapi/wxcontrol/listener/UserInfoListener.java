package com.velnevex.gaowei.wxapi.wxcontrol.listener;

import com.velnevex.gaowei.wxapi.wxcontrol.result.UserinfoResult;

/**
 * 请求用户个人信息进行中的图片连接。
 */
public interface UserInfoListener extends BaseInterface {
    /**
     * 返回获取到的图片连接地址 ,昵称和openid等个人信息。
     *
     * @param userinfoResult 封装的对象。
     * @param openId  openId
     * @param nickName 昵称
     * @param heardImgUrl 头像地址
     * @param unionID unionId
     * @param sex     性别 描述
     */
    void scuess(UserinfoResult userinfoResult, String openId, String nickName, String heardImgUrl, String unionID, String sex);
}
