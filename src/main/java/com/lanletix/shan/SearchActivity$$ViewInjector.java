/*
 * Binds SearchActivity's keyword field and results RecyclerView into its fields and makes the
 * cancel view call goBack through a debounced click listener; reset nulls the two fields.
 */
package com.lanletix.shan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_keyword, "field 'etKeyword'");
    target.etKeyword = finder.castView(view, R.id.edit_keyword, "field 'etKeyword'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The cancel view is only wired for clicks, so it has no field and reset leaves it alone.
    view = finder.findRequiredView(source, R.id.text_canle, "method 'goBack'");
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // goBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
  }

  @Override public void reset(T target) {
    target.etKeyword = null;
    target.mRecyclerView = null;
  }
}
