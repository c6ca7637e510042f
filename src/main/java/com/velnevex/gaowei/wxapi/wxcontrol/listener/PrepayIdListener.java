package com.velnevex.gaowei.wxapi.wxcontrol.listener;

/**
 * 预支付Id
 */
public interface PrepayIdListener  extends BaseInterface{
    /**
     * @param prepayId  预支付Id
     * @param nonceStr  随机码
     * @param timeStamp 时间戳
     * @param packageValue packagevalue
     * @param sign 签名信息。
     */
    void scuess(String prepayId, String nonceStr, String timeStamp,String packageValue,String sign);
}
