/*
 * Parses the user-profile JSON reply into public fields. A reply with openid must also hold
 * nickname, sex, province, city, country and headimgurl; otherwise the getter throws and
 * exceptionDo runs. A reply without openid goes to erroDo.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.result;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.BaseInterface;

import org.json.JSONObject;

/**
 * 有关UserInfo的返回解析json类。返回头像的连接、openId、unionId、sex等信息
 */
public class UserinfoResult extends ResultBase {
    public String openid;
    public String nickname;
    /**
     * Stays 0 unless parsing reaches it; UserInfoTask passes it on as a string.
     */
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;

    public UserinfoResult(BaseInterface listener) {
        super(listener);
    }

    @Override
    public void parseFrom(String jsonStr) {
        super.parseFrom(jsonStr);
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("openid")) {

                openid = object.getString("openid");
                nickname = object.getString("nickname");
                sex = object.getInt("sex");
                province = object.getString("province");
                city = object.getString("city");
                country = object.getString("country");
                headimgurl = object.getString("headimgurl");
                // optString returns an empty string when unionid is absent, so this is the only
                // optional field.
                unionid = object.optString("unionid");

                //标注成功，可以回调了。
                listner.duringBackgroundScuess();

            } else {
                erroDo(object);
            }
        } catch (Exception e) {
            exceptionDo(e);
        }
    }
}
