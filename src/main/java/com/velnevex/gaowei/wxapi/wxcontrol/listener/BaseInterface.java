package com.velnevex.gaowei.wxapi.wxcontrol.listener;

/**
 * 基础的任务二次监听器
 */
public interface BaseInterface {
    /**
     * 联网操作开始之前的操作 ，在主线程中执行。
     */
    void startGet();

    /**
     * 联网操作在后台线程中顺利的结束了，并成功的将服务器返回信息进行了处理。
     */
    void duringBackgroundScuess();

    /**
     * 没有获取到服务器返回的信息。也就是通信错误。
     */
    void backError();

    /**
     * 服务器返回了错误代码，有errcode和errmsg
     */
    void backError(int errCode, String errMsg);

    /**
     * 获取处理时发生异常。
     * &nbsp;成功处理之前发生异常
     */
    void exceptionError(String message);
}
