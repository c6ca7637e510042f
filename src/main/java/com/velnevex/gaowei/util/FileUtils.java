/*
 * File helpers built around the app's image folder. getImgFile gets the folder from imgDir,
 * creates it if needed and reserves a fresh .jpg name there; getImgeFilePath returns the same
 * thing as a path string. deletFile removes a single file, and getDirTotalSize walks a tree
 * summing file lengths.
 */
package com.velnevex.gaowei.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The app's own image folder: external files "Pictures", or "Pictures" under the internal
     * files folder when there is no external storage. The FileProvider paths list both.
     */
    private static File imgDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }

    /**
     * Creates a new, empty, uniquely named .jpg file in the image folder.
     */
    public static File getImgFile(Context context) throws IOException {
        File dir = imgDir(context);
        // Testing isDirectory first means an existing folder costs no mkdirs call. If a plain file
        // with the same name is in the way, mkdirs fails and this throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String base = "IMG_" + System.currentTimeMillis();
        File file = new File(dir, base + ".jpg");
        // createNewFile is atomic and returns false when the name is taken. If IMG_<millis>.jpg
        // exists, the loop tries IMG_<millis>_1.jpg, then _2, and so on, so two callers in the
        // same millisecond still get different files.
        for (int i = 1; !file.createNewFile(); i++) {
            file = new File(dir, base + "_" + i + ".jpg");
        }
        return file;
    }

    /**
     * Path of a new image file for the camera to write.
     */
    public static String getImgeFilePath(Context context) throws IOException {
        return getImgFile(context).getAbsolutePath();
    }

    /**
     * Deletes one file; null, empty or missing paths are ignored.
     */
    public static void deletFile(String path) {
        if (StringCheck.isEmptyString(path)) {
            return;
        }
        File file = new File(path);
        // isFile skips directories, so a folder path is never removed. The result of delete is
        // ignored.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Total size in bytes of the files under dir; 0 for null or missing.
     */
    public static long getDirTotalSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A plain file returns its own length, which is also where the recursion stops.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or a missing permission. Such a folder adds 0 to
        // the total.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirTotalSize(f);
            }
        }
        return size;
    }
}
