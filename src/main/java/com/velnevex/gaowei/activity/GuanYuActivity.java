/*
 * Shows an about screen whose rows open the agreement, privacy and guideline web pages, display a
 * fixed version label, and offer account cancellation and logout. Cancellation goes through a
 * confirmation dialog, then a server call, and on success reuses the same logout path as the
 * logout button, which hands off to the application object. The dialog is kept in a field so that
 * a repeat tap replaces it and onDestroy can close it.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.dialog.CancelDialog;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.ToastUtils;

public class GuanYuActivity extends BaseActivity {
    /**
     * The flags reuse an instance already in the task instead of stacking a second about screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GuanYuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @BindView(R.id.f4_item7)
    RelativeLayout f4_item7;
    @BindView(R.id.f4_item8)
    RelativeLayout f4_item8;
    @BindView(R.id.f4_item9)
    RelativeLayout f4_item9;
    @BindView(R.id.f4_item11)
    RelativeLayout f4_item11;
    @BindView(R.id.v_txt)
    TextView v_txt;
    @BindView(R.id.logout)
    TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyu_layout);
        ButterKnife.bind(this);
        initTitle("关于车频道");
        f4_item7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start2Xieyi(GuanYuActivity.this);
            }
        });
        f4_item8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start2Yinsi(GuanYuActivity.this);
            }
        });
        f4_item9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start2Guifan(GuanYuActivity.this);
            }
        });
        // The version label is a fixed string and does not change with the installed package.
        v_txt.setText("v1.3.8");
        f4_item11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelUser();
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginout();
            }
        });
    }

    /**
     * Null until the first cancel tap; holds only the most recent dialog.
     */
    CancelDialog cancelDialog;
    private void cancelUser() {
        // An earlier dialog is dismissed first so two confirmations never stack.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        cancelDialog = new CancelDialog(this, new CancelDialog.CallBack() {
            @Override
            public void back(boolean isSure) {
                // Only a confirmed choice reaches the server; click tags are ignored.
                if (isSure) {
                    cancel2Net();
                }
            }

            @Override
            public void click(int tag) {
            }
        });
        cancelDialog.show();
    }

    private void cancel2Net() {
        showloading();
        HttpRequestHelper.user_cancel(this, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult bean) {
                dismissloading();
                // Logout runs only after the server accepts the cancellation; on error nothing
                // logs out here, and the message shows when it is not null.
                loginout();
            }

            @Override
            public void error(String text) {
                dismissloading();
                if (text != null) {
                    ToastUtils.showToast(GuanYuActivity.this, text);
                }
            }
        });
    }

    private void loginout() {
        BaseApplication.getApp().loginOut(GuanYuActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is closed, so it does not outlive
        // the activity's window.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }
}
