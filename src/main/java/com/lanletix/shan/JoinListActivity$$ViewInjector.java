/*
 * Binds the pull_refresh_list view of a JoinListActivity to its mPullRefreshListView field,
 * requiring and casting it through the finder, and nulls that field on reset.
 */
package com.lanletix.shan;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class JoinListActivity$$ViewInjector<T extends JoinListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
  }

  @Override
  public void reset(T target) {
    target.mPullRefreshListView = null;
  }
}
