/*
 * Disk cache for the image loader that files images under their URL stripped of the OSS signature
 * query, so URLs re-signed for one object share one cache file. get, save and remove normalize the
 * key before the base class names the file.
 */
package com.velnevex.gaowei.helper.img;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class OssBaseDiskCache extends BaseDiskCache {
    public OssBaseDiskCache(File cacheDir) {
        super(cacheDir);
    }

    public OssBaseDiskCache(File cacheDir, File reserveCacheDir) {
        super(cacheDir, reserveCacheDir);
    }

    public OssBaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }

    @Override
    public File get(String imageUri) {
        return super.get(imageUri);
    }


    /**
     * The base class resolves files through this method, so keys normalized again after save stay
     * the same: a stripped URL has no '?'.
     */
    protected File getFile(String imageUri) {
        String finalKey=OssUrlFactory.getRealKey(imageUri);
        return super.getFile(finalKey);
    }


    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        String finalKey=OssUrlFactory.getRealKey(imageUri);
        return super.save(finalKey,bitmap);
    }


    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        String finalKey=OssUrlFactory.getRealKey(imageUri);
        return super.save(finalKey,imageStream,listener);
    }

    public boolean remove(String imageUri) {
        String finalKey=OssUrlFactory.getRealKey(imageUri);
        return super.remove(finalKey);
    }

}
