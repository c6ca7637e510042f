/*
 * String constants: a storage name and short keys labelled OPEN_ID, TOKEN and L_TOKEN.
 */
package com.velnevex.gaowei.wxapi.wxcontrol;

public class SaverConfig {
    public static final String SP_NAME ="wxTokenConfig";
    public static final String OPEN_ID ="oid";
    public static final String TOKEN = "tk";
    public static final String L_TOKEN = "ltk";
}
