/*
 * Shows a web page in a WebView, taking the title and URL from the launching intent's extras. init
 * configures the settings, keeps every link inside the same WebView, and shows the progress dialog
 * from each page start until that page finishes. Both the top bar's left button and the hardware
 * back key walk back through the WebView's history before they leave the screen.
 */
package com.lanletix.shan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.lanletix.util.MyBaseActivity;

public class WebViewActivity extends MyBaseActivity {
    Bundle bundle;
    @InjectView(R.id.webview)
    WebView wv;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        super.init();
         bundle = getIntent().getExtras();
        setTitle(bundle.getString("title"));
        WebSettings ws = wv.getSettings();
        // The share icon is set but the button is hidden, so this screen offers no share action.
        tvRight.setBackgroundResource(R.drawable.ic_share);
        tvRight.setVisibility(View.GONE);
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        ws.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        ws.setGeolocationDatabasePath(dir);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load come from the network rather than from the WebView cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideprogressDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showprogressDialog();
            }

        });
        wv.loadUrl(bundle.getString("url"));

        // The top bar's left button goes back in page history when there is any, and otherwise
        // acts like the system back.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the current load and is consumed; other keys go on as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            wv.stopLoading();
            if (wv != null && wv.canGoBack()) {
                wv.goBack();
            } else {
                WebViewActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
