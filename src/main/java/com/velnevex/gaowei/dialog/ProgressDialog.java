/*
 * Shows upload progress as a percentage in a title and a progress bar, then switches to a spinner
 * for the publish step. set converts byte counts to KiB, formats their ratio as a whole percent
 * and updates both views. The retrying flag only changes the title prefix; setRetryStart turns it
 * on, and initView and dismiss turn it off.
 */
package com.velnevex.gaowei.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevex.gaowei.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ProgressDialog extends DialogBase {


    public ProgressDialog(Activity context) {
        super(context);
    }

    @Override
    int getLayoutRes() {
        return R.layout.dialog_progress_layout;
    }

    TextView pd_title;
    ProgressBar pd_progressBar, pd_loading;

    @Override
    void initView() {
        pd_title = findViewById(R.id.pd_title);
        pd_title.setText("视频上传0%");
        pd_progressBar = findViewById(R.id.pd_progressBar);
        pd_progressBar.setMax(100);
        pd_progressBar.setProgress(0);
        pd_loading = findViewById(R.id.pd_loading);
        retrying = false;
    }

    /**
     * Example: read 512000, size 1024000 gives 500 and 1000 KiB and a ratio of 0.5, shown as
     * "50%". The bar then moves to 500 out of a max of 1000. A size of 0 makes the ratio NaN or
     * infinite.
     */
    public void set(long read, long size) {
        double dRead = (double) read / 1024;
        double dsize = (double) size / 1024;
        double progress = dRead / dsize;
        DecimalFormat df = new DecimalFormat("0%");
        df.setMaximumFractionDigits(0);
        // With no fraction digits, HALF_DOWN turns 0.125 into "12%", not "13%".
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        if (retrying) {
            pd_title.setText("重试视频上传" + df.format(progress));
        } else {
            pd_title.setText("视频上传" + df.format(progress));

        }
        pd_progressBar.setProgress((int) dRead);
        pd_progressBar.setMax((int) dsize);
    }


    @Override
    int getAnimStyle() {
        return 0;
    }

    boolean retrying = false;

    /**
     * Later set calls use the retry prefix until dismiss resets it.
     */
    public void setRetryStart() {
        retrying = true;

    }

    public void showLoading() {
        pd_title.setText("发布中...");
        // Hides the determinate bar and shows the indeterminate pd_loading spinner in its place.
        pd_progressBar.setVisibility(View.GONE);
        pd_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Reset here so a reused dialog starts its next upload without the retry prefix.
        retrying = false;
        super.dismiss();
    }
}
