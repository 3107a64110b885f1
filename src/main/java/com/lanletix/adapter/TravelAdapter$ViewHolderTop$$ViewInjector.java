/*
 * Binds the banner row's pager and dot strip into a TravelAdapter.ViewHolderTop. inject finds each
 * required id and casts it to ViewPager or LinearLayout, and reset nulls both fields again.
 */
package com.lanletix.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanletix.shan.R;

public class TravelAdapter$ViewHolderTop$$ViewInjector<T extends TravelAdapter.ViewHolderTop> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_home_top, "field 'vpTop'");
    target.vpTop = (ViewPager) finder.castView(view, R.id.vp_home_top, "field 'vpTop'");
    view = (View) finder.findRequiredView(source, R.id.ll_buttom_point, "field 'llButtomPoint'");
    target.llButtomPoint = (LinearLayout) finder.castView(view, R.id.ll_buttom_point, "field 'llButtomPoint'");
  }

  /**
   * Undoes inject by dropping both view references.
   */
  @Override public void reset(T target) {
    target.vpTop = null;
    target.llButtomPoint = null;
  }
}
