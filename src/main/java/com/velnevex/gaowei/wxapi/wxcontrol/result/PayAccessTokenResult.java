/*
 * Parses a JSON reply carrying access_token and expires_in into public fields and calls
 * duringBackgroundScuess on the calling thread. Other replies go to erroDo, and parse failures go
 * to exceptionDo.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.result;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.BaseInterface;

import org.json.JSONObject;

/**
 * 主动支付使用的access_token令牌。
 */
public class PayAccessTokenResult extends ResultBase {

    public String access_token;
    public int expires_in;

    public PayAccessTokenResult(BaseInterface baseInterface) {
        super(baseInterface);
    }

    /**
     * Overrides ResultBase.parseFrom without the annotation. Once access_token is present,
     * expires_in is required.
     */
    public void parseFrom(String json){
        super.parseFrom(json);
        try {
            JSONObject   jsonObject =  new JSONObject(json) ;
            if(jsonObject.has("access_token")){
                this.access_token=jsonObject.getString("access_token");
                this.expires_in=jsonObject.getInt("expires_in");
                listner.duringBackgroundScuess();
            }else {
                erroDo(jsonObject);
            }

        }catch (Exception e){
            exceptionDo(e);
        }


    }
}
