/*
 * Fills the three view fields of SearchAdapter.StrateViewHolder from its item view, then clears
 * them again in reset. inject looks each view up by id through the Finder and casts it to the
 * field's type. The quoted field name is the label for that view in the error raised when a
 * required view is missing.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanletix.shan.R;

public class SearchAdapter$StrateViewHolder$$ViewInjector<T extends SearchAdapter.StrateViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The lookups run in sequence, so a missing view stops the call and any later fields stay
   * unassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_empry_strate, "field 'llEmptystrate'");
    target.llEmptystrate = finder.castView(view, R.id.linear_empry_strate, "field 'llEmptystrate'");
    view = finder.findRequiredView(source, R.id.text_keyword, "field 'tvKeyword'");
    target.tvKeyword = finder.castView(view, R.id.text_keyword, "field 'tvKeyword'");
    view = finder.findRequiredView(source, R.id.linear_content_strate, "field 'llContentstrate'");
    target.llContentstrate = finder.castView(view, R.id.linear_content_strate, "field 'llContentstrate'");
  }

  /**
   * This drops the holder's references to the views, leaving all three fields null until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.llEmptystrate = null;
    target.tvKeyword = null;
    target.llContentstrate = null;
  }
}
