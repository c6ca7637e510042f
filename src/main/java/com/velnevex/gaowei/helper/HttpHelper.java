/*
 * Keeps one lazily built Retrofit and hands out service proxies made from it, both to
 * HttpRequestHelper and to upload code.
 */
package com.velnevex.gaowei.helper;

import android.os.Handler;
import android.os.Looper;

import com.velnevex.gaowei.retrofithttp.FileUploadService;
import com.velnevex.gaowei.retrofithttp.RequestJsonService;
import com.velnevex.gaowei.retrofithttp.RequestStringService;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. Every call passes an absolute @Url, so the base address only has
 * to be valid. Callbacks are posted to the main looper.
 */
public class HttpHelper {
    private static Retrofit retrofit;

    /**
     * synchronized, so two first calls on different threads still build a single instance. The
     * base URL is read from HostConfig.server() only once, and Retrofit's build throws if it does
     * not end with "/".
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Retrofit uses the first converter that accepts a type, and Gson accepts any type, so
            // the scalars factory must come first for String bodies to stay raw text.
            retrofit = new Retrofit.Builder()
                    .baseUrl(HostConfig.server())
                    //String replies first, beans after
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }

    public static FileUploadService getFileUpService() {
        // Each call creates a new proxy from the shared Retrofit.
        return getRetrofit().create(FileUploadService.class);
    }

    static RequestStringService getStringService() {
        return getRetrofit().create(RequestStringService.class);
    }

    static RequestJsonService getJsonService() {
        return getRetrofit().create(RequestJsonService.class);
    }
}
