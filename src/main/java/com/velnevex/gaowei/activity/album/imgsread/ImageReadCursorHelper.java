/*
 * Reads image records from the Android MediaStore. Private helpers open cursors on the external
 * images table or the thumbnails table, and the public readers walk those cursors into
 * ThumbInfoBean or ImageInfoBean objects. The readers differ in which table they start from and in
 * whether they look up the matching row in the other table with a second query per row. The shown
 * readers return null when no cursor or no columns come back, and close the cursor through
 * cursorClose before returning. Where sorting is asked for, it is by modification date, newest
 * first.
 */
package com.velnevex.gaowei.activity.album.imgsread;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageReadCursorHelper {

    /**
     * 查询缩略图信息
     */
    public Map<String,ThumbInfoBean> readThumbs(Context context){
        // The map is keyed by the original image id, so if two thumbnail rows share an image id
        // the later row wins.
        Cursor cursor=getThumbsCursor(context);
        if(cursor==null) return null;
        // An empty-column cursor counts as a failed query and gives null rather than an empty map.
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        Map<String,ThumbInfoBean> map=new HashMap<>();
        while (cursor.moveToNext()){
            // Indexes come from the fixed projection in getThumbsCursor, so they are the same on
            // every row.
            int thumbIdIndex=cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbDataIndex=cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            String thumbId=cursor.getString(thumbIdIndex);
            String data=cursor.getString(thumbDataIndex);
            ThumbInfoBean info=new ThumbInfoBean(thumbId,data);
            map.put(thumbId,info);
        }
        cursorClose(cursor);
        return map;
    }

    /**
     * 读取图片，数量
     */
    public int readMediaImageCount(Context context){
        // Only the row count matters, so no sort order is requested; a null cursor counts as zero
        // images.
        Cursor cursor=getMediaImageCursor(context, false);
        if(cursor==null) return 0;
        int count=cursor.getCount();
        cursorClose(cursor);
        return count;
    }

    /**
     * 读取原图片，不关心缩略图的情况
     */
    public List<ImageInfoBean> readMediaImage(Context context, boolean sort){
        // Rows with a null DATA path are skipped, a null name becomes "other" and a null date
        // becomes an empty string.
        Cursor cursor=getMediaImageCursor(context, sort);
        if(cursor==null) return null;
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        List<ImageInfoBean> list=new ArrayList<>();
        while (cursor.moveToNext()){
            int idIndex=cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nameIndex=cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);

            String id=cursor.getString(idIndex);
            String name=cursor.getString(nameIndex);
            String data=cursor.getString(dataIndex);
            String date=cursor.getString(dateIndex);
            name=name==null?"other":name;
            date=date==null?"":date;
            if(data==null) continue;
            ImageInfoBean info=new ImageInfoBean(id,name,data,date,null);
            list.add(info);
        }
        cursorClose(cursor);
        return list;
    }

    /**
     * 读取原图片，根据原图片查缩略图
     */
    public List<ImageInfoBean> readMediaImageAndFindThumbs(Context context, boolean sort){
        // Each image triggers one extra thumbnail query, so N images cost N+1 queries.
        Cursor cursor=getMediaImageCursor(context, sort);
        if(cursor==null) return null;
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        List<ImageInfoBean> list=new ArrayList<>();
        while (cursor.moveToNext()){
            int idIndex=cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nameIndex=cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            // The id is read twice: as a long for queryMiniThumbnail and as a string for the bean.
            long imageId=cursor.getLong(idIndex);
            String id=cursor.getString(idIndex);
            String name=cursor.getString(nameIndex);
            String data=cursor.getString(dataIndex);
            String date=cursor.getString(dateIndex);
            name=name==null?"other":name;
            date=date==null?"":date;
            if(data==null) continue;
            ImageInfoBean info=new ImageInfoBean(id,name,data,date,null);
            ThumbInfoBean thumb=readThumbsById(context,imageId);
            // Images with no mini thumbnail are still listed, with a null thumbnail path.
            if(thumb!=null){
                info.setThumbnails(thumb.getThumbnails());
            }
            list.add(info);
        }
        cursorClose(cursor);
        return list;
    }

    /**
     * 读取缩略图，根据缩略图查原图片
     */
    public List<ImageInfoBean> readThumbsAndFindMediaImage(Context context){
        // Starts from the thumbnails table, so images without a thumbnail row never appear, and
        // thumbnail rows whose image lookup returns nothing are dropped.
        Cursor cursor=getThumbsCursor(context);
        if(cursor==null) return null;
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        List<ImageInfoBean> list=new ArrayList<>();
        while (cursor.moveToNext()){
            int thumbIdIndex=cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbDataIndex=cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            String imageId=cursor.getString(thumbIdIndex);
            String thumbData=cursor.getString(thumbDataIndex);
            ImageInfoBean media=readMediaImageById(context,imageId);
            if(media!=null){
                media.setThumbnails(thumbData);
                list.add(media);
            }
        }
        cursorClose(cursor);
        return list;
    }






    /**
     * 查询指定id的缩略图信息
     */
    private ThumbInfoBean readThumbsById(Context context, long imageId){
        // Only the first matching row is used; any further rows are ignored.
        Cursor cursor=getThumbsCursorById(context,imageId);
        if(cursor==null) return null;
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        ThumbInfoBean info=null;
        while (cursor.moveToNext()){
            int thumbIdIndex=cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbDataIndex=cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            String thumbID=cursor.getString(thumbIdIndex);
            String data=cursor.getString(thumbDataIndex);
            info=new ThumbInfoBean(thumbID,data);
            break;
        }
        cursorClose(cursor);
        return info;
    }

    /**
     * 读取最近的图片
     */
    public ImageInfoBean readMediaImageLast(Context context){
        ImageInfoBean info=null;
        // The date-sorted cursor puts the newest image first. Unlike readMediaImage, null names,
        // dates and paths are passed through unchanged.
        Cursor cursor=getMediaImageCursor(context,true);
        if(cursor==null) return null;
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        if(cursor.moveToFirst()){
            int idIndex=cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nameIndex=cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            cursor.getLong(idIndex);
            String id=cursor.getString(idIndex);
            String name=cursor.getString(nameIndex);
            String data=cursor.getString(dataIndex);
            String date=cursor.getString(dateIndex);
            info=new ImageInfoBean(id,name,data,date,null);
        }
        cursorClose(cursor);
        return info;
    }

    /**
     * 读取最近的图片,指定数量
     */
    public List<ImageInfoBean> readMediaImageLasts(Context context, int count){
        // For example, a count of 3 over 10 images returns the 3 most recently modified. A count
        // of 0 or less returns an empty list.
        Cursor cursor = getMediaImageCursor(context, true);
        if(cursor==null) return null;
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        List<ImageInfoBean> infos=new ArrayList<>();
        // Before the first row, so the first moveToNext reads the newest image.
        cursor.moveToPosition(-1);
        int n=0;
        while (cursor.moveToNext()&&n<count){
            n++;
            int idIndex=cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nameIndex=cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            cursor.getLong(idIndex);
            String id=cursor.getString(idIndex);
            String name=cursor.getString(nameIndex);
            String data=cursor.getString(dataIndex);
            String date=cursor.getString(dateIndex);
            ImageInfoBean info=new ImageInfoBean(id,name,data,date,null);
            infos.add(info);
        }
        cursorClose(cursor);
        return infos;
    }

    /**
     * 读取指定id的图片信息
     */
    private ImageInfoBean readMediaImageById(Context context, String imageId){
        // Returns the first row whose _ID equals imageId, or null when none match.
        Cursor cursor=getMediaImageCursorById(context,imageId);
        if(cursor==null) return null;
        if(cursor.getColumnCount()==0){
            cursorClose(cursor);
            return null;
        }
        ImageInfoBean info=null;
        if(cursor.moveToFirst()){
            int idIndex=cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nameIndex=cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex=cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            String id=cursor.getString(idIndex);
            String name=cursor.getString(nameIndex);
            String data=cursor.getString(dataIndex);
            String date=cursor.getString(dateIndex);
            info=new ImageInfoBean(id,name,data,date,null);
        }
        cursorClose(cursor);
        return info;
    }

    /**
     * 查询出缩略图信息
     */
    private Cursor getThumbsCursorById(Context context, long id){
        String[] thumbColumns = new String[]{
                MediaStore.Images.Thumbnails._ID,  //id
                MediaStore.Images.Thumbnails.DATA, //缩略图路径
                MediaStore.Images.Thumbnails.IMAGE_ID, //原图片id
        };
        // Asks for the MINI_KIND thumbnail of one image id, with the same three columns as
        // getThumbsCursor.
        Cursor cursor=MediaStore.Images.Thumbnails.queryMiniThumbnail(
                context.getContentResolver(),
                id,
                MediaStore.Images.Thumbnails.MINI_KIND,
                thumbColumns);
        return cursor;
    }
    /**
     * 查询出缩略图信息
     */
    private Cursor getThumbsCursor(Context context){
        Uri uri= MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] thumbColumns = new String[]{
                MediaStore.Images.Thumbnails._ID,  //id
                MediaStore.Images.Thumbnails.DATA, //缩略图路径
                MediaStore.Images.Thumbnails.IMAGE_ID, //原图片id
        };
        Cursor cursor=MediaStore.Images.Thumbnails.query(
                context.getContentResolver(),
                uri,
                thumbColumns
        );
        return cursor;
    }

    /**
     * 查询出图像信息
     */
    private Cursor getMediaImageCursor(Context context, boolean sort){
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
        };
        // With sort set, the order clause is the DATE_MODIFIED column followed by " desc".
        // Otherwise the provider's default order applies.
        String order=sort?MediaStore.Images.Media.DATE_MODIFIED+" desc":null;
        Cursor cursor=context.getContentResolver().query(
                uri,
                projection,
                null,
                null,
                order);
        return cursor;
    }

    /**
     * 查询出图像信息
     */
    private Cursor getMediaImageCursorById(Context context,String id){
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
        };
        // The id is bound as a selection argument instead of being concatenated into the clause.
        String selection =MediaStore.Images.Media._ID+"=?";
        String[] selectionArgs = {String.valueOf(id)};
        String sortOrder = null;
        Cursor cursor=context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        return cursor;
    }

    /**
     * Expects a non-null cursor; every caller checks for null before reaching it.
     */
    private void cursorClose(Cursor cursor){
        if(!cursor.isClosed()){
            cursor.close();
        }
    }

}
