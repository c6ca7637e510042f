/*
 * Retrofit POST declarations. The TreeMap passes form fields in key order, and the Url variant
 * sends a caller-built body with an Authorization header.
 */
package com.velnevex.gaowei.retrofithttp;

import com.velnevex.gaowei.bean.result.CarInfoResult;

import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 单次请求集合
 */

public interface RequestJsonService {
    //    demo
    @FormUrlEncoded
    @POST("circleComment/addCircleComment")
    Call<String> requestBase(@Header("sign") long sign, @FieldMap TreeMap<String, String> fields
    );

    @POST
    Call<CarInfoResult> requestBase2(@Url String url,
                                     @Header("Authorization") String key,
                                     @Body RequestBody bean);

}
