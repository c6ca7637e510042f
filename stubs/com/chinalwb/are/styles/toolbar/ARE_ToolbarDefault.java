package com.chinalwb.are.styles.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolbarDefault (com.chinalwb.are), written from this
 * app's calls: a scrolling row with one button per tool item, in the order they were added.
 */
public class ARE_ToolbarDefault extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<ARE_ToolItem> items = new ArrayList<>();
    private AREditText editText;

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addToolbarItem(ARE_ToolItem item) {
        items.add(item);
        row.addView(item.getView(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Set by AREditText.setToolbar. */
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    public AREditText getEditText() {
        return editText;
    }

    /** Passes a result on to every item (the image item takes the picked image). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ARE_ToolItem item : items) item.onActivityResult(requestCode, resultCode, data);
    }
}
