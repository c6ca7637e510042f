/*
 * Mimics Luban's builder: launch() compresses each loaded path in order on a worker thread and
 * posts onStart, then onSuccess or onError, to the main thread, while get() does the same work on
 * the caller's thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Luban (top.zibin.luban), written from this app's calls (helper/CompressHelper).
 * An image larger than the ignoreBy size is scaled down (longer side at most MAX_SIDE) and saved
 * as a JPEG in a new file of the cache dir; a smaller one is returned as it is. The original file
 * is never changed.
 */
public class Luban {
    /**
     * A fixed longer-side cap and JPEG quality take the place of real Luban's own sizing rule, so
     * output dimensions and file sizes differ from the library's.
     */
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 80;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Files of at most kb kilobytes are left as they are. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener l) {
            listener = l;
            return this;
        }

        /**
         * Compresses the loaded paths one at a time, in order, on a worker thread. For each path
         * the listener gets onStart and then onSuccess or onError, on the main thread.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> list = new ArrayList<>(paths);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final String path : list) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is not checked for null here, so calling launch()
                                // without setCompressListener throws on the main thread, whereas
                                // real Luban skips its callbacks when no listener is set.
                                listener.onStart();
                            }
                        });
                        File out = null;
                        Throwable error = null;
                        try {
                            out = get(path);
                        } catch (IOException | RuntimeException e) {
                            error = e;
                        }
                        final File file = out;
                        final Throwable t = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (t == null) listener.onSuccess(file);
                                else listener.onError(t);
                            }
                        });
                    }
                }
            }).start();
        }

        /** Compresses one file on the caller's thread. */
        public File get(String path) throws IOException {
            File src = new File(path);
            if (!src.isFile()) throw new IOException("no such file: " + path);
            if (src.length() <= ignoreKb * 1024L) return src;

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            decode(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + path);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = decode(path, opts);
            if (bitmap == null) throw new IOException("cannot decode: " + path);

            float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            int degrees = rotation(path);
            if (scale < 1 || degrees != 0) {
                Matrix m = new Matrix();
                if (scale < 1) m.postScale(scale, scale);
                m.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            File out = new File(context.getCacheDir(), "luban_" + UUID.randomUUID() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                os.close();
            }
            return out;
        }

        private static Bitmap decode(String path, BitmapFactory.Options opts) throws IOException {
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in, null, opts);
            } finally {
                in.close();
            }
        }

        /** The EXIF orientation in degrees, as the re-encoded file carries no EXIF. */
        private static int rotation(String path) {
            try {
                switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
