package com.chinalwb.are.styles.toolitems;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.ListNumberSpan;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolItem_ListNumber (com.chinalwb.are), written from this
 * app's calls: paragraphs as an ordered list (ol).
 */
public class ARE_ToolItem_ListNumber extends ARE_ToolItem {
    @Override
    protected CharSequence getLabel() {
        return "1.";
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleParagraph(editText, ListNumberSpan.class, new ListNumberSpan());
    }
}
