/*
 * Binds StrateDetailActivity's views for ButterKnife: inject finds each required view by id, casts
 * it and stores it in the matching activity field, and wires the title bar's right text to
 * clickShare through a debouncing listener. reset nulls the seven stored view fields.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.widget.ScrollView;

public class StrateDetailActivity$$ViewInjector<T extends StrateDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the layout,
    // and castView fails when the view has the wrong type. A renamed id or widget must therefore
    // change both here and in the activity.
    view = (View) finder.findRequiredView(source, R.id.sv_content, "field 'sv'");
    target.sv = (ScrollView) finder.castView(view, R.id.sv_content, "field 'sv'");
    view = (View) finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (ImageView) finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = (View) finder.findRequiredView(source, R.id.img_map, "field 'imgMap'");
    target.imgMap = (ImageView) finder.castView(view, R.id.img_map, "field 'imgMap'");
    view = (View) finder.findRequiredView(source, R.id.text_descript, "field 'tvDescript'");
    target.tvDescript = (TextView) finder.castView(view, R.id.text_descript, "field 'tvDescript'");
    view = (View) finder.findRequiredView(source, R.id.text_traffice, "field 'tvTraffice'");
    target.tvTraffice = (TextView) finder.castView(view, R.id.text_traffice, "field 'tvTraffice'");
    view = (View) finder.findRequiredView(source, R.id.text_planline, "field 'tvPlanline'");
    target.tvPlanline = (TextView) finder.castView(view, R.id.text_planline, "field 'tvPlanline'");
    view = (View) finder.findRequiredView(source, R.id.text_equipment, "field 'tvEquipment'");
    target.tvEquipment = (TextView) finder.castView(view, R.id.text_equipment, "field 'tvEquipment'");
    // The share target is only wired as a click, so no field is stored for it.
    view = (View) finder.findRequiredView(source, R.id.text_right, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickShare();
        }
      });
  }

  /**
   * Only the field references are cleared; the share click listener stays on its view.
   */
  @Override public void reset(T target) {
    target.sv = null;
    target.imgHead = null;
    target.imgMap = null;
    target.tvDescript = null;
    target.tvTraffice = null;
    target.tvPlanline = null;
    target.tvEquipment = null;
  }
}
