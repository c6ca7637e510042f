/*
 * JPEG helpers for bitmaps. toJpeg searches downward through qualities in steps of 10 for an
 * encoding under a byte limit. compressImage decodes that result back into a new Bitmap, and
 * setBitmap2LocalFile writes a bitmap to a file at a fixed quality of 90.
 */
package com.velnevex.gaowei.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public final class BitmapUtil {
    /** WeChat takes a thumbnail only under 32 KB. */
    private static final int MAX_BYTES = 32 * 1024;

    private BitmapUtil() {
    }

    /**
     * A new bitmap decoded from src encoded as JPEG at the highest quality under 32 KB. src is left
     * as it is (it may be a cached image).
     */
    public static Bitmap compressImage(Bitmap src) {
        byte[] data = toJpeg(src, MAX_BYTES);
        // The decoded bitmap has the same pixel dimensions as src. Only the encoded size was
        // bounded, not the memory the returned bitmap takes.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * JPEG bytes of bmp, lowering the quality step by step until they are under maxBytes (or the
     * quality reaches 10).
     */
    public static byte[] toJpeg(Bitmap bmp, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // There are at most ten encodes, at qualities 100, 90, …, 10. If even quality 10 yields
        // maxBytes or more, those bytes are returned anyway, so the result can exceed the limit.
        while (out.size() >= maxBytes && quality > 10) {
            quality -= 10;
            // reset discards the previous attempt, so size() measures only the newest encoding.
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Writes bitmap to file as JPEG and returns the file's path.
     */
    public static String setBitmap2LocalFile(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap cannot be encoded. Turning that into an
            // IOException lets callers handle it like a write failure, and the stream is still
            // closed by try-with-resources.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
        }
        return file.getAbsolutePath();
    }
}
