/*
 * Wraps the Universal Image Loader singleton: init configures it once with memory-only caching and
 * a memory cache that normalizes signed URLs, and the display methods load network, OSS, SD card,
 * asset, drawable and content images into ImageViews. Object keys are turned into signed URLs
 * through the application's OssHelper, and other relative paths are prefixed with hostPath.
 * Several methods keep the loaded path in the view's tag and skip a reload when asked for the same
 * path again. Per-call options are cloned from the shared defaults, so init must run before any
 * display.
 */
package com.velnevex.gaowei.helper.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.util.FileUtils;
import com.velnevex.gaowei.util.StringCheck;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

public class ImageHelper {

    private static final int memoryCacheSize = 10 * 1024;
    private static final int diskCacheSize = 10 * 1024 * 1024; // 单位为B
    /**
     * Passed to the memory cache constructor as its size limit.
     */
    private static final int memoryCacheSizeCount = 100; // 内存缓存数量
    private static final int diskCacheFileCount = 100; // 磁盘缓存数量
    /**
     * 16 loader threads, run at maximum thread priority and served in FIFO order (see init).
     */
    private static final int threadPoolSize = 16; // 线程池中线程数量
    private static final int showImageOnLoading = R.mipmap.img_defult;
    private static final int showImageForEmptyUri = R.mipmap.img_defult;
    private static final int showImageOnFail = R.mipmap.img_defult;

    private static String hostPath;
    private static DisplayImageOptions displayImageOptions;

    public interface LoadingCompleteListener {
        void loadingComplete(String imageUri, Bitmap loadedImage);
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Repeated calls keep the first configuration; after onDestory the loader is no longer
        // initialised and this builds it again.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }

        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        // RGB_565 takes 2 bytes per pixel instead of 4, halving bitmap memory at the cost of the
        // alpha channel.
        b.bitmapConfig(Bitmap.Config.RGB_565);
        b.cacheInMemory(true);
        b.cacheOnDisk(false);
        b.considerExifParams(true);
        // Decodes at an integer fraction of full size to fit the target view.
        b.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        b.showImageOnLoading(R.mipmap.img_defult);
        b.showImageForEmptyUri(R.mipmap.img_defult);
        b.showImageOnFail(R.mipmap.img_defult);
        displayImageOptions = b.build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.defaultDisplayImageOptions(displayImageOptions);
        builder.threadPoolSize(threadPoolSize);
        // Keys bitmaps by URL without the signature query, so a freshly signed URL of the same
        // object hits the cached bitmap.
        builder.memoryCache(new OssLargestLimitedMemoryCache(memoryCacheSizeCount));
        builder.memoryCacheSize(memoryCacheSize);
        builder.diskCache(null);
        builder.threadPriority(Thread.MAX_PRIORITY);
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        L.writeLogs(false);
        L.writeDebugLogs(false);
        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * 暂停加载图片，使用滑动列表时最好暂停
     */
    public static void pauseLoad() {
        ImageLoader.getInstance().pause();
    }

    /**
     * 恢复加载图片
     */
    public static void resumeLoad() {
        ImageLoader.getInstance().resume();
    }

    /**
     * Uses the same placeholder for loading and error and goes through the OSS-aware overload
     * below.
     */
    public static void display(String path, ImageView imageView) {
        display(path,imageView,R.mipmap.img_defult,R.mipmap.img_defult);
    }

    /**
     * Skips OSS signing, host prefixing and the tag check: path reaches the loader unchanged.
     */
    public static void display(String path, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(path, imageView, listener);
    }

    public static void display(String path, final ImageView imageView, int defultId, int errorId) {

        // An empty path shows the default image directly and leaves the loader and the tag
        // untouched.
        if (StringCheck.isEmptyString(path)) {
            imageView.setImageResource(defultId);
            return;
        }

        String finalPath = path;
        if (!path.startsWith("http")) {
            // Only when the app holds an OssHelper; getStringUrl itself returns null while its
            // client isn't built.
            if (BaseApplication.getApp().getOssHelper() != null) {
                String url = BaseApplication.getApp().getOssHelper().getStringUrl(path);
                if (url != null) {
                    finalPath = url;
                }
            }
        }

        if (!StringCheck.isEmptyString(finalPath))
            if (!finalPath.startsWith("http")) {
                finalPath = addBase2Url(finalPath);
            }

        // The tag is set only after a completed load, so a repeat call for the same resolved URL
        // leaves the view as is. The tag is cast to String, so these views must not carry other
        // tag types.
        if (imageView.getTag() != null) {
            if (((String) imageView.getTag()).equals(finalPath)) {
                return;
            }
        }
        // Effectively final copy for the listener, because finalPath is reassigned above.
        final String loadPath = finalPath;
        // Cloned from the defaults so the given placeholder ids apply to this call only.
        DisplayImageOptions.Builder b = getBuilder();
        b.considerExifParams(true);
        b.showImageForEmptyUri(errorId);
        b.showImageOnFail(errorId);
        b.showImageOnLoading(defultId);
        ImageLoader.getInstance().displayImage(finalPath, imageView
                , b.build(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageView.setTag(loadPath);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    /**
     * True for keys made by OssHelper.upLoadImg; avatar (images/touxiang/) and video
     * (images/shipin/) keys don't match.
     */
    public static boolean checkIsOssFile(String imgPath) {
        if (StringCheck.isEmptyString(imgPath)) return false;
        return imgPath.startsWith("images/wenjian/");
    }


    /**
     * Corners rounded with radius 12. Unlike display, no OSS signing: a non-http path only gets
     * hostPath prepended, and an empty path reaches the loader, which shows the empty-URI image.
     */
    public static void displayRounded(String path, ImageView imageView) {
        DisplayImageOptions.Builder b = getBuilder();
        b.considerExifParams(true);
        b.showImageForEmptyUri(R.mipmap.img_defult);
        b.showImageOnFail(R.mipmap.img_defult);
        b.showImageOnLoading(R.mipmap.img_defult);
        b.displayer(new RoundedBitmapDisplayer(12));
        if (!StringCheck.isEmptyString(path))
            if (!path.startsWith("http")) {
                path = addBase2Url(path);
            }
        ImageLoader.getInstance().displayImage(path, imageView, b.build());
    }

    public static void displayRounded(String path, ImageView imageView, int defultId, int errorId) {
        DisplayImageOptions.Builder b = getBuilder();
        b.considerExifParams(true);
        b.showImageForEmptyUri(errorId);
        b.showImageOnFail(errorId);
        b.showImageOnLoading(defultId);
        b.displayer(new RoundedBitmapDisplayer(12));
        if (!StringCheck.isEmptyString(path))
            if (!path.startsWith("http")) {
                path = addBase2Url(path);
            }
        ImageLoader.getInstance().displayImage(path, imageView, b.build());
    }

    /**
     * Loads a bitmap without a view, signing non-http paths through the OssHelper; the listener
     * receives the result.
     */
    public static void downPath(String path, ImageLoadingListener listener) {

        String finalPath = path;
        if (!path.startsWith("http")) {
            if (BaseApplication.getApp().getOssHelper() != null) {
                finalPath = BaseApplication.getApp().getOssHelper().getStringUrl(path);
            }
        }

        ImageLoader.getInstance().loadImage(finalPath, listener);
    }

    /**
     * 初始化DisplayImageOptions
     */
    private static DisplayImageOptions.Builder getBuilder() {
        // Needs init to have built displayImageOptions; after onDestory the field stays null until
        // init runs again.
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cloneFrom(displayImageOptions);
        return b;
    }

    public static void displayFromSDCardRounded(String path, ImageView imageView) {
        displayFromSDCard(path, imageView, R.mipmap.img_defult,
                R.mipmap.img_defult, true, null);
    }

    public static void displayFromSDCard(String path, ImageView imageView) {
        displayFromSDCard(path, imageView, R.mipmap.img_defult,
                R.mipmap.img_defult, false, null);
    }

    public static void displayFromSDCard(String path, ImageView imageView, LoadingCompleteListener listener) {
        displayFromSDCard(path, imageView, R.mipmap.img_defult,
                R.mipmap.img_defult, false, listener);
    }

    public static void displayFromSDCard(String path, ImageView imageView,
                                         int loadingImageId, int failImageId) {
        displayFromSDCard(path, imageView, loadingImageId,
                failImageId, false, null);
    }

    public static void displayFromSDCard(final String path, final ImageView imageView, int loadingImageId, int failImageSId,
                                         boolean isRedius, final LoadingCompleteListener listener) {
        DisplayImageOptions.Builder b = getBuilder();
        b.showImageForEmptyUri(failImageSId);
        b.showImageOnFail(failImageSId);
        b.showImageOnLoading(loadingImageId);
        if (isRedius) {
            b.displayer(new RoundedBitmapDisplayer(12));
        } else {
            b.displayer(new FadeInBitmapDisplayer(150));
        }
        b.cacheInMemory(true);
        if (imageView.getTag() != null) {
            if (((String) imageView.getTag()).equals(path)) {
                return;
            }
        }
        ImageLoader.getInstance().displayImage("file://" + path, imageView, b.build(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                imageView.setTag(path);
                if (listener != null) {
                    listener.loadingComplete(imageUri, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 显示assets中的资源文件
     *
     * @param fileName 带扩展名的文件名字
     */
    public static void dispalyFromAssets(String fileName, ImageView imageView) {
        ImageLoader.getInstance().displayImage("assets://" + fileName, imageView);
    }

    /**
     * 显示drawable资源文件
     */
    public static void displayFromDrawable(int drawableId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + drawableId, imageView);
    }

    /**
     * 显示mipmap资源文件
     */
    public static void displayFromMap(int drawableId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + drawableId, imageView);
    }

    /**
     * 显示内容提供者的图片
     */
    public static void displayFromContent(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage("content://" + uri, imageView);
    }

    /**
     * 缓存文件夹大小
     */
    public static double getDiskSize() {
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        return FileUtils.getDirTotalSize(file);
    }

    /**
     * 清除内存缓存
     */
    public static void onClearMemoryClick() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 清除磁盘缓存
     */
    public static void onClearDiskClick() {
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * 销毁
     */
    public static void onDestory() {
        // Clears the shared options first; display calls after this need init to run again.
        displayImageOptions = null;
        ImageLoader.getInstance().destroy();
    }

    public static void setHostPath(String hostPath) {
        ImageHelper.hostPath = hostPath;
    }

    public static String addBase2Url(String suffix) {
        return hostPath + "/" + suffix;
    }
}
