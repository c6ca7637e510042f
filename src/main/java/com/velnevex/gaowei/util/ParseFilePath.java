/*
 * Turns a Uri from a camera or a picker into an absolute file path. getPathFromUri tries, in
 * order, the file scheme, the external-storage and media document providers, and a DATA column
 * query on content Uris. As a last resort it copies the stream through copy2File into a new file
 * from FileUtils.getImgFile. getUri and getImgUri wrap the resulting path back into a file Uri.
 * Each fallback copy leaves a new file in the image folder.
 */
package com.velnevex.gaowei.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转文件路径
 */
public final class ParseFilePath {

    private ParseFilePath() {
    }

    /**
     * Absolute file path of a file, media, document or other content Uri. When none can be read,
     * the content is copied into a new file of the app's image folder and that path is returned.
     * Null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, which is returned without checking that the file
        // exists.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:rest". For example, "primary:DCIM/a.jpg" splits
            // into "primary" and "DCIM/a.jpg" and becomes <external storage>/DCIM/a.jpg, while
            // "image:42" splits into "image" and "42".
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && id.length > 1
                    && "primary".equalsIgnoreCase(id[0])) {
                // Only the primary volume is mapped. Ids on other volumes leave path null and end
                // in the copy below.
                path = Environment.getExternalStorageDirectory() + "/" + id[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && id.length > 1) {
                // Any type other than video or audio is looked up as an image, so "image:42"
                // queries row 42 of the images table.
                Uri base = "video".equals(id[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(id[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                path = queryData(context, ContentUris.withAppendedId(base, Long.parseLong(id[1])));
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = queryData(context, uri);
        }
        // The existence check also turns away DATA values that name no readable file. Every miss
        // falls through to the copy, so null from this method means the stream could not be opened
        // or copied.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copy2File(context, uri);
    }

    /**
     * The captured photo as a file Uri when its file can be had, otherwise the Uri as given.
     */
    public static Uri getUri(Context context, Uri cameraUri) {
        // Because getPathFromUri may fall back to copying, this call can copy the whole content
        // before it returns.
        String path = getPathFromUri(context, cameraUri);
        return path == null ? cameraUri : Uri.fromFile(new File(path));
    }

    /**
     * A picked image as a file Uri when its file can be had, otherwise the Uri as given.
     */
    public static Uri getImgUri(Context context, Uri picked) {
        return getUri(context, picked);
    }

    private static String queryData(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources skips close when query returns null, so a null cursor needs no
        // separate handling.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider's result has no DATA column.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // a provider without the DATA column
        }
        return null;
    }

    private static String copy2File(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null, for example after the provider has crashed. In that
            // case there is nothing to copy.
            if (in == null) {
                return null;
            }
            // getImgFile reserves a unique .jpg name whatever type the content actually is.
            File file = FileUtils.getImgFile(context);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
