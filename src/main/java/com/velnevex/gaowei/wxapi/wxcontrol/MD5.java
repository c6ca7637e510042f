/*
 * Hashes bytes with MD5 from java.security and writes the 16 digest bytes as hex, giving a
 * 32-character string.
 */
package com.velnevex.gaowei.wxapi.wxcontrol;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public final class MD5 {

    private MD5() {
    }

    /**
     * MD5 of data as 32 lowercase hex characters; null when MD5 is not available.
     */
    public static String getMessageDigest(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x pads each byte to two lowercase digits and treats it as unsigned, so -1
                // gives ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
