/*
 * Retrofit GET downloads that return a raw ResponseBody; the first two take a full URL through
 * @Url.
 */
package com.velnevex.gaowei.retrofithttp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 Its a example for file download
 */

public interface FileDownloadService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @GET("/resource/example.zip")
    Call<ResponseBody> downloadFileWithFixedUrl();


}
