/*
 * Binds the welcome video and cloud image views of a MainActivity to its videoWelcome and
 * img_clould fields. It also attaches debounced click handlers so that bt_regiest calls goRegiest
 * and bt_gologin calls goLogin. Each lookup is required, so a missing view fails injection. reset
 * clears only the two fields and leaves the listeners on the views.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.widget.FullScreenVideoView;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_welcome, "field 'videoWelcome'");
    target.videoWelcome = finder.castView(view, R.id.video_welcome, "field 'videoWelcome'");
    view = finder.findRequiredView(source, R.id.img_cloudview, "field 'img_clould'");
    target.img_clould = finder.castView(view, R.id.img_cloudview, "field 'img_clould'");
    view = finder.findRequiredView(source, R.id.bt_regiest, "method 'goRegiest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goRegiest();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_gologin, "method 'goLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goLogin();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.videoWelcome = null;
    target.img_clould = null;
  }
}
