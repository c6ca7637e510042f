/*
 * Builds OkHttp multipart pieces for Retrofit uploads: file parts from paths, either as a list of
 * parts or as one complete form body, plus text/plain form fields. The list helpers create Part
 * objects for @Part list parameters, while the builder helpers extend a MultipartBody.Builder.
 * File contents are not read here; each RequestBody reads its file when the request is written, so
 * a bad path fails only at send time.
 */
package com.velnevex.gaowei.retrofithttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 生产不同类型的文件，包括多文件,转化为RequestBody
 */

public class FileUploadHelper {
    /**
     * 获取多个part类型文件，
     *
     * @param paths
     * @return
     */
    public static List<MultipartBody.Part> files2Parts(String key, List<String> paths) {
        // A null path list yields an empty list, not null.
        List<MultipartBody.Part> list = new ArrayList<MultipartBody.Part>(paths == null ? 0 : paths.size());
        if (paths == null) {
            return list;
        }
        for (String path : paths) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            String filename = file.getName();
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, filename, requestBody);
            list.add(part);
        }
        return list;
    }
    /**
     * 获取一个part类型文件，
     *
     * @param path
     * @return
     */
    public static MultipartBody.Part files2Part(String key, String path) {
        // A null path yields a null part.
        if (path == null) {
            return null;
        }
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            String filename = file.getName();
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, filename, requestBody);
        return part;
    }
    /**
     * 获取多文件类型文件
     *
     * @param paths
     * @param type  如图片，文本文件类型，详见MediaType
     * @return
     */
    public static MultipartBody filesToMultipartBody(String key, List<String> paths, MediaType type) {
        // paths must not be null; an empty list makes build() throw IllegalStateException, since
        // OkHttp requires at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String path : paths) {
            File f = new File(path);
            RequestBody requestBody = RequestBody.create(type, f);
            builder.addFormDataPart(key, f.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * 添加文本至parts列表中
     * @param parts
     * @param key
     * @param value
     * @param  index 指定位置添加
     */
    public static void addTextPart(List<MultipartBody.Part>parts,String key,String value,int index){
        // A null filename makes a plain form field; an index above 0 inserts and shifts later
        // parts, so [a,b] with index 1 becomes [a,p,b], while 0 or a negative index appends, so
        // index 0 gives [a,b,p]; an index past the size throws.
        MultipartBody.Part part = MultipartBody.Part.createFormData(key,null,RequestBody.create(MediaType.parse("text/plain"),value));
        if(index>0){
            parts.add(index,part);
        }else {
            parts.add(part);
        }
    }
    /**
     * 添加文本至parts列表中
     * @param parts
     * @param key
     * @param value
     * @param  index 指定位置添加
     */
    public static void addFiles(List<MultipartBody.Part>parts,String key,String value,int index){
        // Builds the same text/plain part as addTextPart and follows the same index rule.
        MultipartBody.Part part = MultipartBody.Part.createFormData(key,null,RequestBody.create(MediaType.parse("text/plain"),value));
        if(index>0){
            parts.add(index,part);
        }else {
            parts.add(part);
        }
    }

    /**
     * 添加文本至parts列表中
     * @param parts
     * @param key
     * @param value
     *            直接添加至结尾处
     */
    public static void addTextPart(List<MultipartBody.Part>parts,String key,String value){
        // -1 takes the append branch.
        addTextPart(parts,key,value,-1);
    }

    /**
     * 添加文本
     * @param builder
     * @param key
     * @param value
     * @return
     */
    public static MultipartBody.Builder addTextPart(MultipartBody.Builder builder, String key, String value) {
        // Returns the same builder so calls can be chained.
        builder.addFormDataPart(key,null, RequestBody.create( MediaType.parse("text/plain"),  value));
        return builder;
    }
}
