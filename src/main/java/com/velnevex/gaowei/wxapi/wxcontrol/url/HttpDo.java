/*
 * Holds a blocking GET helper and a result check for the WeChat calls: doHttpGet reads the whole
 * body into memory, and check turns a null or empty result into the listener's error callback.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.url;

import com.velnevex.gaowei.wxapi.wxcontrol.listener.BaseInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信接口的联网操作，在后台线程中执行。
 */
public class HttpDo {

    /**
     * GET url and return the body; a status other than 2xx throws.
     */
    public static byte[] doHttpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 15 s per blocking read, so a stalled server ends in an exception.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            // A status outside 2xx throws before the body is read, so the caller never sees an
            // error body.
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs both on success and when an exception is thrown.
            connection.disconnect();
        }
    }

    /**
     * true when nothing came back (a communication error), after telling the listener.
     */
    public static boolean check(byte[] bs, BaseInterface listener) {
        if (bs == null || bs.length == 0) {
            listener.backError();
            // true tells the caller to stop, since backError has already been called.
            return true;
        }
        return false;
    }
}
