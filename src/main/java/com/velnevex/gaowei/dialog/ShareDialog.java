/*
 * Offers two share targets plus a cancel button. Tapping a target calls the matching CallBack
 * method, tab1 or tab2, and then dismisses. Tapping cancel or the outer body view only dismisses.
 */
package com.velnevex.gaowei.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevex.gaowei.R;

public class ShareDialog extends DialogBase {

    CallBack callBack;

    /**
     * callBack must be non-null, because the tab handlers call it without a check.
     */
    public ShareDialog(Activity context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    int getLayoutRes() {
        return R.layout.dialog_share_layout;
    }

    @Override
    void initView() {
        RelativeLayout body = findViewById(R.id.body);
        // A tap on the body view closes the dialog without calling the callback.
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout share_tab1 = findViewById(R.id.share_tab1);
        LinearLayout share_tab2 = findViewById(R.id.share_tab2);
        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        share_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, so the dialog is still showing while it works.
                callBack.tab1();
                dismiss();
            }
        });
        share_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.tab2();
                dismiss();
            }
        });

    }

    @Override
    int getAnimStyle() {
        return 0;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each method matches one share tab.
     */
    public interface CallBack {
        void tab1();

        void tab2();
    }
}
