/*
 * Fetches the signed-in user's profile with an access token and openid on an AsyncTask. startGet
 * runs on the main thread, and an HttpDo GET and HttpDo.check run in the background. The body is
 * parsed into a UserinfoResult that shares this listener, then backError or scuess is called on
 * the main thread.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.task;

import android.os.AsyncTask;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.UserInfoListener;
import com.velnevex.gaowei.wxapi.wxcontrol.result.UserinfoResult;
import com.velnevex.gaowei.wxapi.wxcontrol.url.HttpDo;

public class UserInfoTask extends AsyncTask<Void, Void, UserinfoResult> {

    //二次监听器。
    private UserInfoListener listner;
    private String access_token;
    private String openid;

    public UserInfoTask(String access_token, String openid, UserInfoListener listner) {
        this.access_token = access_token;
        this.openid = openid;
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        listner.startGet();
    }

    /**
     * On success, the whole result is passed along together with selected fields. sex is turned
     * into text with String.valueOf, so 1 becomes "1".
     */
    @Override
    protected void onPostExecute(UserinfoResult userinfoResult) {


        //获取错误提示。
        if (userinfoResult.isError()) {
            listner.backError();
        } else {
            //返回得到权限码。
            listner.scuess(userinfoResult, userinfoResult.openid, userinfoResult.nickname, userinfoResult.headimgurl,
                    userinfoResult.unionid, String.valueOf(userinfoResult.sex));
        }
    }

    @Override
    protected UserinfoResult doInBackground(Void... voids) {
        UserinfoResult userinfoResult = new UserinfoResult(listner);
        String url = String.format(com.velnevex.gaowei.helper.HostConfig.wx() + "sns/userinfo?" +
                "access_token=%s&openid=%s", access_token, openid);
        // Stays empty if doHttpGet throws, and check then runs on zero bytes.
        byte[] bs = new byte[0];
        try {
            bs = HttpDo.doHttpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (HttpDo.check(bs, listner))
            return userinfoResult;
        userinfoResult.parseFrom(new String(bs));
        return userinfoResult;
    }
}
