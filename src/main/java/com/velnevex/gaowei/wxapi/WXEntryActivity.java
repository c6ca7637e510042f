/*
 * Receives WeChat's callback intents. In both onCreate and onNewIntent it hands itself to the
 * Controler singleton and then finishes at once. Responses arrive in onResp, which passes auth
 * results to the WxLogin that Controler holds. Requests, and responses that are not auth results,
 * are ignored.
 */
package com.velnevex.gaowei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnevex.gaowei.wxapi.wxcontrol.Controler;
import com.velnevex.gaowei.wxapi.wxcontrol.WxLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Started by the WeChat app with the result of a login or share request. A login response goes
 * to the WxLogin that sent the request; the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check creates the api if the process was restarted, without replacing an existing one.
        Controler.getInstance().check(this);
        Controler.getInstance().activityOnCreate(this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new callback rather than the one that first started
        // this screen.
        setIntent(intent);
        Controler.getInstance().activityOnCreate(this);
        finish();
    }

    /**
     * Requests from WeChat are not handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Called from handleIntent, inside onCreate or onNewIntent, which then finish. The application
     * context is passed on, because the token tasks still use it after this screen has finished.
     */
    @Override
    public void onResp(BaseResp resp) {
        WxLogin wxLogin = Controler.getInstance().getWxLogin();
        // Only auth responses with a WxLogin registered are passed on; share results stop here.
        if (resp instanceof SendAuth.Resp && wxLogin != null) {
            wxLogin.authRessponCheck((SendAuth.Resp) resp, getApplicationContext());
        }
    }
}
