/*
 * Always fits the whole image in the view and never zooms, unlike the library's view, which can
 * zoom into the image; the crop window here is moved by a drag and resized only from its lower
 * right corner, while the library's view lets every edge and corner of the window be dragged.
 */
package com.linchaolong.android.imagepicker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image picker's CropImageView (com.linchaolong.android.imagepicker.cropper),
 * written from this app's calls (activity/album/CropActivity). It shows the image fitted in the
 * view with a crop window the user drags to move, or by its lower right corner to resize. Loading
 * and saving run on a worker thread and report to the listeners on the main thread.
 */
public class CropImageView extends View {
    private static final int MAX_DECODE = 2048;

    public enum ScaleType {FIT_CENTER}

    public enum CropShape {RECTANGLE, OVAL}

    public enum RequestSizeOptions {RESIZE_FIT}

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Exception error;

        CropResult(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private OnSetImageUriCompleteListener loadListener;
    private OnCropImageCompleteListener cropListener;
    private Bitmap original, shown;
    private int degrees;
    private int aspectX, aspectY;
    private CropShape shape = CropShape.RECTANGLE;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean autoZoom, multiTouch;
    private int maxZoom;
    private float lastX, lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener l) {
        loadListener = l;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener l) {
        cropListener = l;
    }

    /**
     * The type is stored but never read: the image is always laid out fit-center, while the
     * library's view lays it out by the scale type it is given.
     */
    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setCropShape(CropShape cropShape) {
        shape = cropShape;
        invalidate();
    }

    /**
     * These three setters only store their values, and nothing reads them; this stub has no zoom
     * and no pinch gestures, while the library's view zooms toward the crop window, caps that zoom
     * at maxZoom and lets two fingers resize the window.
     */
    public void setAutoZoomEnabled(boolean enabled) {
        autoZoom = enabled;
    }

    public void setMultiTouchEnabled(boolean enabled) {
        multiTouch = enabled;
    }

    public void setMaxZoom(int zoom) {
        maxZoom = zoom;
    }

    /** Fixes the crop window to this width:height ratio. */
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        layoutImage();
    }

    /** Shows the loaded image turned by these degrees (absolute, clockwise). */
    public void setRotatedDegrees(int d) {
        degrees = d;
        if (original == null) return;
        Matrix m = new Matrix();
        m.postRotate(d);
        shown = d % 360 == 0 ? original : Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
        layoutImage();
    }

    /** Decodes the image off the main thread, then reports to the listener set at that time. */
    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode(uri);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            original = result;
                            setRotatedDegrees(degrees);
                        }
                        if (loadListener != null) loadListener.onSetImageUriComplete(CropImageView.this, uri, err);
                    }
                });
            }
        }).start();
    }

    /**
     * Crops the image under the window, scales it down to fit reqWidth x reqHeight (never up) and
     * writes it to saveUri, then reports to the listener set at that time.
     */
    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, RequestSizeOptions options) {
        // The options argument is never read, while the library's view chooses how to resize the
        // result by it.
        final Bitmap source = shown;
        final RectF crop = new RectF(window);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapRect(crop);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    if (source == null) throw new IOException("no image loaded");
                    int left = Math.max(0, Math.round(crop.left));
                    int top = Math.max(0, Math.round(crop.top));
                    int w = Math.min(source.getWidth() - left, Math.round(crop.width()));
                    int h = Math.min(source.getHeight() - top, Math.round(crop.height()));
                    if (w <= 0 || h <= 0) throw new IOException("empty crop window");
                    Bitmap out = Bitmap.createBitmap(source, left, top, w, h);
                    float scale = Math.min(1f, Math.min((float) reqWidth / w, (float) reqHeight / h));
                    if (scale < 1f) {
                        out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
                    }
                    OutputStream os = "file".equals(saveUri.getScheme())
                            ? new FileOutputStream(saveUri.getPath())
                            : getContext().getContentResolver().openOutputStream(saveUri);
                    try {
                        out.compress(format, quality, os);
                    } finally {
                        os.close();
                    }
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(error);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropListener != null) cropListener.onCropImageComplete(CropImageView.this, result);
                    }
                });
            }
        }).start();
    }

    /**
     * No EXIF orientation is read here, so a photo stored sideways shows sideways, while the
     * library's view turns the image by its EXIF tag when it loads it.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream in = open(uri);
        BitmapFactory.decodeStream(in, null, opts);
        in.close();
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_DECODE) opts.inSampleSize *= 2;
        opts.inJustDecodeBounds = false;
        in = open(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        in.close();
        if (bitmap == null) throw new IOException("cannot decode " + uri);
        return bitmap;
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
    }

    /** Fits the image in the view (FIT_CENTER) and puts the largest window of the ratio in its middle. */
    private void layoutImage() {
        if (shown == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / shown.getWidth(), (float) getHeight() / shown.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - shown.getWidth() * scale) / 2, (getHeight() - shown.getHeight() * scale) / 2);
        imageRect.set(0, 0, shown.getWidth(), shown.getHeight());
        matrix.mapRect(imageRect);
        window.set(imageRect);
        if (aspectX > 0 && aspectY > 0) {
            float w = Math.min(imageRect.width(), imageRect.height() * aspectX / aspectY);
            float h = w * aspectY / aspectX;
            window.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown == null) return;
        canvas.drawBitmap(shown, matrix, paint);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        if (shape == CropShape.OVAL) outside.addOval(window, Path.Direction.CW);
        else outside.addRect(window, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        if (shape == CropShape.OVAL) canvas.drawOval(window, paint);
        else canvas.drawRect(window, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shown == null) return false;
        float x = event.getX(), y = event.getY();
        float handle = 32 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = Math.abs(x - window.right) < handle && Math.abs(y - window.bottom) < handle;
                if (!resizing && !window.contains(x, y)) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) resize(x - window.left, y - window.top, handle);
                else move(x - lastX, y - lastY);
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void move(float dx, float dy) {
        dx = Math.max(imageRect.left - window.left, Math.min(imageRect.right - window.right, dx));
        dy = Math.max(imageRect.top - window.top, Math.min(imageRect.bottom - window.bottom, dy));
        window.offset(dx, dy);
    }

    /** Sets the window's size from its top left corner, keeping the ratio and staying in the image. */
    private void resize(float w, float h, float min) {
        w = Math.max(min, Math.min(w, imageRect.right - window.left));
        h = Math.max(min, Math.min(h, imageRect.bottom - window.top));
        if (aspectX > 0 && aspectY > 0) {
            w = Math.min(w, h * aspectX / aspectY);
            h = w * aspectY / aspectX;
        }
        window.right = window.left + w;
        window.bottom = window.top + h;
    }
}
