/*
 * Lets the superclass injector bind the shared login views, then attaches debounced click handlers
 * so that bt_login calls goLogin and bt_getvervify calls getVervify on the activity.
 */
package com.lanletix.shan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.util.BaseLoginActivity$$ViewInjector;

/**
 * Simple butterknife injection pattern which delegates job to the superclass.
 */
public class LoginActivity$$ViewInjector<T extends LoginActivity> extends BaseLoginActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so that the inherited fields are set before any click can reach goLogin or
    // getVervify.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bt_login, "method 'goLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_getvervify, "method 'getVervify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getVervify();
        }
      });
  }

  @Override
  public void reset(T target) {
    super.reset(target);

  }
}
