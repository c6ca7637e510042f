/*
 * Callbacks that LocationClass calls when a fix starts, succeeds or fails.
 */
package com.velnevex.gaowei.helper.location;

/**
 * 定位监听接口，包含定位中，定位成功，定位超时或失败
 */

public interface LocationStateListener {
    void doing();

    void scuess(LocationBean bean);

    void error();
}
