/*
 * Copies each view of a date list row into the matching field of MyDateAdapter.ViewHolder, and
 * later clears those fields. ButterKnife.inject in the holder's constructor reaches inject with
 * the row view as source. Each field is looked up by resource id with findRequiredView and then
 * cast to the field's declared type with castView. reset undoes inject by setting the same fields
 * back to null, so the holder stops referring to the views.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;

public class MyDateAdapter$ViewHolder$$ViewInjector<T extends MyDateAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id must exist in the row layout, because findRequiredView fails on a missing id. The
   * quoted field name only names the field in that error, as it does for a type mismatch in
   * castView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.text_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.rimg_head, "field 'rimgHead'");
    target.rimgHead = finder.castView(view, R.id.rimg_head, "field 'rimgHead'");
    view = finder.findRequiredView(source, R.id.text_time_place, "field 'tvTimePlace'");
    target.tvTimePlace = finder.castView(view, R.id.text_time_place, "field 'tvTimePlace'");
    view = finder.findRequiredView(source, R.id.text_descript, "field 'tvDescript'");
    target.tvDescript = finder.castView(view, R.id.text_descript, "field 'tvDescript'");
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");
    view = finder.findRequiredView(source, R.id.text_reviewnum, "field 'tvReview'");
    target.tvReview = finder.castView(view, R.id.text_reviewnum, "field 'tvReview'");
    view = finder.findRequiredView(source, R.id.text_joinnum, "field 'tvJoin'");
    target.tvJoin = finder.castView(view, R.id.text_joinnum, "field 'tvJoin'");
    // The text_sharecount view goes into tvClose, so ids and field names must stay paired exactly
    // as in the holder's @InjectView annotations.
    view = finder.findRequiredView(source, R.id.text_sharecount, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.text_sharecount, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.go_place, "field 'tvGoplace'");
    target.tvGoplace = finder.castView(view, R.id.go_place, "field 'tvGoplace'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.text_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.text_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.img_del, "field 'imgDel'");
    target.imgDel = finder.castView(view, R.id.img_del, "field 'imgDel'");
  }

  /**
   * Clears all twelve fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.tvNickname = null;
    target.rimgHead = null;
    target.tvTimePlace = null;
    target.tvDescript = null;
    target.imgPic = null;
    target.tvReview = null;
    target.tvJoin = null;
    target.tvClose = null;
    target.tvGoplace = null;
    target.tvTime = null;
    target.tvCount = null;
    target.imgDel = null;
  }
}
