/*
 * Static helpers for payment requests, with no shared state, so they can be called in any order.
 * They produce a random nonce, a timestamp in seconds and an upper-case MD5 signature over
 * name=value pairs, and they read an XML reply into a flat tag-to-text map.
 */
package com.velnevex.gaowei.wxapi.wxcontrol.helper;

import android.util.Xml;

import com.velnevex.gaowei.wxapi.wxcontrol.MD5;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 这个类中存放了有关主动生成所需要的有关参数的方法。与http通信无关。
 * noncestr、 timestamp、 sign
 */
public class PayPamarsHelper {

    /**
     * Hashes 16 bytes from SecureRandom with MD5.getMessageDigest, so each call gives an unrelated
     * value.
     */
    public static String genNonceStr() {
        SecureRandom random = new SecureRandom();
        byte[] seed = new byte[16];
        random.nextBytes(seed);
        return MD5.getMessageDigest(seed);
    }

    public static long genTimeStamp() {
        // Integer division drops the milliseconds; for example, 12,345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    public static String genAppSign(List<NameValuePair> params, String appKey) {
        StringBuilder sb = new StringBuilder();

        // Pairs are joined in list order, each followed by '&'. So [(a,1),(b,2)] with key k signs
        // the text a=1&b=2&key=k, and reordering the list changes the signature.
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(appKey);


        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }

    public static Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        // The root element named xml is skipped, and every other start tag stores
                        // its text, so <xml><a>1</a></xml> yields {a=1}. A repeated tag keeps its
                        // last value. nextText throws on an element that holds child tags, and the
                        // catch then returns null.
                        if (!"xml".equals(nodeName))
                            xml.put(nodeName, parser.nextText());
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            return null;
        }
    }
}
