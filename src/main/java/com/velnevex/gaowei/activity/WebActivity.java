/*
 * Loads a bundled asset page, chosen by one of three starters, into a WebView that is created in
 * code and added to wbody. The URL and the title travel as the KEY and KEY2 extras. Back steps
 * through the WebView's history first.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;

/**
 * Shows one of the app's own pages (service terms, privacy policy, community rules) from the
 * assets. It is opened from the first-run dialog too, before BaseApplication.init has run, so it
 * uses no image loader, login state or network helper.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.wbody)
    LinearLayout wbody;

    /**
     * Built in onCreate rather than in the layout, so onDestroy can detach it from wbody before
     * destroying it.
     */
    WebView webview;

    public static void start2Xieyi(Activity activity) {
        start(activity, "file:///android_asset/protocol.html", "服务条款");
    }

    public static void start2Yinsi(Activity activity) {
        start(activity, "file:///android_asset/privacy.html", "隐私政策");
    }

    public static void start2Guifan(Activity activity) {
        start(activity, "file:///android_asset/guifan.html", "社区规范");
    }

    private static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(KEY, url);
        intent.putExtra(KEY2, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        // Binding runs after setContentView so that wbody can be found in the inflated layout.
        ButterKnife.bind(this);
        initTitle(getIntent().getStringExtra(KEY2));
        webview = new WebView(this);
        wbody.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Links open inside this view, so back can return through them.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra(KEY));
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The view is taken out of its parent first, then destroyed, and only then does
        // super.onDestroy run.
        wbody.removeView(webview);
        webview.destroy();
        super.onDestroy();
    }
}
