package com.velnevex.gaowei.retrofithttp;

import com.velnevex.gaowei.bean.result.UpImageResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Its a example for file upload
 */

public interface FileUploadService {
    // Multipart request
    @Multipart
    @POST
    //key用parts中的name替代
    Call<UpImageResult> uploadRichTxtPic( @Url String url,
    @Part List<MultipartBody.Part> parts);
}
