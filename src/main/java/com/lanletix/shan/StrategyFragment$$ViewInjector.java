/*
 * Binds StrategyFragment's views for ButterKnife: inject stores the filter image and the
 * pull-to-refresh grid in the fragment, and routes taps on the filter image to goSearchRight
 * through a debouncing listener; reset nulls both fields.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class StrategyFragment$$ViewInjector<T extends StrategyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the imgRight field and its click handler, so the listener is set on
    // the same view that was stored.
    view = (View) finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'goSearchRight'");
    target.imgRight = (ImageView) finder.castView(view, R.id.img_right, "field 'imgRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goSearchRight();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pull_refresh_grid, "field 'mPullRefreshGridView'");
    target.mPullRefreshGridView = (PullToRefreshGridView) finder.castView(view, R.id.pull_refresh_grid, "field 'mPullRefreshGridView'");
  }

  @Override public void reset(T target) {
    target.imgRight = null;
    target.mPullRefreshGridView = null;
  }
}
