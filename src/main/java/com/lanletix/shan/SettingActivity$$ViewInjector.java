/*
 * Binds SettingActivity's views for ButterKnife: inject finds the required push toggle and stores
 * it in the activity's field, then wires the logout button to clickLogout; reset clears the stored
 * toggle reference.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toggle_push, "field 'togglePush'");
    target.togglePush = (ToggleButton) finder.castView(view, R.id.toggle_push, "field 'togglePush'");
    view = (View) finder.findRequiredView(source, R.id.bt_logout, "method 'clickLogout'");
    // A debouncing listener drops rapid repeat taps before they reach clickLogout.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickLogout();
        }
      });
  }

  @Override public void reset(T target) {
    target.togglePush = null;
  }
}
