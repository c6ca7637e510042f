/*
 * AsyncTask that yields a PayAccessTokenResult tied to the same PayAccessTokenListener. startGet
 * runs on the main thread before the background step, and onPostExecute picks backError or
 * scuess(access_token) from the result's isError flag.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.task;

import android.os.AsyncTask;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.PayAccessTokenListener;
import com.velnevex.gaowei.wxapi.wxcontrol.result.PayAccessTokenResult;

public class PayAccessTokenTask extends AsyncTask<Void, Void, PayAccessTokenResult> {
    //二次监听器。
    private PayAccessTokenListener listner;

    public PayAccessTokenTask(PayAccessTokenListener listner) {
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        listner.startGet();
    }

    /**
     * Runs on the main thread with the value that doInBackground returned.
     */
    @Override
    protected void onPostExecute(PayAccessTokenResult payAccessTokenResult) {

        //获取错误提示。
        if (payAccessTokenResult.isError()) {
            listner.backError();
        } else {
            //返回得到权限码。
            listner.scuess(payAccessTokenResult.access_token);
        }
    }

    @Override
    protected PayAccessTokenResult doInBackground(Void... voids) {
        PayAccessTokenResult payAccessTokenResult = new PayAccessTokenResult(listner);
        return payAccessTokenResult;
    }
}
