package com.chinalwb.are.styles.toolitems;

import android.content.Intent;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.Paragraph;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;

/**
 * Part of the ARE rich-text editor stand-in (com.chinalwb.are): what the tool items share. An item
 * is a button on the toolbar that acts on the toolbar's editor while it is enabled.
 */
public abstract class ARE_ToolItem {
    protected ARE_ToolbarDefault toolbar;

    /** A text style an item turns on and off. */
    protected interface Style {
        boolean is(Object span);

        Object create();
    }

    protected abstract CharSequence getLabel();

    protected abstract void onClick(AREditText editText);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public View getView(final ARE_ToolbarDefault toolbar) {
        this.toolbar = toolbar;
        TextView button = new TextView(toolbar.getContext());
        button.setText(getLabel());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (12 * toolbar.getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AREditText editText = toolbar.getEditText();
                if (editText != null && editText.isEnabled()) ARE_ToolItem.this.onClick(editText);
            }
        });
        return button;
    }

    /**
     * Removes the style from the selection when it has it, otherwise adds it. At the cursor it
     * styles (or stops styling) what is typed next.
     */
    protected static void toggleCharacter(AREditText editText, Style style) {
        Editable text = editText.getText();
        int s = selectionStart(editText), t = selectionEnd(editText);
        boolean found = false;
        for (Object span : text.getSpans(s, t, Object.class)) {
            if (!style.is(span)) continue;
            int a = text.getSpanStart(span), b = text.getSpanEnd(span);
            if (s == t && a == s && b > a) continue;
            found = true;
            text.removeSpan(span);
            if (a < s) text.setSpan(style.create(), a, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (b > t) text.setSpan(style.create(), t, b, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!found) text.setSpan(style.create(), s, t, s == t ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        editText.styleChanged();
    }

    /**
     * Gives the paragraphs of the selection this paragraph style (dropping their other quote or
     * list style), or takes it away when the first of them has it.
     */
    protected static void toggleParagraph(AREditText editText, Class<?> type, Object span) {
        Editable text = editText.getText();
        int ps = TextUtils.lastIndexOf(text, '\n', selectionStart(editText) - 1) + 1;
        int pe = lineEnd(text, selectionEnd(editText));
        boolean on = Paragraph.find(text, ps, lineEnd(text, ps), type) != null;
        for (Object old : text.getSpans(ps, pe, Object.class)) {
            if (!Paragraph.isParagraphStyle(old)) continue;
            int a = text.getSpanStart(old), b = text.getSpanEnd(old);
            text.removeSpan(old);
            if (a < ps - 1) text.setSpan(old, a, ps - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (b > pe + 1) text.setSpan(Paragraph.copy(old), pe + 1, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (!on) text.setSpan(span, ps, pe, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        editText.styleChanged();
    }

    private static int lineEnd(CharSequence text, int from) {
        int nl = TextUtils.indexOf(text, '\n', from);
        return nl < 0 ? text.length() : nl;
    }

    protected static int selectionStart(AREditText editText) {
        int s = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        return s < 0 ? editText.length() : s;
    }

    protected static int selectionEnd(AREditText editText) {
        int t = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        return t < 0 ? editText.length() : t;
    }
}
