/*
 * Binds the fourteen widgets of a date list row to the matching DateAdapter.ViewHolder fields, and
 * later clears them. inject looks up each view by id in the source through the ButterKnife Finder,
 * which fails if the view is missing, then casts it to the field's declared type. reset nulls the
 * same fields so that the holder stops referencing the row's views.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;

/**
 * T is bounded by DateAdapter.ViewHolder because inject and reset write that class's
 * package-private fields directly.
 */
public class DateAdapter$ViewHolder$$ViewInjector<T extends DateAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls looks up the id and then casts. The quoted text names the field, so a
   * missing or wrongly typed view can be traced to it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is only held until the cast result is
    // stored in its field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_nickname, "field 'tvNickname'");
    target.tvNickname = (TextView) finder.castView(view, R.id.text_nickname, "field 'tvNickname'");
    view = (View) finder.findRequiredView(source, R.id.text_time_place, "field 'tvTimePlace'");
    target.tvTimePlace = (TextView) finder.castView(view, R.id.text_time_place, "field 'tvTimePlace'");
    view = (View) finder.findRequiredView(source, R.id.text_fromplace, "field 'tvFromplace'");
    target.tvFromplace = (TextView) finder.castView(view, R.id.text_fromplace, "field 'tvFromplace'");
    view = (View) finder.findRequiredView(source, R.id.text_longequip, "field 'tvLoneEquip'");
    target.tvLoneEquip = (TextView) finder.castView(view, R.id.text_longequip, "field 'tvLoneEquip'");
    view = (View) finder.findRequiredView(source, R.id.text_qaingdu, "field 'tvQiangdu'");
    target.tvQiangdu = (TextView) finder.castView(view, R.id.text_qaingdu, "field 'tvQiangdu'");
    view = (View) finder.findRequiredView(source, R.id.linear_review, "field 'llReview'");
    target.llReview = (LinearLayout) finder.castView(view, R.id.linear_review, "field 'llReview'");
    view = (View) finder.findRequiredView(source, R.id.linear_join, "field 'llJoin'");
    target.llJoin = (LinearLayout) finder.castView(view, R.id.linear_join, "field 'llJoin'");
    view = (View) finder.findRequiredView(source, R.id.linear_share, "field 'llShare'");
    target.llShare = (LinearLayout) finder.castView(view, R.id.linear_share, "field 'llShare'");
    view = (View) finder.findRequiredView(source, R.id.text_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.text_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.text_descript, "field 'tvDescript'");
    target.tvDescript = (TextView) finder.castView(view, R.id.text_descript, "field 'tvDescript'");
    // The three picture slots are bound as plain ImageViews. DateAdapter later shows or hides each
    // one depending on how many pictures the item has.
    view = (View) finder.findRequiredView(source, R.id.img_pic1, "field 'imgPic1'");
    target.imgPic1 = (ImageView) finder.castView(view, R.id.img_pic1, "field 'imgPic1'");
    view = (View) finder.findRequiredView(source, R.id.img_pic2, "field 'imgPic2'");
    target.imgPic2 = (ImageView) finder.castView(view, R.id.img_pic2, "field 'imgPic2'");
    view = (View) finder.findRequiredView(source, R.id.img_pic3, "field 'imgPic3'");
    target.imgPic3 = (ImageView) finder.castView(view, R.id.img_pic3, "field 'imgPic3'");
    // The head view must be a RoundImageView in the layout, or the cast of this id fails.
    view = (View) finder.findRequiredView(source, R.id.rimg_head, "field 'rimgHead'");
    target.rimgHead = (RoundImageView) finder.castView(view, R.id.rimg_head, "field 'rimgHead'");
  }

  /**
   * Clears all fourteen fields that inject set, in the same order, so that no field is left
   * holding an old view.
   */
  @Override public void reset(T target) {
    target.tvNickname = null;
    target.tvTimePlace = null;
    target.tvFromplace = null;
    target.tvLoneEquip = null;
    target.tvQiangdu = null;
    target.llReview = null;
    target.llJoin = null;
    target.llShare = null;
    target.tvPrice = null;
    target.tvDescript = null;
    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.rimgHead = null;
  }
}
