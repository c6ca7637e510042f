/*
 * Shows an image through two matrices. baseMatrix fits the image to the view and is rebuilt by
 * resetMatrix when the image or the size changes; suppMatrix holds the user's zoom and pan. Pinch,
 * double tap and drag change suppMatrix, and each change goes through applyMatrix, which pulls the
 * image back over the view and sets the product of the two as the image matrix. The zoom is read
 * from suppMatrix alone, so scale 1 is the fitted size.
 */
package com.velnevex.gaowei.view.watch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * A zoomable image: pinch and double tap zoom, drag pans. Each new image starts fitted to the view
 * and centred. A single tap is a click. While zoomed it keeps drags from its parents, until the
 * image's edge is reached in the drag's direction.
 */
public class PhotoView extends ImageView {
    /**
     * Limits relative to the fitted size: pinch stays between 1 and 4, and double tap switches
     * between 2 and 1.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    /** fits the image into the view */
    private final Matrix baseMatrix = new Matrix();
    /** the user's zoom and pan on top of the fit */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch objects reused on every event; displayRect returns rect itself, so its value holds
     * only until the next call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Example: scale 3.5 and factor 1.5 give 5.25, clamped to 4, so f = 4 / 3.5 ≈
                // 1.14, applied about the focus point.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float f = target / scale;
                suppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2, it zooms to exactly 2 about the tap; at 2 or above, it returns to 1.
                // Example: scale 1.5 gives f ≈ 1.33.
                float f = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE / getScale() : 1f / getScale();
                suppMatrix.postScale(f, f, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // During a pinch, the scale handles the movement and pans are ignored.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are old minus new positions, hence the negation.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                // At the image's edge in the drag's direction the parent (pager) may take over.
                RectF r = displayRect();
                // Example: dragging right (dx < 0) with the image's left edge at 0 or beyond hands
                // the drag back to the parent. Mainly vertical drags only release the parent when
                // there is no image.
                boolean atEdge = r == null || Math.abs(dx) > Math.abs(dy)
                        && (dx < 0 && r.left >= 0 || dx > 0 && r.right <= getWidth());
                ViewParent parent = getParent();
                if (parent != null && atEdge) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts fitted and unzoomed.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a size change also drops the user's zoom.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        // A touch that starts on a zoomed image, or any multi-finger touch, is kept from the
        // parent until onScroll gives it back at an edge; 1.01 allows for rounding around scale 1.
        if (parent != null && (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getScale() > 1.01f
                || ev.getPointerCount() > 1)) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // Always true, so the view gets every event of the gesture, which both detectors need.
        return true;
    }

    /**
     * Back to the whole image fitted in the view and centred.
     */
    private void resetMatrix() {
        // setImageDrawable runs from the super constructor, before the fields are set.
        if (suppMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a size or image dimensions, baseMatrix stays the identity; onSizeChanged repeats
        // this once the view is laid out.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // suppMatrix only ever gets uniform scales and translations, so MSCALE_X is its zoom.
        return values[Matrix.MSCALE_X];
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // The image bounds mapped through the fit and the user's matrix give its on-screen
        // rectangle in view coordinates.
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the image over the view (centred along a side where it is smaller) and shows it.
     */
    private void applyMatrix() {
        RectF r = displayRect();
        if (r != null) {
            float dx = 0, dy = 0;
            int w = getWidth(), h = getHeight();
            // Example: view 1080 wide, image 800 wide at left 100: dx = 140 - 100 = 40, which
            // centres it. An image wider than the view only moves when a gap opens at one edge.
            if (r.width() <= w) {
                dx = (w - r.width()) / 2 - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < w) {
                dx = w - r.right;
            }
            if (r.height() <= h) {
                dy = (h - r.height()) / 2 - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < h) {
                dy = h - r.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
