package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolItem_Bold (com.chinalwb.are), written from this
 * app's calls: bold text (b).
 */
public class ARE_ToolItem_Bold extends ARE_ToolItem {
    @Override
    protected CharSequence getLabel() {
        return "B";
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacter(editText, new Style() {
            @Override
            public boolean is(Object span) {
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            }

            @Override
            public Object create() {
                return new StyleSpan(Typeface.BOLD);
            }
        });
    }
}
