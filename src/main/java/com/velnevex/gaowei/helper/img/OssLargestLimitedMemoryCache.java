package com.velnevex.gaowei.helper.img;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Memory cache keyed by the object URL without its signature query, so that re-signed
 * URLs of the same object share one entry; the loader's size suffix stays, so each size
 * keeps its own.
 */
public class OssLargestLimitedMemoryCache extends LargestLimitedMemoryCache{
    /**
     * Bitmap sizes are tracked here so removeNext can choose the largest one. Entries are keyed by
     * Bitmap, so one bitmap stored under two URLs has a single entry.
     */
    private final Map<Bitmap, Integer> valueSizes = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public OssLargestLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    public boolean put(String finalUrl, Bitmap bitmap) {
        String loadFinalUrl= realKey(finalUrl);
        // The size is recorded only when the parent accepted the bitmap.
        if (super.put(loadFinalUrl, bitmap)) {
            valueSizes.put(bitmap, getSize(bitmap));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Bitmap get(String finalUrl) {
        // Looked up under the same key that put stored it with.
        return super.get(realKey(finalUrl));
    }

    @Override
    public Bitmap remove(String finalUrl) {
        String loadFinalUrl= realKey(finalUrl);
        // The bitmap is fetched before removal so its size entry can be dropped as well.
        Bitmap value = super.get(loadFinalUrl);
        if (value != null) {
            valueSizes.remove(value);
        }
        return super.remove(loadFinalUrl);
    }

    /**
     * The loader's key is the URL, "_" and the target size: only the URL loses its signature
     * query, e.g. HOST + "/a.jpg?Expires=1_100x100" becomes HOST + "/a.jpg_100x100".
     */
    private static String realKey(String finalUrl) {
        int index = finalUrl.lastIndexOf('_');
        return index < 0 ? OssUrlFactory.getRealKey(finalUrl)
                : OssUrlFactory.getRealKey(finalUrl.substring(0, index)) + finalUrl.substring(index);
    }

    @Override
    public void clear() {
        valueSizes.clear();
        super.clear();
    }

    @Override
    protected int getSize(Bitmap value) {
        // Size in bytes is row bytes times height. For example, 100 x 100 in RGB_565 gives 200 *
        // 100 = 20000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected Bitmap removeNext() {

        Integer maxSize = null;
        Bitmap largestValue = null;
        Set<Map.Entry<Bitmap, Integer>> entries = valueSizes.entrySet();
        synchronized (valueSizes) {
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (largestValue == null) {
                    largestValue = entry.getKey();
                    maxSize = entry.getValue();
                } else {
                    Integer size = entry.getValue();
                    if (size > maxSize) {
                        maxSize = size;
                        largestValue = entry.getKey();
                    }
                }
            }
        }
        valueSizes.remove(largestValue);
        return largestValue;
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        // Weak references let evicted bitmaps be garbage-collected once nothing else holds them.
        return new WeakReference<Bitmap>(value);
    }
}
