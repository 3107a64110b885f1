/*
 * Binds the layout's webview to WebViewActivity.wv as a required view, and nulls that field again
 * on reset.
 */
package com.lanletix.shan;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'wv'");
    target.wv = finder.castView(view, R.id.webview, "field 'wv'");
  }

  @Override public void reset(T target) {
    target.wv = null;
  }
}
