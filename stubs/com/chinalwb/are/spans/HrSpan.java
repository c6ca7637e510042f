package com.chinalwb.are.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * Part of the ARE rich-text editor stand-in: a horizontal rule, drawn in place of the one
 * character of its own paragraph across the editor's width.
 */
public class HrSpan extends ReplacementSpan {
    private final TextView host;

    public HrSpan(TextView host) {
        this.host = host;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return 1;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float right = host.getWidth() - host.getTotalPaddingLeft() - host.getTotalPaddingRight();
        float mid = (top + bottom) / 2f;
        float old = paint.getStrokeWidth();
        paint.setStrokeWidth(Math.max(1f, paint.getTextSize() / 12));
        canvas.drawLine(x, mid, Math.max(x + 1, right), mid, paint);
        paint.setStrokeWidth(old);
    }
}
