/*
 * Parses the JSON reply of the OAuth token endpoints into public fields. A reply with access_token
 * must also carry expires_in, refresh_token, openid and scope; if one is missing, the getter
 * throws and exceptionDo runs. Any other reply is read as errcode/errmsg through erroDo.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.result;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.BaseInterface;

import org.json.JSONObject;

/**
 * 授权码token。同时得到了openId和刷新信息
 */
public class AccessTokenResult extends ResultBase {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;

    /**
     * 仅仅提供新的监听对象而已，具体的解析和处理放在父对象实现。
     *
     * @param listener 二次监听对象。
     */
    public AccessTokenResult(BaseInterface listener) {
        super(listener);
    }

    @Override
    public void parseFrom(String jsonStr) {
        // The base check runs first. For a null or empty string it flags an error, and new
        // JSONObject then throws, so exceptionDo also runs.
        super.parseFrom(jsonStr);
        try {
            JSONObject   object  = new JSONObject(jsonStr);
            if (object.has("access_token")){

                access_token=  object.getString("access_token");
                expires_in=  object.getInt("expires_in");
                refresh_token=  object.getString("refresh_token");
                openid=  object.getString("openid");
                scope = object.getString("scope");
                //标注成功，可以回调了。
                listner.duringBackgroundScuess();

            }else {
                erroDo(object);
            }
        }catch (Exception e){
            exceptionDo(e);
        }
    }
}
