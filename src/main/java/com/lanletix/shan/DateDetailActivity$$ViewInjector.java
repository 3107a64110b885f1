/*
 * Wires DateDetailActivity's detail views. After the inherited bindings, it looks up each required
 * view by id, casts it into the matching field, and attaches the click handlers for joining and
 * sharing. reset runs the inherited reset first, then undoes the field bindings. Click handlers
 * use ButterKnife's debouncing listener, so a rapid second tap is not delivered as another click.
 */
package com.lanletix.shan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.util.AbsReviewActivity$$ViewInjector;
import com.lanletix.widget.ScrollView;

public class DateDetailActivity$$ViewInjector<T extends com.lanletix.shan.DateDetailActivity> extends AbsReviewActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the inherited fields are set before these.
    super.inject(finder, target, source);

    View view;
    // Each lookup is required: a missing id aborts the bind, and the quoted text names the field
    // in that failure.
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_content, "field 'sv'");
    view = finder.findRequiredView(source, R.id.text_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.text_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.text_fromplace, "field 'tvFromplace'");
    target.tvFromplace = finder.castView(view, R.id.text_fromplace, "field 'tvFromplace'");
    view = finder.findRequiredView(source, R.id.text_joinnum, "field 'tvJoinnum'");
    target.tvJoinnum = finder.castView(view, R.id.text_joinnum, "field 'tvJoinnum'");
    view = finder.findRequiredView(source, R.id.text_equipment, "field 'tvEquipment'");
    target.tvEquipment = finder.castView(view, R.id.text_equipment, "field 'tvEquipment'");
    view = finder.findRequiredView(source, R.id.text_qiangdu, "field 'tvQiangdu'");
    target.tvQiangdu = finder.castView(view, R.id.text_qiangdu, "field 'tvQiangdu'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.text_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.text_descript, "field 'tvDescript'");
    target.tvDescript = finder.castView(view, R.id.text_descript, "field 'tvDescript'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.text_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.text_qq, "field 'tvQQ'");
    target.tvQQ = finder.castView(view, R.id.text_qq, "field 'tvQQ'");
    view = finder.findRequiredView(source, R.id.text_timeplan, "field 'tvTimeplan'");
    target.tvTimeplan = finder.castView(view, R.id.text_timeplan, "field 'tvTimeplan'");
    view = finder.findRequiredView(source, R.id.linear_review, "field 'llReviewlist1'");
    target.llReviewlist1 = finder.castView(view, R.id.linear_review, "field 'llReviewlist1'");
    // The join button is both stored in btnJoin and wired to clickJoin, so one lookup serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.bt_join, "field 'btnJoin' and method 'clickJoin'");
    target.btnJoin = finder.castView(view, R.id.bt_join, "field 'btnJoin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Calls the activity's clickJoin directly, which chooses between joining and cancelling.
          target.clickJoin();
        }
      });
    view = finder.findRequiredView(source, R.id.vp_head, "field 'vphead'");
    target.vphead = finder.castView(view, R.id.vp_head, "field 'vphead'");
    // The right-hand title text is looked up only to receive the share click. No field keeps it,
    // so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.text_right, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickShare();
        }
      });
  }

  @Override public void reset(T target) {
    // Parent reset runs first; then every field bound above is set to null, so the activity no
    // longer holds references to those views.
    super.reset(target);

    target.sv = null;
    target.tvPlace = null;
    target.tvFromplace = null;
    target.tvJoinnum = null;
    target.tvEquipment = null;
    target.tvQiangdu = null;
    target.tvPrice = null;
    target.tvDescript = null;
    target.tvPhone = null;
    target.tvQQ = null;
    target.tvTimeplan = null;
    target.llReviewlist1 = null;
    target.btnJoin = null;
    target.vphead = null;
  }
}
