/*
 * Makes a GridView measure to its full content height, and turns an ACTION_UP on empty space into
 * an OnTouchBlank call; every other touch goes to the grid as usual.
 */
package com.velnevex.gaowei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for use inside scrolling parents. A tap on blank space
 * outside the cells is reported to the OnTouchBlankListener.
 */
public class NoScrollGridView extends GridView {
    /**
     * When null, blank taps are handled by the grid like any other touch.
     */
    private OnTouchBlankListener onTouchBlankListener;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchBlankListener(OnTouchBlankListener l) {
        onTouchBlankListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large makes the grid report the height of all its rows; the shift
        // keeps the value within the bits a MeasureSpec has for size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchBlankListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            onTouchBlankListener.OnTouchBlank();
            // Consuming the release means the grid's own handling of that ACTION_UP does not run.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTouchBlankListener {
        void OnTouchBlank();
    }
}
