/*
 * Base for full-screen dialogs: onCreate inflates the subclass layout, sets focus, keyboard,
 * animation and size on the window, and only then calls initView. Subclasses supply the layout, an
 * optional animation and initView.
 */
package com.velnevex.gaowei.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velnevex.gaowei.R;

public abstract class DialogBase extends AlertDialog {

    public Activity mActivity;

    public DialogBase(Activity activity) {
        super(activity, R.style.dialogs);
        mActivity = activity;
    }

    public DialogBase(Activity activity, int dialogType) {
        super(activity, dialogType);
        mActivity = activity;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(getLayoutRes(), null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window dialogWinow = getWindow();
        // Clearing these flags lets the window take focus and bring up the soft keyboard for input
        // fields in the layout.
        dialogWinow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWinow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getAnimStyle() != 0)
            dialogWinow.setWindowAnimations(getAnimStyle());
        WindowManager.LayoutParams lp = dialogWinow.getAttributes();

        lp.x = 0; // 新位置X坐标
        lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(lp);
        this.setCancelable(true);

        // Runs last because the subclass view lookups through findViewById need the content view
        // set above.
        initView();
    }

    /**
     * Can be called whether or not the dialog is showing; it dismisses only in the showing case.
     */
    public void onDestory() {
        if (isShowing())
            dismiss();
    }

    /**
     * These abstract methods are package-private, so subclasses must live in this package.
     */
    abstract int getAnimStyle();

    abstract int getLayoutRes();


    abstract void initView();
}
