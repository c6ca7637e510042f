/*
 * An InputFilter for text fields that rejects an entire typed or pasted chunk when any code point
 * in it falls in the ranges isEmoji tests. Other input is left unchanged.
 */
package com.velnevex.gaowei.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入Emoji表情
 */
public class EmojiFilter implements InputFilter {

    /**
     * Returning "" rejects an insertion holding an emoji, and null keeps the input as typed.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; ) {
            // Stepping by code point rather than by char keeps surrogate pairs together, so
            // characters above U+FFFF are tested as one value. charCount advances i by 1 or 2 to
            // match.
            int cp = Character.codePointAt(source, i);
            if (isEmoji(cp)) {
                return "";
            }
            i += Character.charCount(cp);
        }
        return null;
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000 && cp <= 0x1FAFF
                || cp >= 0x2600 && cp <= 0x27BF
                || cp == 0xFE0F || cp == 0x200D;
    }
}
