package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chinalwb.are.AREditText;

/**
 * Stand-in for the ARE rich-text editor's ARE_ToolItem_Image_New (com.chinalwb.are), written from
 * this app's calls: a tap asks the app to pick a picture (CallBack.choose); the toolbar's results
 * come back here, and the Uri the app makes of one is inserted into the editor and handed back
 * through CallBack.urlAdd.
 */
public class ARE_ToolItem_Image_New extends ARE_ToolItem {
    public interface CallBack {
        void choose();

        void urlAdd(Uri uri);

        /** The picked image of this result, or null when the result is not one. */
        Uri getResultUrl(int requestCode, int resultCode, Intent data);
    }

    private final CallBack callBack;

    public ARE_ToolItem_Image_New(Context context, CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected CharSequence getLabel() {
        return "图片";
    }

    @Override
    protected void onClick(AREditText editText) {
        callBack.choose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = callBack.getResultUrl(requestCode, resultCode, data);
        if (uri == null || toolbar == null || toolbar.getEditText() == null) return;
        toolbar.getEditText().insertImage(uri);
        callBack.urlAdd(uri);
    }
}
