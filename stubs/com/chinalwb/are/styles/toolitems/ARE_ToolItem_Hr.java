package com.chinalwb.are.styles.toolitems;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.HrSpan;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolItem_Hr (com.chinalwb.are), written from this
 * app's calls: a horizontal rule (hr) on its own line in place of the selection.
 */
public class ARE_ToolItem_Hr extends ARE_ToolItem {
    @Override
    protected CharSequence getLabel() {
        return "\u2014";
    }

    @Override
    protected void onClick(AREditText editText) {
        SpannableStringBuilder rule = new SpannableStringBuilder("\uFFFC\n");
        rule.setSpan(new HrSpan(editText), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.insertBlock(rule);
    }
}
