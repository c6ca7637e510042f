/*
 * Repeating timer built on a Handler. After start, it calls the callback every sleep milliseconds
 * (800 by default) with a step that starts at 0 and rises by one per tick. Each START message
 * schedules the next, so ticks continue until a STOP message is handled. start waits one interval
 * before the first tick, while startNow ticks at once; both reset the step and drop pending
 * messages.
 */
package com.velnevex.gaowei.helper;

import android.os.Handler;
import android.os.Message;

public class LooperHelper extends Handler {
    private static final int START = 1;
    private static final int STOP = 2;
    private CallBack callBack;
    private long step = 0;
    private static final int SLEEP = 800;
    private int sleep = SLEEP;

    public LooperHelper(CallBack callBack) {
        this.callBack = callBack;
        setStep(0);
    }

    public LooperHelper(CallBack callBack, int sleep) {
        this.callBack = callBack;
        this.sleep = sleep;
        setStep(0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case START:
                // A null callback skips the call but keeps the loop running.
                if (callBack != null) {
                    callBack.callBack(step++);
                }
                sendEmptyMessageDelayed(START, sleep);
                break;
            case STOP:
                removeMessages(START);
                removeMessages(STOP);
                break;
        }
    }

    public long getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void start() {
        setStep(0);
        removeMessages(START);
        removeMessages(STOP);
        sendEmptyMessageDelayed(START, sleep);
    }

    public void startNow() {
        setStep(0);
        removeMessages(START);
        removeMessages(STOP);
        sendEmptyMessage(START);
    }

    /**
     * STOP is queued rather than handled at once, so a START already due ahead of it still runs
     * one more tick.
     */
    public void stop() {
        sendEmptyMessage(STOP);
    }

    public interface CallBack {
        void callBack(long step);
    }


    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
