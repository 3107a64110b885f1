/*
 * Binds ReviewActivity's views: the review text field, and the right-hand title text, which is
 * both stored in a field and made the send button through a debounced listener that calls
 * sendReview; reset nulls both fields.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ReviewActivity$$ViewInjector<T extends ReviewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_review, "field 'etReview'");
    target.etReview = finder.castView(view, R.id.edit_review, "field 'etReview'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the missing-view error.
    view = finder.findRequiredView(source, R.id.text_righttext, "field 'tvRightText' and method 'sendReview'");
    target.tvRightText = finder.castView(view, R.id.text_righttext, "field 'tvRightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendReview();
        }
      });
  }

  @Override public void reset(T target) {
    target.etReview = null;
    target.tvRightText = null;
  }
}
