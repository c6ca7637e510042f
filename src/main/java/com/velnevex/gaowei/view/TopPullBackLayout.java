/*
 * Adds no behaviour of its own: the flag, the check that the child cannot scroll up and the
 * Callback all come from PullBackLayout, so changes there apply here too.
 */
package com.velnevex.gaowei.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull down from the top to close, around a vertical list: a downward drag is taken only while the
 * flag is set and the list cannot scroll further up. The behaviour and Callback are those of
 * PullBackLayout.
 */
public class TopPullBackLayout extends PullBackLayout {

    public TopPullBackLayout(Context context) {
        super(context);
    }

    public TopPullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
