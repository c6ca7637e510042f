/*
 * Makes a ListView measure to the full height of its items, so it can sit inside a scrolling
 * parent.
 */
package com.velnevex.gaowei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its items, for use inside scrolling parents.
 */
public class NoScroolListview extends ListView {

    public NoScroolListview(Context context) {
        super(context);
    }

    public NoScroolListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScroolListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height that fits a MeasureSpec's size bits, so the list measures all
        // items rather than a window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
