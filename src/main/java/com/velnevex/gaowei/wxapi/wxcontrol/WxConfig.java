/*
 * App id, merchant id, app secret and authorization scope shared by the login and pay code.
 */
package com.velnevex.gaowei.wxapi.wxcontrol;

public class WxConfig {

    /**
     * 开放平台申请 appid
     * */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**商户id**/
    public static final String MCH_ID = "YOUR_MCH_ID";

    /**
     * 开放平台申请 appsecret
     * */
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String AUTH_SCOPE = "snsapi_userinfo";

    /**
     * Evaluated once when the class loads, so it keeps the same value for the whole process.
     */
    public static final String AUTH_STATE = String.valueOf(System.currentTimeMillis());

}
