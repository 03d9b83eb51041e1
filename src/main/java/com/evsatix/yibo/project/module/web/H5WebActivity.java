package com.evsatix.yibo.project.module.web;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.evsatix.yibo.R;
import com.elderix.libbase.base.BaseActivity;

/**
 * A web page in the app, titled by its caller until the page reports a title.
 */
public class H5WebActivity extends BaseActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    private WebView mWebView;

    /**
     * type 0 is a plain page (protocols, banners); 1 a page of the logged-in user, whose URL
     * carries the token. The page itself shows both alike.
     */
    public static void start(String url, int type) {
        start(url, type, null);
    }

    /** As above, with a title shown until the page reports its own. */
    public static void start(String url, int type, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        ActivityUtils.startActivity(bundle, H5WebActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_h5_web;
    }

    @Override
    protected void initView() {
        setCenterTitle(getIntent().getStringExtra(KEY_TITLE));
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setCenterTitle(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
