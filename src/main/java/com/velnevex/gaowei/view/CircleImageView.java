/*
 * Clipping is done at draw time. onDraw renders the normal image into an off-screen layer, then
 * fills an inverse circle path with a DST_OUT paint, which erases the layer's pixels outside the
 * circle before the layer is composited back. The paint and path are set up once in the
 * constructor and reused every frame.
 */
package com.velnevex.gaowei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：whatever image is set is centre-cropped and clipped to the largest centred circle.
 */
public class CircleImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because this runs after the super constructor has read the attributes, a scaleType set
        // in XML is overridden.
        setScaleType(ScaleType.CENTER_CROP);
        // DST_OUT clears the destination wherever the source paints. INVERSE_WINDING makes the
        // path cover everything except the inside of the circle, so together they erase the
        // corners.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The image is drawn into a layer, then everything outside the circle is cut away.
        int save = canvas.saveLayer(0, 0, w, h, null);
        // The image is drawn into the layer, so the erase affects only the image and not what lies
        // behind the view.
        super.onDraw(canvas);
        maskPath.reset();
        // A 200×120 view gives centre (100, 60) and radius 60, so the circle touches the top and
        // bottom edges and everything outside x 40 to 160 is erased.
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        // restoreToCount composites the masked layer back onto the view's canvas.
        canvas.restoreToCount(save);
    }
}
