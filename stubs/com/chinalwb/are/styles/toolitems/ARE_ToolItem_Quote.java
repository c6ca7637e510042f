package com.chinalwb.are.styles.toolitems;

import android.text.style.QuoteSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolItem_Quote (com.chinalwb.are), written from this
 * app's calls: quoted paragraphs (blockquote).
 */
public class ARE_ToolItem_Quote extends ARE_ToolItem {
    @Override
    protected CharSequence getLabel() {
        return "\u275D";
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleParagraph(editText, QuoteSpan.class, new QuoteSpan());
    }
}
