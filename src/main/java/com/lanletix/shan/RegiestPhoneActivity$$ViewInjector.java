/*
 * Extends the base login injector: the base bindings run first, then the verification-code and
 * next-step buttons are wired to getVervify and goNextStep through debouncing click listeners.
 */
package com.lanletix.shan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.util.BaseLoginActivity$$ViewInjector;

public class RegiestPhoneActivity$$ViewInjector<T extends RegiestPhoneActivity> extends BaseLoginActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.bt_getvervify, "method 'getVervify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVervify();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_nextstep, "method 'goNextStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goNextStep();
        }
      });
  }

  /**
   * This injector binds no fields of its own, so reset only delegates to the base injector.
   */
  @Override public void reset(T target) {
    super.reset(target);
  }
}
