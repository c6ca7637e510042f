/*
 * Shows a dialog that embeds a WebView displaying a bundled HTML asset above a cancel and a
 * confirm button. Cancel reports false and confirm reports true to the optional CallBack, and both
 * then close the dialog. The WebView is built in code and placed in the wbody container. Its
 * client keeps every followed link inside the same view and logs page start and finish through
 * Sys.out.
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

public class LoginDialog extends DialogBase {

    CallBack callBack;

    /**
     * Keeps the listener that receives the button choice.
     */
    public LoginDialog(Activity context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    /**
     * With no callback, initView's null checks skip the report, so the buttons only dismiss.
     */
    public LoginDialog(Activity context) {
        super(context);
    }

    @Override
    int getLayoutRes() {
        return R.layout.login_select_layout;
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
                // The callback runs before dismiss, while the dialog is still showing.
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
        // Clears whatever the layout placed in the container, so the WebView added next is its
        // only child.
        wbody.removeAllViews();

        webview = new WebView(wbody.getContext());
        wbody.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webview.getSettings();
        webview.getSettings().setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        // Sets the starting zoom to 70 percent of the page's natural size; setSupportZoom(false)
        // stops the user from changing it.
        webview.setInitialScale(70);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Sys.out("web-shouldOverrideUrlLoading:" + url);

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of passing it to another app.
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


        if (StringCheck.isEmptyString("file:///android_asset/protocol.html")) {

        } else {
            webview.loadUrl("file:///android_asset/protocol.html");
            // Requests focus so the page can take touch input at once.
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
     * The flag is true for confirm and false for cancel.
     */
    public interface CallBack {
        void back(boolean flag);
    }
}
