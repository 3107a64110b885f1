/*
 * Sets the image and title fields of StrateryAdapter.ViewHolder by required lookup and cast by id,
 * and nulls them in reset. A missing view raises an error that names the quoted field.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanletix.shan.R;

public class StrateryAdapter$ViewHolder$$ViewInjector<T extends StrateryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.imgContent = finder.castView(view, R.id.img_content, "field 'imgContent'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.text_name, "field 'tvName'");
  }

  @Override public void reset(T target) {
    target.imgContent = null;
    target.tvName = null;
  }
}
