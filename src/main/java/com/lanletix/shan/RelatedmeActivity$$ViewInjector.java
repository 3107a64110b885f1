/*
 * Adds the pull-to-refresh list binding on top of AbsReviewActivity's injector: inject runs the
 * base bindings, then stores the list view, and reset clears the base fields before nulling the
 * list.
 */
package com.lanletix.shan;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanletix.util.AbsReviewActivity$$ViewInjector;

public class RelatedmeActivity$$ViewInjector<T extends RelatedmeActivity> extends AbsReviewActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mPullRefreshListView = null;
  }
}
