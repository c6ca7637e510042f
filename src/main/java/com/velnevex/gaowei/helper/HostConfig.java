/*
 * Gives each outside address from a system property, falling back to LOCAL. Properties are read on
 * every call. HttpRequestHelper builds each request URL from server() afresh, while HttpHelper's
 * Retrofit keeps the first value as its base.
 */
package com.velnevex.gaowei.helper;

/**
 * Outside addresses, read at run time from system properties. Each default points at this machine,
 * where the stub server (stubs/server) listens.
 */
public class HostConfig {
    private static final String LOCAL = "http://127.0.0.1:18090";

    /** App server base, ends with "/": each call goes to server() + method name. */
    public static String server() {
        return System.getProperty("gaowei.server", LOCAL + "/");
    }

    /** OSS endpoint. */
    public static String oss() {
        return System.getProperty("gaowei.oss", LOCAL);
    }

    /** WeChat web API base, ends with "/" (in place of the public one). */
    public static String wx() {
        return System.getProperty("gaowei.wx", LOCAL + "/");
    }

    /** Vehicle licence OCR address. */
    public static String ocr() {
        return System.getProperty("gaowei.ocr", LOCAL + "/ocr_vehicle");
    }
}
