/*
 * Wires BindPhoneActivity's views on top of the login base injector. The parent inject runs first;
 * then tvTitle and btnLogin are bound, bt_login clicks go to goLogin and bt_getvervify clicks go
 * to getVervify. Both listeners extend DebouncingOnClickListener, which drops clicks that repeat
 * in quick succession. reset clears the parent's fields, then these two.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.util.BaseLoginActivity$$ViewInjector;

public class BindPhoneActivity$$ViewInjector<T extends BindPhoneActivity> extends BaseLoginActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.text_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.bt_login, "field 'btnLogin' and method 'goLogin'");
    target.btnLogin = (Button) finder.castView(view, R.id.bt_login, "field 'btnLogin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goLogin();
      }
    });
    // bt_getvervify is looked up only to attach its listener, and no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.bt_getvervify, "method 'getVervify'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVervify();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.tvTitle = null;
    target.btnLogin = null;
  }
}
