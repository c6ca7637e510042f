/*
 * Uploads a list of local images, one request each, then rewrites an HTML string so every local
 * reference to an image becomes the URL the server returned. call_replace_url_in_html resets the
 * shared state and enqueues all uploads at once. Each UpCallBack counts its response in position,
 * and when the count reaches size, up_done either reports an error or rebuilds the HTML in input
 * order. A single failure makes the whole batch fail. Because each call resets this state, a batch
 * relies on no other call starting on the same instance before it ends.
 */
package com.velnevex.gaowei.helper;

import android.content.Context;
import android.net.Uri;

import com.velnevex.gaowei.bean.result.UpImageResult;
import com.velnevex.gaowei.retrofithttp.FileUploadHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传图片 获取网络链接并替换掉html中本地的链接
 */
public class UpImageHelper {


    CallBack callBack;

    String html_string;

    /**
     * Set by any failed or empty response; up_done checks it only once all responses are in.
     */
    boolean has_error = false;

    /**
     * Keyed by each image's index as a string; each entry's net_url is filled in by its upload
     * callback.
     */
    Map<String, FileBean> map;

    int position;//已完成的请求数

    int size;//总共请求几次

    /*请求完成后  重新拼装网络地址获取到的图片*/
    private void up_done() {
        if (has_error) {
            callBack.error();
            Sys.out("=========ERROR==============");
            return;
        }
        Iterator<Map.Entry<String, FileBean>> it = map.entrySet().iterator();
        List<FileBean> list = new ArrayList<>();
        List<String> urls=new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, FileBean> entry = it.next();
            list.add(entry.getValue());
        }

        // A HashMap keeps no order, so the entries are sorted by id to follow the order of the
        // given lists.
        Collections.sort(list, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean o1, FileBean o2) {
                return o1.id - o2.id;
            }
        });


        for (int i = 0; i < list.size(); i++) {
            urls.add(list.get(i).getNet_url());
            // Both the Uri string and the file path are replaced, in every occurrence, so the HTML
            // may refer to an image either way and an image used twice is replaced twice.
            html_string= html_string.replace(list.get(i).getUri().trim(), list.get(i).getNet_url());
            html_string= html_string.replace(list.get(i).getFile_path().trim(), list.get(i).getNet_url());
        }

        Sys.out("--------html:"+html_string);
        // urls holds the returned URLs in input order.
        callBack.scuess(html_string,urls);

    }


    /**
     * @param context  上下文
     * @param html     传入的html字符串
     * @param paths    本地图片文件路径
     * @param uris     本地图片地址 即src字段内的
     * @param callBack 上传结果回调
     */
    public void call_replace_url_in_html(Context context, String html, List<String> paths, List<Uri> uris, CallBack callBack) {

        this.callBack = callBack;
        this.html_string = html;
        map = new HashMap<>();
        has_error = false;
        // size comes from uris, and paths.get(i) is read for each i, so paths must be at least as
        // long as uris.
        size = uris.size();
        position = 0;

        for (int i = 0; i < uris.size(); i++) {
            FileBean fileBean = new FileBean(i, paths.get(i), uris.get(i).toString());
            map.put(String.valueOf(i), fileBean);

            // All uploads are enqueued at once, so responses may come back in any order; the index
            // string ties each response to its FileBean.
            up_file_2_net(context, fileBean.getFile_path(), new UpCallBack(fileBean.getFile_path(), String.valueOf(i)));

        }
        // With no images no callback would ever reach position == size, so up_done runs here
        // directly and returns the HTML unchanged.
        if (size == 0) {// 没有图片要上传
            up_done();
        }


    }


    /**
     * 上传文件到服务器
     */
    public void up_file_2_net(Context context,String path,Callback<UpImageResult> callback){
        List<MultipartBody.Part> parts = new ArrayList<>();
        // One multipart request carries the file under "file" and the stored login token as a text
        // part; the URL comes from HttpRequestHelper.getUpUrl.
        parts.add(FileUploadHelper.files2Part("file", path));
        FileUploadHelper.addTextPart(parts, "token", SpHelper.getToken(context));
        HttpHelper.getFileUpService()
                .uploadRichTxtPic(HttpRequestHelper.getUpUrl(context), parts)
                .enqueue(callback);
    }


    public interface CallBack {
        void scuess(String html, List<String> urls);

        void error();
    }

    class UpCallBack implements Callback<UpImageResult> {

        public String file_path;
        public String id;

        public UpCallBack(String file_path, String id) {
            this.file_path = file_path;
            this.id = id;
        }

        @Override
        public void onResponse(Call<UpImageResult> call, Response<UpImageResult> response) {
            // Counted before the body is checked, so failed responses still move the batch toward
            // completion.
            position++;
            if (response == null || response.body() == null || response.body().getData() == null) {
                has_error = true;
            } else {
                UpImageResult upImageResult = response.body();
                // An empty URL counts as a failure and leaves net_url null.
                if (!StringCheck.isEmptyString(upImageResult.getData().getUrl())) {
                    map.get(id).setNet_url(upImageResult.getData().getUrl());
                } else {
                    has_error = true;
                }
            }

            // Only the response that brings position to size calls up_done, so it runs once per
            // batch.
            if (position == size) {
                up_done();
            }
        }

        @Override
        public void onFailure(Call<UpImageResult> call, Throwable t) {
            // A network failure counts toward the total like a response and marks the batch as
            // failed.
            position++;
            has_error = true;
            if (position == size) {
                up_done();
            }
        }
    }


    public class FileBean {

        private int id;
        private String file_path;
        private String net_url;
        private String uri;

        public FileBean(int id, String file_path, String uri) {
            this.id = id;
            this.file_path = file_path;
            this.uri = uri;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getNet_url() {
            return net_url;
        }

        public void setNet_url(String net_url) {
            this.net_url = net_url;
        }
    }


}
