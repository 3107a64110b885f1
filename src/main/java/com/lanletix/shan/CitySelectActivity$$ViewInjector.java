/*
 * Binds CitySelectActivity's province and city list views from a layout source into its fields,
 * and clears them again on reset. Each lookup is required, so a missing view id fails the bind
 * instead of leaving a null field.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class CitySelectActivity$$ViewInjector<T extends com.lanletix.shan.CitySelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_province, "field 'lvProvince'");
    target.lvProvince = finder.castView(view, R.id.list_province, "field 'lvProvince'");
    view = finder.findRequiredView(source, R.id.list_city, "field 'lvCity'");
    target.lvCity = finder.castView(view, R.id.list_city, "field 'lvCity'");
  }

  @Override public void reset(T target) {
    target.lvProvince = null;
    target.lvCity = null;
  }
}
