/*
 * Presents a dialog that loads a remote page into a WebView created in code, with cancel and
 * confirm buttons below it. The confirm button sends true and cancel sends false to the CallBack
 * when one was given, and both then dismiss. Links clicked in the page open in the same WebView.
 * Page start and finish events are logged through Sys.out.
 */
package com.velnevex.gaowei.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;

public class YsDialog extends DialogBase {

    CallBack callBack;

    /**
     * The given callback gets the user's choice from either button.
     */
    public YsDialog(Activity context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    /**
     * No callback is stored, so a tap only dismisses the dialog.
     */
    public YsDialog(Activity context) {
        super(context);
    }

    @Override
    int getLayoutRes() {
        return R.layout.home_select_layout;
    }

    TextView cs_cancel, cs_comit;
    LinearLayout wbody;

    @Override
    void initView() {
        cs_cancel = findViewById(R.id.cs_cancel);
        cs_comit = findViewById(R.id.cs_comit);
        cs_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports before dismissing, so the callback sees the dialog still open.
                if (callBack != null) callBack.back(false);
                dismiss();

            }
        });
        cs_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.back(true);
                dismiss();
            }
        });
        wbody = findViewById(R.id.wbody);
        // Clears the layout's container so the new WebView is the only view in it.
        wbody.removeAllViews();

        webview = new WebView(wbody.getContext());
        wbody.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webview.getSettings();
        // JavaScript is on for the loaded page. A wide viewport with an initial scale of 70 fits
        // more of the page in view.
        webview.getSettings().setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webview.setInitialScale(70);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Sys.out("web-shouldOverrideUrlLoading:" + url);

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                // Returning true after loadUrl keeps each followed link in this WebView rather
                // than starting an external handler.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Sys.out("web-onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Sys.out("web-onPageFinished:" + url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient());


        if (StringCheck.isEmptyString("http://policy.example/")) {

        } else {
            webview.loadUrl("http://policy.example/");
            // Gives the WebView focus so it responds to touch right away.
            webview.requestFocusFromTouch();
        }
    }


    private WebView webview;


    @Override
    int getAnimStyle() {
        return 0;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * flag: true for the confirm button, false for the cancel button.
     */
    public interface CallBack {
        void back(boolean flag);

    }
}
