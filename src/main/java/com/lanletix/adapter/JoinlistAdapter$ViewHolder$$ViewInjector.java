/*
 * Binds the four widgets of a join list row to the fields of JoinlistAdapter.ViewHolder. inject
 * finds each required view by id through the Finder and casts it to its field's type. reset nulls
 * the same four fields.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;

public class JoinlistAdapter$ViewHolder$$ViewInjector<T extends JoinlistAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The quoted field name in each call identifies which field failed if a view is missing or has
   * the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rimg_head, "field 'rigHead'");
    target.rigHead = (RoundImageView) finder.castView(view, R.id.rimg_head, "field 'rigHead'");
    view = (View) finder.findRequiredView(source, R.id.text_nickname, "field 'tvNickname'");
    target.tvNickname = (TextView) finder.castView(view, R.id.text_nickname, "field 'tvNickname'");
    view = (View) finder.findRequiredView(source, R.id.text_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.text_phone, "field 'tvPhone'");
    view = (View) finder.findRequiredView(source, R.id.text_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.text_count, "field 'tvCount'");
  }

  /**
   * Clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.rigHead = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvCount = null;
  }
}
