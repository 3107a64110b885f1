/*
 * Copies each view of a joined-date list row into the matching field of MyJoinAdapter.ViewHolder,
 * and later clears those fields. The holder's constructor calls ButterKnife.inject with the row
 * view, which reaches inject. Every field is found by resource id with findRequiredView and cast
 * to its declared type with castView. reset sets the same fields back to null.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;

public class MyJoinAdapter$ViewHolder$$ViewInjector<T extends MyJoinAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id makes findRequiredView fail, and the quoted text names the field in that error.
   * This row binds nine views and has no review, join or close texts.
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
   * Nulls the nine fields that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.tvNickname = null;
    target.rimgHead = null;
    target.tvTimePlace = null;
    target.tvDescript = null;
    target.imgPic = null;
    target.tvGoplace = null;
    target.tvTime = null;
    target.tvCount = null;
    target.imgDel = null;
  }
}
