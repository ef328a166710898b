/*
 * Shows a web page whose url and title come from intent extras, in a WebView with JavaScript, DOM
 * storage, zoom and wide viewport turned on. An inner WebViewClient keeps http links in the view
 * and passes other schemes to an external app when one can handle them. It also shows the loading
 * dialog from page start to page finish and cancels loads that hit SSL errors. Back first steps
 * through the WebView's history before closing the screen.
 */
package com.calravio.worker.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;

public class WebContentActivity extends BaseActivity {
    private String url;
    private WebView mWebView;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_content_layout);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // The launching intent must carry extras; the url and title are read from the "url"
            // and "title" keys.
            url = this.getIntent().getExtras().getString("url");
            title = this.getIntent().getExtras().getString("title");
            mRootView.showTitle(title);
            goToUrl();
        }
    }

    private void goToUrl() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(true);
        webSetting.setBlockNetworkLoads(false);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setBlockNetworkImage(false);
        //设置插件支持
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //设置布局方式
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSaveFormData(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        mWebView.requestFocusFromTouch();
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new webViewClient());
    }


    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        // The title stays blank until initData replaces it with the "title" extra.
        mRootView.showTitle("");
        mWebView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean intercepted = true;

            // The prefix "http" covers both http and https; a "tel:" or "mailto:" link takes the
            // external branch instead.
            if (!url.startsWith("http")) {

                // 非 http 链接交给外部应用打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // resolveActivity returns null when no installed app handles the uri, so
                // startActivity is skipped and only a toast is shown.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    showToast("已跳转目标应用");
                } else {
                    showToast("链接可能不支持");
                }

            } else {
                view.loadUrl(url);
            }

            // The result is always true, so the WebView never loads a url by itself: http urls are
            // loaded again through view.loadUrl, and other schemes are not loaded in the view at
            // all.
            return intercepted;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops the load instead of proceeding, so a page with a certificate error
            // is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with hideLoadDialog in onPageFinished, so the dialog covers each page load.
            showLoadDialog();
        }
    }
}
