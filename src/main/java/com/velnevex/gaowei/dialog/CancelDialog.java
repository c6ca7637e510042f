/*
 * Two-button confirmation dialog built on DialogBase: the cancel view reports false and the
 * confirm view reports true through CallBack.back, and both then close the dialog. The views are
 * looked up in initView, which DialogBase runs once the layout is inflated.
 */
package com.velnevex.gaowei.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velnevex.gaowei.R;

public class CancelDialog extends DialogBase {

    TextView cs_cancel;
    TextView cs_comit;
    TextView text_content;
    CallBack callBack;

    public CancelDialog(Activity activity, CallBack callBack) {
        super(activity);
        this.callBack = callBack;

    }
    /**
     * This constructor leaves callBack null, so either button only closes the dialog.
     */
    public CancelDialog(Activity activity) {
        super(activity);

    }

    /**
     * Zero tells DialogBase to skip setWindowAnimations, so the window keeps its theme's default
     * animation.
     */
    @Override
    int getAnimStyle() {
        return 0;
    }

    @Override
    int getLayoutRes() {
        return R.layout.cancel_dialog_layout;
    }

    @Override
    void initView() {
        cs_cancel = findViewById(R.id.cs_cancel);
        cs_comit = findViewById(R.id.cs_comit);
        cs_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it is called while the dialog is still
                // showing.
                if (callBack != null) callBack.back(false);
                dismiss();
            }
        });
        cs_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) callBack.back(true);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public interface CallBack {
        void click(int index);

        void back(boolean success);
    }

}
