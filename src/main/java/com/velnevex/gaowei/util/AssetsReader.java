/*
 * Reads a whole asset file into a String by copying it in 8 KB chunks, then decoding the collected
 * bytes as UTF-8 once at the end.
 */
package com.velnevex.gaowei.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 文本
 */
public final class AssetsReader {

    private AssetsReader() {
    }

    /**
     * The whole asset as UTF-8 text; null when it cannot be read.
     */
    public static String getText(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character whole
            // when it is split across two chunks. An empty asset gives "".
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
