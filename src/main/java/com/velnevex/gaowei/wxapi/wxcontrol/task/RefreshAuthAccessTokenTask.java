/*
 * Exchanges a refresh token for a new access token on an AsyncTask, with the same flow as the code
 * exchange. It calls startGet on the main thread, runs an HttpDo GET and HttpDo.check in the
 * background and parses into an AccessTokenResult; onPostExecute then chooses backError or scuess.
 * The request carries only WxConfig.APP_ID and the refresh token, with no secret.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.task;

import android.os.AsyncTask;

import com.velnevex.gaowei.wxapi.wxcontrol.WxConfig;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.AuthAccessTokenListener;
import com.velnevex.gaowei.wxapi.wxcontrol.result.AccessTokenResult;
import com.velnevex.gaowei.wxapi.wxcontrol.url.HttpDo;

/**
 * 刷新进行的access_token请求。
 */
public class RefreshAuthAccessTokenTask extends AsyncTask<Void, Void, AccessTokenResult> {
    //刷新令牌。
    private String refresh_token;
    //二次监听器。
    private AuthAccessTokenListener listner;

    public RefreshAuthAccessTokenTask(String refresh_token, AuthAccessTokenListener listner) {

        this.refresh_token = refresh_token;
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        listner.startGet();
    }

    /**
     * Because AccessTokenResult parses the reply, scuess gets the new access token, the refresh
     * token from the reply and the openid, in that order.
     */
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
        String url = String.format(com.velnevex.gaowei.helper.HostConfig.wx() + "sns/" +
                        "oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s",
                WxConfig.APP_ID, refresh_token);
        // Stays empty if doHttpGet throws, so the later steps never see null from this path.
        byte[] bs = new byte[0];
        try {
            bs = HttpDo.doHttpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (HttpDo.check(bs, listner))
            return accessTokenResult;
        accessTokenResult.parseFrom(new String(bs));
        return accessTokenResult;
    }
}
