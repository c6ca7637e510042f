package com.chinalwb.are.spans;

import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;

/**
 * Part of the ARE rich-text editor stand-in: paragraph styles (quote, lists) cover a paragraph from
 * its first character up to its line break, and grow as the user types at either end.
 */
public final class Paragraph {
    private Paragraph() {
    }

    /** The span of this type that styles the paragraph [ps, pe), or null. */
    public static <T> T find(Spanned s, int ps, int pe, Class<T> type) {
        for (T span : s.getSpans(ps, pe, type)) {
            int a = s.getSpanStart(span), b = s.getSpanEnd(span);
            if (a <= ps && b >= pe && (b > ps || a == ps)) return span;
        }
        return null;
    }

    public static boolean isParagraphStyle(Object span) {
        return span instanceof QuoteSpan || span instanceof BulletSpan || span instanceof ListNumberSpan;
    }

    /** A new span of the same paragraph style. */
    public static Object copy(Object span) {
        if (span instanceof QuoteSpan) return new QuoteSpan();
        if (span instanceof BulletSpan) return new BulletSpan();
        return new ListNumberSpan();
    }
}
