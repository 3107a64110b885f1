/*
 * Binds the eight views of one travel-note list row into the fields of a TravelAdapter.ViewHolder,
 * and clears them again. inject looks up each id in the source through the ButterKnife finder as a
 * required view, then casts it to the field's type. The quoted field name is passed along so a
 * failed lookup or cast can name the field. reset sets the same eight fields to null, so it pairs
 * with an earlier inject on the same holder.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;

public class TravelAdapter$ViewHolder$$ViewInjector<T extends TravelAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. A required lookup whose id is not in the source
    // layout fails here rather than leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.text_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.text_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.text_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.text_place, "field 'tvPlace'");
    target.tvPlace = (TextView) finder.castView(view, R.id.text_place, "field 'tvPlace'");
    view = (View) finder.findRequiredView(source, R.id.wimg_content, "field 'wimgContent'");
    target.wimgContent = (ImageView) finder.castView(view, R.id.wimg_content, "field 'wimgContent'");
    view = (View) finder.findRequiredView(source, R.id.rimg_head, "field 'rimgHead'");
    // The view under rimg_head must be a RoundImageView for this cast to succeed, because the
    // holder field has that type.
    target.rimgHead = (RoundImageView) finder.castView(view, R.id.rimg_head, "field 'rimgHead'");
    view = (View) finder.findRequiredView(source, R.id.img_del, "field 'imgDel'");
    target.imgDel = (ImageView) finder.castView(view, R.id.img_del, "field 'imgDel'");
    view = (View) finder.findRequiredView(source, R.id.text_author, "field 'tvAuthor'");
    target.tvAuthor = (TextView) finder.castView(view, R.id.text_author, "field 'tvAuthor'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the holder no longer refers to the
   * row's views.
   */
  @Override public void reset(T target) {
    target.rl_root = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPlace = null;
    target.wimgContent = null;
    target.rimgHead = null;
    target.imgDel = null;
    target.tvAuthor = null;
  }
}
