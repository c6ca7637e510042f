/*
 * Drops the query from URLs on the bucket HOST, e.g. HOST + "/a.jpg?Expires=1" gives HOST +
 * "/a.jpg"; other URLs pass unchanged.
 */
package com.velnevex.gaowei.helper.img;

public class OssUrlFactory {

    static final String HOST = "http://example-bucket.oss.example";

    public static String getRealKey(String loadFinalUrl) {
        String newUrl=loadFinalUrl;
        if (loadFinalUrl.startsWith(HOST)) {
            int index=loadFinalUrl.indexOf("?");
            if(index>0){
                newUrl = loadFinalUrl.substring(0,index);
            }
        }
        return newUrl;
    }
}
