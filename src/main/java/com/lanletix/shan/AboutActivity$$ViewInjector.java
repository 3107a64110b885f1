/*
 * Binds AboutActivity's two TextView fields to the views with ids text_version and text_content,
 * and clears them again on reset.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised if the id is missing from the
    // view.
    view = (View) finder.findRequiredView(source, R.id.text_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.text_version, "field 'tvVersion'");
    view = (View) finder.findRequiredView(source, R.id.text_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.text_content, "field 'tvContent'");
  }

  /**
   * Nulling the fields stops the activity from holding on to the views.
   */
  @Override public void reset(T target) {
    target.tvVersion = null;
    target.tvContent = null;
  }
}
