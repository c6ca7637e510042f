package com.chinalwb.are.styles.toolitems;

import android.text.style.UnderlineSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolItem_Underline (com.chinalwb.are), written from this
 * app's calls: underlined text (u).
 */
public class ARE_ToolItem_Underline extends ARE_ToolItem {
    @Override
    protected CharSequence getLabel() {
        return "U";
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleCharacter(editText, new Style() {
            @Override
            public boolean is(Object span) {
                return span instanceof UnderlineSpan;
            }

            @Override
            public Object create() {
                return new UnderlineSpan();
            }
        });
    }
}
