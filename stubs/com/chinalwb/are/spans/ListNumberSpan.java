package com.chinalwb.are.spans;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;

/**
 * Part of the ARE rich-text editor stand-in: an item of an ordered list. Its number is its place
 * in the run of numbered paragraphs it belongs to.
 */
public class ListNumberSpan implements LeadingMarginSpan {
    private static final int MARGIN = (int) (28 * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public int getLeadingMargin(boolean first) {
        return MARGIN;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (!first || !(text instanceof Spanned)) return;
        Spanned s = (Spanned) text;
        // The library's ListNumberSpan is given its number; this stub counts the numbered
        // paragraphs just above it each time it draws.
        int n = 1;
        for (int ps = start; ps > 0; n++) {
            int prev = TextUtils.lastIndexOf(s, '\n', ps - 2) + 1;
            if (Paragraph.find(s, prev, ps - 1, ListNumberSpan.class) == null) break;
            ps = prev;
        }
        String label = n + ".";
        c.drawText(label, dir > 0 ? x : x - p.measureText(label), baseline, p);
    }
}
