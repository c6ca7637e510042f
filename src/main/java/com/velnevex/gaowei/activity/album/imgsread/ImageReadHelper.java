/*
 * Reads gallery media off the UI thread and hands the result back through a Handler.
 * loadImageOnBackground picks one of five ReadMode paths. Each image path starts a new Thread that
 * queries through ImageReadCursorHelper, sorts the list newest-modified first with
 * ImageReadShortHelper, groups it by parent folder name, and posts map and list to a BackHanlder,
 * whose Runnable then calls the caller's StateListener.done. Videos go through readVideos, which
 * merges them into a given image list. The handlers use the no-argument Handler constructor, so
 * the calling thread must have a Looper, and done runs on that thread.
 */
package com.velnevex.gaowei.activity.album.imgsread;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取图片和缩略图工具
 * <pre>
 *     1,Comparison 比较性
 *     2.ImageAndThumbs 图片的同时 寻找缩略图
 *     3.ThumbsAndImage 缩略图同时 没有只图片
 * </pre>
 */
public class ImageReadHelper {

    /**
     * Bound to the Looper of whichever thread constructs it; each overload posts a Runnable so the
     * listener runs on that thread rather than on the worker that found the data.
     */
    private class BackHanlder extends Handler {
        /**
         * Used by the image readers, which produce a grouped map and a sorted list.
         */
        public void runOnUiThread(final Map<String, List<ImageInfoBean>> map,
                final List<ImageInfoBean> list,
                final ReadingThreadListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.backInfo(map,list);
                }
            });
        }
        /**
         * Used by readVideos, which has no map and adds the separate video list as a third value.
         */
        public void runOnUiThread(final Map<String, List<ImageInfoBean>> map,
                final List<ImageInfoBean> list,final List<ImageInfoBean> voidelist,
                final ReadingThreadListenerFroVideo listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.backInfo(map,list,voidelist);
                }
            });
        }
    }

    /**
     * 非UI线程加载图片
     *
     * @param context       上下文
     * @param findVideo 是否同时寻找视频文件
     * @param readMode      模式
     * @param statelistener 监听器
     */
    public void loadImageOnBackground(final Context context,final boolean findVideo,
            final ReadMode readMode,final StateListener statelistener) {
        // Only reading() is guarded; it is called synchronously on the caller's thread before any
        // worker starts.
        if (statelistener != null)
            statelistener.reading();
        // readVideos gets an empty image list here, so its combined list holds only the videos,
        // sorted newest first; readVideos passes a null map, which is replaced with an empty
        // HashMap before done.
        if (readMode == ReadMode.FIND_VIDEO_ONLEY){
            //单独读取视频
            readVideos(context, new ArrayList<ImageInfoBean>(), new BackHanlder(), new ReadingThreadListenerFroVideo() {
                @Override
                public void backInfo(Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> list, List<ImageInfoBean> voidelist) {
                    statelistener.done(new HashMap<String, List<ImageInfoBean>>(),list,voidelist);
                }

            });
        }
        else if (readMode == ReadMode.FIND_IMAGE_ONLEY){
            //单独读取图片
            readImageOnley(context, new BackHanlder(), new ReadingThreadListener() {
                @Override
                public void backInfo(final Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> list) {
                    //判断是否查询视频
                    if (findVideo){
                        // This callback already runs on the caller's Looper thread, so the second
                        // BackHanlder is bound to the same thread. The sorted image list is merged
                        // with the videos, and done receives the image-only folder map, the merged
                        // list and the video list.
                        readVideos(context, list, new BackHanlder(),
                                new ReadingThreadListenerFroVideo() {
                                    @Override
                                    public void backInfo(Map<String, List<ImageInfoBean>> videoMap,
                                            List<ImageInfoBean> list,
                                            List<ImageInfoBean> voidelist) {
                                        // videoMap is always null from readVideos, so the outer
                                        // image map is the one handed on.
                                        statelistener.done(map,list,voidelist);
                                    }
                                });
                    }else {
                        // Without videos the third argument is null, not an empty list; the three
                        // modes below also pass null.
                        statelistener.done(map,list, null);
                    }
                }
            });
        }
        else if (readMode == ReadMode.FIND_IMAGE_AND_THUMBS) {
            //读取图片 并寻找缩略图
            readImageAndFindThumbs(context, new BackHanlder(),
                    new ReadingThreadListener() {
                        @Override
                        public void backInfo(Map<String, List<ImageInfoBean>> map,
                                List<ImageInfoBean> list) {
                            statelistener.done(map,list, null);
                        }
                    });
        }
        else if (readMode == ReadMode.FIND_THUMBS_AND_IMAGE) {
            //读取缩略图 并寻找对应的图片
            readImageThumbsAndFind(context, new BackHanlder(),
                    new ReadingThreadListener() {
                        @Override
                        public void backInfo(Map<String, List<ImageInfoBean>> map,
                                List<ImageInfoBean> list) {
                            statelistener.done(map,list, null);
                        }
                    });
        }
        else if (readMode == ReadMode.FIND_ALL_2COMPARISON) {
            // Reads full images and thumbnails in two separate queries and joins them in memory by
            // image id.
            readImageComparison(context, new BackHanlder(), new ReadingThreadListener() {
                @Override
                public void backInfo(Map<String, List<ImageInfoBean>> map, List<ImageInfoBean> list) {
                    statelistener.done(map,list, null);
                }
            });
        }
    }

    /**
     * Reading mode 读取图片和视频的模式
     */
    public enum ReadMode {
        /**
         * 读取图片 并寻找缩略图
         */
        FIND_IMAGE_AND_THUMBS,
        /**
         * 读取缩略图 并寻找对应的图片
         */
        FIND_THUMBS_AND_IMAGE,
        /**
         * 读取后进行比较
         */
        FIND_ALL_2COMPARISON,
        /**
         * 单独只查找图片
         */
        FIND_IMAGE_ONLEY,
        /**
         * 查询视频文件
         */
        FIND_VIDEO_ONLEY
    }

    /**
     * Listener of state基础读取查询线程的监听器
     */
    public interface StateListener {

        void reading();

        void done(Map<String, List<ImageInfoBean>> map,
                List<ImageInfoBean> list,List<ImageInfoBean> voideList);

        void error();
    }
    /**
     * Three-value variant of ReadingThreadListener for results that include videos; the map
     * argument arrives null from readVideos.
     */
    private interface ReadingThreadListenerFroVideo{
        void backInfo(Map<String, List<ImageInfoBean>> map,
                List<ImageInfoBean> list,List<ImageInfoBean> voidelist);
    }
    /**
     * Background ReadingThread Listener 基础读取查询线程的监听器
     */
    private interface ReadingThreadListener {
        /**
         * @param map 返回视图的{@code Map<String, List<ImageInfoBean>>},通过调用
         * {@link ImageReadShortHelper#getGropByParentsPath(List)}
         * 存储着相同父目录下的的数据集
         * @param list 返回的正常排序好了的全部数据{@code List<ImageInfoBean>}
         */
        void backInfo(Map<String, List<ImageInfoBean>> map,List<ImageInfoBean> list);
    }

    /**
     * 读取缩略图 并寻找对应的图片
     *
     * @param context                   上下文
     * @param handler                   handler 非UI线程回到UI线程
     * @param setReading
     *                                  回调监听
     */
    private void readImageThumbsAndFind(final Context context,
            final BackHanlder handler,final ReadingThreadListener setReading) {
        // A new Thread is started per call and no reference is kept, so it cannot be cancelled
        // from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageReadCursorHelper helper = new ImageReadCursorHelper();
                List<ImageInfoBean> list = helper.readThumbsAndFindMediaImage(context);
                ImageReadShortHelper shortHelper = new ImageReadShortHelper();
                // sortByModified sorts in place and returns the same list object.
                list = shortHelper.sortByModified(list);

                // Grouping after sorting keeps each folder's list newest first as well; files no
                // longer on disk are left out of the map but stay in list.
                Map<String, List<ImageInfoBean>> map=shortHelper.getGropByParentsPath(list);
                handler.runOnUiThread(map,list, setReading);
            }
        }).start();
    }
    /**
     * 读取图片 并寻找缩略图
     *
     * @param context                   上下文
     * @param handler                   handler 非UI线程回到UI线程
     * @param setReading
     *                                  回调监听
     */
    private void readImageAndFindThumbs(final Context context,
            final BackHanlder handler, final ReadingThreadListener setReading) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageReadCursorHelper helper = new ImageReadCursorHelper();
                // Same sort-and-group pipeline as readImageThumbsAndFind; only the starting query
                // differs.
                List<ImageInfoBean> list = helper.readMediaImageAndFindThumbs(context, true);
                ImageReadShortHelper shortHelper = new ImageReadShortHelper();
                list = shortHelper.sortByModified(list);

                Map<String, List<ImageInfoBean>> map=shortHelper.getGropByParentsPath(list);
                handler.runOnUiThread(map,list, setReading);
            }
        }).start();
    }

    /**
     * 非UI线程获取 并且比较其中得图片和缩略图
     *
     * @param context                   上下文
     * @param handler                   handler 非UI线程回到UI线程
     * @param setReading
     *                                  回调监听
     */
    private void readImageComparison(final Context context,
            final BackHanlder handler, final ReadingThreadListener setReading) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageReadCursorHelper helper = new ImageReadCursorHelper();
                List<ImageInfoBean> list = helper.readMediaImage(context, true);
                // Thumbnails come back as a map keyed by image id, so each image needs one map
                // lookup instead of its own query.
                Map<String, ThumbInfoBean> map = helper.readThumbs(context);
                for (int i = 0; i < list.size(); i++) {
                    ThumbInfoBean thumbInfo = map.get(list.get(i).getId());
                    // Images with no thumbnail entry keep whatever thumbnail value readMediaImage
                    // gave them.
                    if (thumbInfo != null)
                        list.get(i).setThumbnails(thumbInfo.getThumbnails());
                }
                ImageReadShortHelper shortHelper = new ImageReadShortHelper();
                list = shortHelper.sortByModified(list);

                Map<String, List<ImageInfoBean>> map1=shortHelper.getGropByParentsPath(list);
                handler.runOnUiThread(map1,list, setReading);
            }
        }).start();
    }

    /**
     * 单独读取图片
     *
     * @param context                   上下文
     * @param handler                   handler 非UI线程回到UI线程
     * @param setReading
     *                                  回调监听
     */
    private void readImageOnley(final Context context,
            final BackHanlder handler, final ReadingThreadListener setReading) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageReadCursorHelper helper = new ImageReadCursorHelper();
                // Only the full-image query is made; thumbnails are whatever readMediaImage fills
                // in.
                List<ImageInfoBean> list = helper.readMediaImage(context, true);
                ImageReadShortHelper shortHelper = new ImageReadShortHelper();
                list = shortHelper.sortByModified(list);

                Map<String, List<ImageInfoBean>> map=shortHelper.getGropByParentsPath(list);
                handler.runOnUiThread(map,list, setReading);
            }
        }).start();
    }

    /**
     * 读取视频并跟图片一起装维集合放回
     *
     * @param context                   上下文
     * @param handler                   handler 非UI线程回到UI线程
     * @param setReading
     *                                  回调监听
     */
    private void readVideos(final Context context, final List<ImageInfoBean> imglist,
            final BackHanlder handler, final ReadingThreadListenerFroVideo setReading) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Videos come from VideoReadHelper in query order and are passed on unsorted as
                // the third callback value.
                List<ImageInfoBean> list = new VideoReadHelper().getList(context);
                // imglist is copied into a new list so that sorting the merged list does not
                // reorder the caller's list; the beans themselves are shared.
                List<ImageInfoBean> list1 = new ArrayList<>();
                list1.addAll(imglist);
                list1.addAll(list);
                ImageReadShortHelper shortHelper = new ImageReadShortHelper();
                // list2 is list1 sorted in place; with an image modified at '1700000300' and a
                // video at '1700000100', the image comes first.
                List<ImageInfoBean> list2 = shortHelper.sortByModified(list1);

                // No folder map is built for the merged list, so null goes in the map slot.
                handler.runOnUiThread(null,list2,list, setReading);
            }
        }).start();
    }

}
