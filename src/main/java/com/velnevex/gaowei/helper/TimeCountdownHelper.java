/*
 * Runs a countdown of allTime milliseconds and reports the remaining whole seconds to a listener
 * once per second. start and stop call the listener's start and finish around starting or
 * cancelling the inner CountDownTimer, which also calls finish when it runs out.
 */
package com.velnevex.gaowei.helper;

import android.os.CountDownTimer;

/**
 * 倒计时辅助类
 */

public class TimeCountdownHelper {

    /**
     * Tick interval in milliseconds.
     */
    private static final int STUP = 1000;
    private CountDownListener countDownListener;
    private Timer timer;

    public TimeCountdownHelper(int allTime, CountDownListener countDownListener){
        this.countDownListener=countDownListener;
        timer = new Timer(allTime, STUP);
    }

    /**
     * 启动倒计时
     */
    public void start(){
        countDownListener.start();
        timer.start();
    }


    /**
     * 停止倒计时
     */
    public void stop(){
        // finish is called here as well, so a countdown stopped by hand still reaches the
        // listener; cancel then keeps onFinish from running.
        countDownListener.finish();
        timer.cancel();
    }

    public interface CountDownListener{
        void onTick(String time);
        void start();
        void finish();
    }

    class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//管理的倒计时间  ；变化间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59,700 ms left is reported as "59".
            countDownListener.onTick(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            countDownListener.finish();
        }

    }

}
