package com.velnevex.gaowei.retrofithttp;

import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 单次请求集合
 */

public interface RequestStringService {
    //except body
    @FormUrlEncoded
    @POST
    Call<String> requestBase(@Url String url,@FieldMap TreeMap<String, String> fields);
}
