/*
 * AsyncTask typed to yield a GetPrepayIdResult. It is built from a PayPamarsHelper and a
 * PrepayIdListener, which it keeps in fields.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.task;

import android.os.AsyncTask;

import com.velnevex.gaowei.wxapi.wxcontrol.helper.PayPamarsHelper;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.PrepayIdListener;
import com.velnevex.gaowei.wxapi.wxcontrol.result.GetPrepayIdResult;

/**
 *  通过某个预支付订单得到一个获取支付信息的任务
 *
 */
public class GetPrepayIdTask extends AsyncTask<Void,Void,GetPrepayIdResult> {
    private PayPamarsHelper pamarsHelper;
    private PrepayIdListener listener;
    public GetPrepayIdTask(PayPamarsHelper pamarsHelper, PrepayIdListener listener){
        this.pamarsHelper=pamarsHelper;
        this.listener=listener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(GetPrepayIdResult getPrepayIdResult) {

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

    }

    @Override
    protected GetPrepayIdResult doInBackground(Void... voids) {
        return null;
    }
}
