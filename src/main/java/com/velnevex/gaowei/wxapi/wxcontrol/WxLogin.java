/*
 * Runs WeChat login as a chain: an auth request tagged with a random state, a check of the reply,
 * exchange of the returned code for an access token and openid, then a profile fetch. Every stage
 * reports to one LoginListener. doWxLogin sets that listener before sending, and the callbacks
 * dereference it without a null check. The state is kept in authState between request and reply.
 * Failed token calls clear the tokens stored through TokenSaver before notifying the listener.
 */
package com.velnevex.gaowei.wxapi.wxcontrol;

import android.content.Context;

import java.security.SecureRandom;

import com.velnevex.gaowei.wxapi.wxcontrol.helper.TokenSaver;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.AuthAccessTokenListener;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.LoginListener;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.UserInfoListener;
import com.velnevex.gaowei.wxapi.wxcontrol.result.UserinfoResult;
import com.velnevex.gaowei.wxapi.wxcontrol.task.GetAuthAccessTokenTask;
import com.velnevex.gaowei.wxapi.wxcontrol.task.RefreshAuthAccessTokenTask;
import com.velnevex.gaowei.wxapi.wxcontrol.task.UserInfoTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxLogin {

    /**
     * Only ERR_OK is compared; any other errCode goes to the cancel branch of authRessponCheck.
     */
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private static final int ERR_AUTH_DENIED = -4;

    private LoginListener loginListener;
    private GetAuthAccessTokenTask authAccessTokenTask;
    private RefreshAuthAccessTokenTask refreshAuthAccessTokenTask;
    private UserInfoTask userInfoTask;

    private String appSecret;
    /**
     * State of the pending auth request; null when nothing is pending or once a reply has been
     * checked.
     */
    private String authState;
    private IWXAPI api;

    public WxLogin(IWXAPI api) {
        this.api = api;
    }

    /**
     * 登陆并获取用户信息
     * appSecret : 未使用, 始终使用配置中的 appSecret
     */
    public void doWxLogin(Context context, String appSecret, LoginListener loginListener) {
        // The stored secret is what getAuthToken later receives when the reply arrives.
        this.appSecret = WxConfig.APP_SECRET;
        setLoginListener(loginListener);
        sendAuthRequest();
    }

    private void sendAuthRequest() {
        api.registerApp(WxConfig.APP_ID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = WxConfig.AUTH_SCOPE;
        // A new state replaces any pending one, so a late successful reply to an earlier request
        // fails the state check.
        authState = newAuthState();
        req.state = authState;
        api.sendReq(req);
    }

    private static String newAuthState() {
        // Each of the 16 random bytes becomes two lowercase hex digits, giving a 32-character
        // state; a byte of -1 prints as "ff" and a byte of 10 as "0a".
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Called with WeChat's auth reply and decides whether to go on to the token exchange.
     */
    public void authRessponCheck(SendAuth.Resp resp, Context context) {
        String expectedState = authState;
        // Cleared before the comparison, so the state is used up even if the check fails, and a
        // second successful reply to the same request is rejected.
        authState = null;
        // A successful reply whose state is missing or different is reported as error(0, "") and
        // no token is requested; failed replies skip this comparison.
        if (resp.errCode == ERR_OK && (expectedState == null || !expectedState.equals(resp.state))) {
            loginListener.error(0, "");
            return;
        }
        if (resp.errCode == ERR_OK) {
            String code = resp.code; //即为所需的code
            loginListener.getcode(code);
            // The code is passed to the listener first and then exchanged using the secret saved
            // by doWxLogin.
            getAuthToken(context, appSecret, code);
        } else {
            // Every non-zero errCode, including -4, is reported as a user cancel.
            loginListener.userCanal();
        }
    }

    /**
     * 获取用户信息
     * @param access_token 授权 token
     * @param openid       用户 id
     */
    private void getUserInfo(String access_token, String openid) {
        //获取用户基本信息得到用户信息
        userInfoTask = new UserInfoTask(access_token, openid, new UserInfoListener() {
            @Override
            public void startGet() {
                loginListener.startUserInfo();
            }

            @Override
            public void exceptionError(String message) {
                loginListener.exceptionError(message);
            }

            @Override
            public void backError() {
                loginListener.error(0, "");
            }

            @Override
            public void backError(int code, String message) {
                loginListener.error(code, message);
            }

            @Override
            public void scuess(UserinfoResult userinfoResult, String openId, String nickName, String heardImgUrl, String unionID, String sex) {
                loginListener.scuess(userinfoResult, openId, nickName, heardImgUrl, unionID, sex);
            }

            @Override
            public void duringBackgroundScuess() {

            }
        });

        // Starts the fetch; its callbacks are forwarded to loginListener, and a successful profile
        // ends the chain.
        userInfoTask.execute();
    }

    /**
     * 获取新的 AccessToken
     *
     * @param refleshToken 刷新用的 token
     */
    private void reflushToken(Context context, String refleshToken) {
        //获取新的 AccessToken
        refreshAuthAccessTokenTask = new RefreshAuthAccessTokenTask(refleshToken, new AuthAccessTokenListener() {
            @Override
            public void startGet() {
                loginListener.startReToken();
            }

            @Override
            public void exceptionError(String message) {
                // A failed refresh clears the stored tokens so they are not used again.
                TokenSaver.clear(context);
                loginListener.exceptionError(message);
            }

            @Override
            public void backError() {
                TokenSaver.clear(context);
                loginListener.error(0, "");
            }

            @Override
            public void backError(int code, String message) {
                TokenSaver.clear(context);
                loginListener.error(code, message);
            }

            @Override
            public void scuess(String access_token, String reftoken, String openid) {

                saveToken2Local(context, access_token, reftoken, openid);

                getUserInfo(access_token, openid);

            }

            @Override
            public void duringBackgroundScuess() {

            }
        });

        refreshAuthAccessTokenTask.execute();
    }


    /**
     * 获取授权token
     *
     * @param code 用户换取access_token的code，仅在ErrCode为0时有效
     */
    private void getAuthToken(Context context, String appSecret, String code) {
        // Exchanges the one-time code for an access token, refresh token and openid.
        authAccessTokenTask = new GetAuthAccessTokenTask(code, appSecret, new AuthAccessTokenListener() {
            @Override
            public void startGet() {
                loginListener.startGetToken();
            }

            @Override
            public void exceptionError(String message) {
                // Stored tokens are cleared before the listener hears of the failure.
                TokenSaver.clear(context);
                loginListener.exceptionError(message);
            }

            @Override
            public void backError() {
                TokenSaver.clear(context);
                loginListener.error(0, "");
            }

            @Override
            public void backError(int code, String message) {
                TokenSaver.clear(context);
                loginListener.error(code, message);
            }

            @Override
            public void scuess(String access_token, String reftoken, String openid) {

                // The new access token and openid go straight to the profile fetch.
                getUserInfo(access_token, openid);

            }

            @Override
            public void duringBackgroundScuess() {

            }
        });
        authAccessTokenTask.execute();
    }

    private void saveToken2Local(Context context, String access_token, String reftoken, String openid) {
    }

    /**
     * 从本地复取 LToken
     *
     * @return
     */
    private String getReflushToken(Context context) {
        // Returns whatever TokenSaver holds as the long-lived token, possibly null.
        return TokenSaver.getLToken(context);
    }

    /**
     * 本地是否存在 Token
     *
     * @return
     */
    private boolean hasToken(Context context) {
        boolean isHasToken = false;
        // true only when TokenSaver returns a non-null long-lived token.
        if (TokenSaver.getLToken(context) != null && TokenSaver.getLToken(context) != null) {
            isHasToken = true;
        }
        return isHasToken;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }
}
