/*
 * Builds a WeChat PayReq from server-prepared order fields plus the configured app and merchant
 * ids, and sends it through the handle given at construction. startPay stores the listener before
 * sending so a result handler can read it through getPayListener.
 */
package com.velnevex.gaowei.wxapi.wxcontrol;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.PayListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * @description 微信支付管理类
 */

public class WxPay {

    private IWXAPI api;
    private PayListener payListener;

    public WxPay(IWXAPI api) {
        this.api = api;
    }

    // reserved 未使用
    private void sendPayReq(IWXAPI api, String pId, String reserved, String packvalue, String noncestr, String timestamp, String sign) {
        final PayReq request = new PayReq();
        // appId and partnerId come from WxConfig; every other field comes from the caller's order.
        request.appId = WxConfig.APP_ID;
        request.partnerId = WxConfig.MCH_ID;
        request.prepayId = pId;
        request.packageValue = packvalue;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;

        // The app id is registered again on the handle before every payment request is sent.
        api.registerApp(WxConfig.APP_ID);
        api.sendReq(request);
    }

    /**
     * 需要先在自己服务器获取微信预支付订单
     * @param pId         预支付订单 id
     * @param reserved    未使用
     * @param packvalue   扩展字段
     * @param noncestr    随机字符串
     * @param timestamp   时间戳
     * @param sign        签名
     * @param payListener 支付回调
     */
    public void startPay(String pId, String reserved, String packvalue, String noncestr, String timestamp, String sign, PayListener payListener) {
        setPayListener(payListener);
        sendPayReq(api, pId, reserved, packvalue, noncestr, timestamp, sign);
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }
}
