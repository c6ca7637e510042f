package com.chinalwb.are.styles.toolitems;

import android.text.style.BulletSpan;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolItem_ListBullet (com.chinalwb.are), written from this
 * app's calls: paragraphs as a bullet list (ul).
 */
public class ARE_ToolItem_ListBullet extends ARE_ToolItem {
    @Override
    protected CharSequence getLabel() {
        return "\u2022";
    }

    @Override
    protected void onClick(AREditText editText) {
        toggleParagraph(editText, BulletSpan.class, new BulletSpan());
    }
}
