/*
 * Binds RegiestFinishActivity's views for ButterKnife: inject looks up the round photo view and
 * the skip and commit buttons in source, stores the photo view in the activity's field, and sends
 * button clicks to Skip and Commit through debouncing listeners; reset clears the stored field.
 */
package com.lanletix.shan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.commons.widget.RoundImageView;

public class RegiestFinishActivity$$ViewInjector<T extends RegiestFinishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_selectphone, "field 'rimg_Photo'");
    target.rimg_Photo = finder.castView(view, R.id.img_selectphone, "field 'rimg_Photo'");
    // The string names the binding in the error raised when the required view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.bt_skip, "method 'Skip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Skip();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'Commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Commit();
        }
      });
  }

  /**
   * Only the photo field is cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.rimg_Photo = null;
  }
}
