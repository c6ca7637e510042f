/*
 * Factory for indeterminate loading spinners with a fixed message and the dialog style; the IM
 * variants are configured exactly like the plain ones.
 */
package com.velnevex.gaowei.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velnevex.gaowei.R;

public class DialogUtil {
    public static ProgressDialog getLoadingDialog(Context context,
                                                  DialogInterface.OnCancelListener listener) {
        // The dialog is only built here; callers must call show() and later dismiss it themselves.
        ProgressDialog dialog = new ProgressDialog(context, R.style.dialog);
        dialog.setMessage("加载中...");
        dialog.setIndeterminate(true);
        // Back presses and outside taps do not cancel it, so the cancel listener fires only when
        // code calls cancel().
        dialog.setCancelable(false);
        if(listener != null) dialog.setOnCancelListener(listener);
        return dialog;
    }
  public static ProgressDialog getLoadingDialogIM(Context context,
                                                  DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.dialog);
        dialog.setMessage("加载中...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        if(listener != null) dialog.setOnCancelListener(listener);
        return dialog;
    }

    /**
     * Convenience overload that passes no cancel listener.
     */
    public static ProgressDialog getLoadingDialog(Context context) {
        return getLoadingDialog(context, null);
    }
  public static ProgressDialog getLoadingDialogIM(Context context) {
        return getLoadingDialogIM(context, null);
    }

}
