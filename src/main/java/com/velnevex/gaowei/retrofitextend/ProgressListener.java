/*
 * Receives progress so far, total and a done flag.
 */
package com.velnevex.gaowei.retrofitextend;

/**
 *
 * 告诉用户上传或下载的进度如何
 */

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
