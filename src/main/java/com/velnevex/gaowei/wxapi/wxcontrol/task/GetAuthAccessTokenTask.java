/*
 * Exchanges an authorization code for an access token on an AsyncTask. onPreExecute calls startGet
 * on the main thread. doInBackground builds the URL from WxConfig.APP_ID, the secret and the code,
 * fetches it with HttpDo and lets HttpDo.check decide whether to stop; otherwise it parses the
 * body into an AccessTokenResult that shares this listener. onPostExecute then reports backError
 * or scuess, based on isError.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.task;

import android.os.AsyncTask;

import com.velnevex.gaowei.wxapi.wxcontrol.WxConfig;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.AuthAccessTokenListener;
import com.velnevex.gaowei.wxapi.wxcontrol.result.AccessTokenResult;
import com.velnevex.gaowei.wxapi.wxcontrol.url.HttpDo;

/**
 * 获取带有openid和refresh_token的包含完整信息的json对象。
 */
public class GetAuthAccessTokenTask extends AsyncTask<Void, Void, AccessTokenResult> {

    //令牌code。
    private String code;
    //少需要提供appsecret
    private String appsecret;
    //二次监听器。
    private AuthAccessTokenListener listner;

    public GetAuthAccessTokenTask(String code, String appsecret, AuthAccessTokenListener listner) {
        this.code = code;
        this.appsecret = appsecret;
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        listner.startGet();
    }

    @Override
    protected void onPostExecute(AccessTokenResult accessTokenResult) {
        //获取错误提示。
        if (accessTokenResult.isError()) {
            listner.backError();
        } else {
            //返回得到权限码。
            listner.scuess(accessTokenResult.access_token, accessTokenResult.refresh_token, accessTokenResult.openid);
        }
    }

    @Override
    protected AccessTokenResult doInBackground(Void... voids) {
        AccessTokenResult accessTokenResult = new AccessTokenResult(listner);
        String url = String.format(com.velnevex.gaowei.helper.HostConfig.wx() + "sns" +
                        "/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                WxConfig.APP_ID, appsecret, code);

        // If doHttpGet throws, bs stays this empty array, so check and parse see zero bytes
        // instead of null. The base parse check flags an empty body.
        byte[] bs = new byte[0];
        try {
            bs = HttpDo.doHttpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When check returns true, the result is returned without being parsed.
        if (HttpDo.check(bs, listner))
            return accessTokenResult;
        accessTokenResult.parseFrom(new String(bs));
        return accessTokenResult;
    }
}
