/*
 * Binds R.id.pull_refresh_list from source into the MyJoinActivity's mPullRefreshListView, with
 * findRequiredView failing when that view is absent, and reset sets the field back to null.
 */
package com.lanletix.shan;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyJoinActivity$$ViewInjector<T extends MyJoinActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
  }

  @Override public void reset(T target) {
    target.mPullRefreshListView = null;
  }
}
