/*
 * Binds TravelFragment's right-hand image and pull-to-refresh list by id, and sends clicks on the
 * image to goSearchRight through a debouncing listener. reset nulls both fields, and
 * TravelFragment.onResponseData checks for that before it touches the list.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TravelFragment$$ViewInjector<T extends TravelFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'goSearchRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goSearchRight();
        }
      });
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    // The explicit type argument fixes castView's generic result to PullToRefreshListView, the
    // field's declared type.
    target.mPullRefreshListView = finder.<PullToRefreshListView>castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
  }

  @Override public void reset(T target) {
    target.imgRight = null;
    target.mPullRefreshListView = null;
  }
}
