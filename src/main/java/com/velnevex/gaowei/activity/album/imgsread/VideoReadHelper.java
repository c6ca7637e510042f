/*
 * Builds ImageInfoBean entries for every video in external MediaStore storage. getList walks the
 * video table, and for each row runs a second query on the video thumbnail table to fetch one
 * thumbnail path, so N videos cost N+1 queries. Each bean gets the file path, duration, modified
 * time, a fixed file name and the video flag, and each cursor is closed through cursorClose.
 */
package com.velnevex.gaowei.activity.album.imgsread;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取视频对象信息
 */
public class VideoReadHelper {
    /**
     * 查询视频文件
     *
     * @return 视频信息列表
     */
    public List<ImageInfoBean> getList(Context context) {
        List<ImageInfoBean> list = new ArrayList<>();
        //创建视频缩略图的projection数组，数组内有两个数据分别是
        // 视频缩略图的帮助类Thumbnails中的 _data 和 video_id ，
        // _data在这里意思路径，video_id在这里意思是视频的id。
        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};

        // Images.Media.DATE_MODIFIED and Video.Media.DATE_MODIFIED both come from MediaColumns, so
        // this selects the video table's own column.
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Images.Media.DATE_MODIFIED
        };
        //以MediaStore.Video.Media.EXTERNAL_CONTENT_URI 查询视频信息
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        // A null cursor yields an empty list.
        if (cursor == null) {
            return list;
        }
        if (cursor.getColumnCount() == 0) {
            cursorClose(cursor);
            return list;
        }
        while (cursor.moveToNext()) {
            ImageInfoBean imageInfo = new ImageInfoBean();
            // The id goes into a selection string for the thumbnail table; only the first matching
            // thumbnail row is read.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            //按视频id查询对应的缩略图
            Cursor thumbCursor = context.getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
            if (thumbCursor != null) {
                // A video without a thumbnail row keeps the bean's default thumbnail value.
                if (thumbCursor.moveToFirst()) {
                    String imgPath = thumbCursor.getString(thumbCursor.
                            getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    //缩略图地址
                    imageInfo.setThumbnails(imgPath);
                }
                cursorClose(thumbCursor);
            }
            //源文件地址
            String url = cursor.getString(cursor.
                    getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            imageInfo.setFilePath(url);

            // MediaStore stores the duration in milliseconds, and it is read here as an int.
            imageInfo.setDuration(cursor.getInt((cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));

            imageInfo.setModified(cursor.getString(cursor.
                    getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
            // Every video gets the same fixed label, so sortByName leaves videos equal among
            // themselves.
            imageInfo.setFileName("视频");
            imageInfo.setVideo(true);
            list.add(imageInfo);
        }
        cursorClose(cursor);
        return list;
    }

    private void cursorClose(Cursor cursor) {
        // Skips close on a cursor that is already closed.
        if (!cursor.isClosed())
            cursor.close();
    }
}
