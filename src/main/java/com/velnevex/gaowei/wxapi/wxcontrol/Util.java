/*
 * Turns a share thumbnail bitmap into JPEG bytes under the 32 KB thumbData limit through
 * BitmapUtil.toJpeg, optionally freeing the bitmap afterwards.
 */
package com.velnevex.gaowei.wxapi.wxcontrol;

import android.graphics.Bitmap;

import com.velnevex.gaowei.util.BitmapUtil;

/**
 * 微信分享用的工具
 */
public final class Util {
    /** WeChat rejects thumbData of 32 KB or more. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private Util() {
    }

    /**
     * The bitmap as JPEG bytes under 32 KB, for WXMediaMessage.thumbData; bmp is recycled after
     * encoding when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        byte[] data = BitmapUtil.toJpeg(bmp, THUMB_MAX_BYTES);
        if (needRecycle) {
            // Recycling comes after encoding; when needRecycle is true, the caller must not use
            // bmp again.
            bmp.recycle();
        }
        return data;
    }
}
