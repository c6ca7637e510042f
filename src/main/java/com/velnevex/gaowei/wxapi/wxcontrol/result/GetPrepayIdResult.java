/*
 * Decodes an XML reply into resultunifiedorder after the base empty-input check. It calls no
 * success or errcode callback on the listener, and the map is null when decoding fails.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.result;

import com.velnevex.gaowei.wxapi.wxcontrol.helper.PayPamarsHelper;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.BaseInterface;

import java.util.Map;

public class GetPrepayIdResult  extends ResultBase{
    public Map<String,String> resultunifiedorder;

    public GetPrepayIdResult(BaseInterface baseInterface) {
        super(baseInterface);
    }

    @Override
    public void parseFrom(String byteStr) {
        super.parseFrom(byteStr);
        resultunifiedorder= PayPamarsHelper.decodeXml(byteStr);

    }
}
