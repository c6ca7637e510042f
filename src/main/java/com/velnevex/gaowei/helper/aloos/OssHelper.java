/*
 * Uploads local files to a fixed OSS bucket and signs time-limited URLs for stored objects.
 * initOss fetches temporary STS credentials over HTTP, keeps them in the static bean, then builds
 * the OSS client on an io thread and reports done on the main thread. Every upload and signing
 * method reads the oss field that this step sets. The three single-file uploads differ only in key
 * folder and in which progress and retry events they forward, and all of them go through getTastk.
 * upLoadImgs fans one list out into parallel uploads and gathers their keys in input order.
 */
package com.velnevex.gaowei.helper.aloos;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velnevex.gaowei.bean.OssBean;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.Sys;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OssHelper {
    /**
     * Null until initOss has built the client; getTastk needs it set, while the signing methods
     * return null without it.
     */
    OSS oss;
    /**
     * Latest STS credentials received; static, so shared by every helper instance and replaced on
     * each successful initOss.
     */
    public static OssBean bean;

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    /**
     * If the token request fails, only callBack.error runs and oss keeps whatever value it had
     * before.
     */
    public void initOss(Context context, InitCallBack callBack) {
        HttpRequestHelper.getOssStsToken(context, new HttpRequestHelper.CallBack<OssBean>() {
            @Override
            public void back(OssBean ossBean) {
                bean = ossBean;
                init(context, ossBean, callBack);
            }

            @Override
            public void error(String msg) {
                callBack.error();
            }
        });

    }

    private void init(final Context context, OssBean bean, InitCallBack callBack) {
        // The client signs every request with this temporary key id, secret and security token.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken());
        final ClientConfiguration conf = new ClientConfiguration();
        // 60 * 1000 ms is a 60-second connection timeout, likewise for the socket below; at most 5
        // requests run at once and a failed request is retried up to 2 times.
        conf.setConnectionTimeout(60 * 1000);

        conf.setSocketTimeout(60 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // subscribeOn io builds the client off the main thread and observeOn delivers the result
        // on the main thread, so done() may touch UI; the emitted "1" only signals completion.
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                Sys.out("=======subscribe=========" + Thread.currentThread());
                oss = new OSSClient(context, com.velnevex.gaowei.helper.HostConfig.oss(), credentialProvider, conf);
                emitter.onSuccess(new String("1"));
            }
        }).observeOn(AndroidSchedulers.mainThread()) // 在主线程中回调
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Sys.out("=======accept=========" + Thread.currentThread());
                        callBack.done();
                    }
                });

    }

    /**
     * Avatar upload: the key is images/touxiang/ plus the bare file name, e.g. /sdcard/a/me.jpg
     * gives images/touxiang/me.jpg, so files with the same name map to one key. Progress is only
     * logged, never passed to back.
     */
    public OSSAsyncTask upLoadHeader(String path, final CallBack back) {

        File file = new File(path);
        final String objectKey = "images/touxiang/" + file.getName();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("example-bucket", objectKey, path);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Sys.out("onProgress ：  currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        return getTastk(put, back, objectKey);
    }

    /**
     * Starts every upload at once. result is pre-filled with "" so each success writes its own
     * index, keeping keys in input order whatever order they finish in; number is a one-element
     * array so the anonymous callbacks can increment it. With 3 paths, the third scuess makes
     * number[0] == 3 and callBack receives the keys and their Sys.list2String form. An empty list
     * starts nothing and never calls callBack.
     */
    public void upLoadImgs(final List<String> imgs, final ListUpCallBack callBack) {
        final List<String> result = new ArrayList<String>(imgs.size());
        final List<OSSAsyncTask> osslist = new ArrayList<>();
        final int[] number = {0};
        for (int i = 0; i < imgs.size(); i++) {
            result.add("");
            final int finalI = i;
            OSSAsyncTask task =
                    upLoadImg(imgs.get(i), new CallBack() {
                        @Override
                        public void scuess(String o) {
                            Sys.out("url:" + o);
                            result.set(finalI, o);
                            // getTastk posts scuess to the main thread, so these increments run
                            // one at a time.
                            number[0]++;
                            if (number[0] == imgs.size()) {
                                callBack.scuess(result, Sys.list2String(result));
                            }
                        }

                        @Override
                        public void error() {
                            // A failure stops every upload in osslist that hasn't completed before
                            // reporting error.
                            cancelTask(osslist);
                            callBack.error();
                        }

                        @Override
                        public void onProgress(PutObjectRequest progressRequest, long currentSize, long totalSize) {

                        }

                        @Override
                        public void onRetryCallback() {

                        }
                    });
            osslist.add(task);
        }


    }

    private void cancelTask(List<OSSAsyncTask> osslist) {
        for (OSSAsyncTask t : osslist) {
            if (!t.isCompleted()) {
                t.cancel();
            }
        }
    }

    /**
     * Keys go under images/wenjian/, the prefix ImageHelper.checkIsOssFile tests for. The progress
     * callback is empty, so back.onProgress is never called.
     */
    public OSSAsyncTask upLoadImg(String path, final CallBack back) {
        File file = new File(path);
        final String objectKey = "images/wenjian/" + file.getName();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("example-bucket", objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        return getTastk(put, back, objectKey);
    }

    /**
     * Video upload under images/shipin/; the only upload that forwards retries and every progress
     * tick to callBack, where currentSize == totalSize marks the last tick.
     */
    public OSSAsyncTask upLoadVideo(String path, final CallBack callBack) {
        Sys.out("upLoadVideo");
        File file = new File(path);
        final String objectKey = "images/shipin/" + file.getName();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("example-bucket", objectKey, path);
        put.setRetryCallback(new OSSRetryCallback() {
            @Override
            public void onRetryCallback() {
                callBack.onRetryCallback();
                Sys.out("onRetryCallback");
            }
        });
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callBack.onProgress(request, currentSize, totalSize);
                if(currentSize==totalSize){
                    Sys.out("currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            }
        });

        return getTastk(put, callBack, objectKey);
    }

    /**
     * Success reports the object key, not a URL; pass it to getStringUrl to get a loadable
     * address. scuess and error come on the main thread. oss must already be built by initOss.
     */
    public OSSAsyncTask getTastk(PutObjectRequest put, final CallBack callBack, final String objectKey) {
        // The returned task lets callers cancel the upload, as upLoadImgs does through cancelTask.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 请求成功
                // Handed to the main thread: the callers touch their views.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        callBack.scuess(objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常

                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error();
                    }
                });
                // The caller's error() runs on the main thread, after the exceptions are logged here.
                Sys.out("onFailure-body");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                }
            }

        });
        return task;
    }

    /**
     * Signed URL valid for 3600*30 = 108000 seconds (30 hours); null if the client isn't built yet
     * or signing throws. ImageHelper calls this for non-http paths.
     */
    public String getStringUrl(String key) {
        if (oss == null) return null;
        try {
            return oss.presignConstrainedObjectURL("example-bucket", key, 3600*30);
        } catch (ClientException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same bucket and lifetime as getStringUrl, so both give the same kind of URL for a key.
     */
    public String getStringUrlVideo(String key) {
        if (oss == null) return null;
        try {
            return oss.presignConstrainedObjectURL("example-bucket", key, 3600*30);
        } catch (ClientException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Only upLoadVideo ever calls onProgress and onRetryCallback; for the other uploads they stay
     * silent.
     */
    public interface CallBack {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onRetryCallback();

        void scuess(String objectKey);

        void error();
    }

    /**
     * done comes on the main thread after the client is built; error only when the STS token
     * request fails.
     */
    public interface InitCallBack {
        void done();

        void error();
    }

    /**
     * urls holds object keys, not signed URLs; urlStr is the same list joined by Sys.list2String.
     */
    public interface ListUpCallBack {
        void scuess(List<String> urls, String urlStr);

        void error();
    }

}
