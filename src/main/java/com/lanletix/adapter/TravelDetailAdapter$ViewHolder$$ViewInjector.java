/*
 * Binds the ten views of a travel-detail row into a TravelDetailAdapter.ViewHolder. inject runs
 * finder.findRequiredView and then finder.castView for each id in turn, reusing one local
 * variable. The quoted field name labels any lookup or cast failure. reset clears the same ten
 * fields to null.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.lanletix.shan.R;

public class TravelDetailAdapter$ViewHolder$$ViewInjector<T extends TravelDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the source layout. A missing one makes the required lookup fail
    // instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.imgContent = (ImageView) finder.castView(view, R.id.img_content, "field 'imgContent'");
    view = (View) finder.findRequiredView(source, R.id.text_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.text_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.linear_zanimg, "field 'llZanimg'");
    target.llZanimg = (LinearLayout) finder.castView(view, R.id.linear_zanimg, "field 'llZanimg'");
    view = (View) finder.findRequiredView(source, R.id.linear_reviewlist, "field 'llReviewlist'");
    target.llReviewlist = (LinearLayout) finder.castView(view, R.id.linear_reviewlist, "field 'llReviewlist'");
    view = (View) finder.findRequiredView(source, R.id.text_zannum, "field 'tvZannum'");
    target.tvZannum = (TextView) finder.castView(view, R.id.text_zannum, "field 'tvZannum'");
    view = (View) finder.findRequiredView(source, R.id.text_reviewnum, "field 'tvReviewnum'");
    target.tvReviewnum = (TextView) finder.castView(view, R.id.text_reviewnum, "field 'tvReviewnum'");
    view = (View) finder.findRequiredView(source, R.id.linear_zan, "field 'llZan'");
    target.llZan = (LinearLayout) finder.castView(view, R.id.linear_zan, "field 'llZan'");
    view = (View) finder.findRequiredView(source, R.id.linear_review, "field 'llReview'");
    target.llReview = (LinearLayout) finder.castView(view, R.id.linear_review, "field 'llReview'");
    // The view under toggle_more must be a ToggleButton, because the adapter sets its checked
    // state and listener through this field.
    view = (View) finder.findRequiredView(source, R.id.toggle_more, "field 'toggleMore'");
    target.toggleMore = (ToggleButton) finder.castView(view, R.id.toggle_more, "field 'toggleMore'");
    view = (View) finder.findRequiredView(source, R.id.text_zantext, "field 'tvZantext'");
    target.tvZantext = (TextView) finder.castView(view, R.id.text_zantext, "field 'tvZantext'");
  }

  /**
   * Drops all ten references set by inject, so the holder no longer keeps the row's views.
   */
  @Override public void reset(T target) {
    target.imgContent = null;
    target.tvContent = null;
    target.llZanimg = null;
    target.llReviewlist = null;
    target.tvZannum = null;
    target.tvReviewnum = null;
    target.llZan = null;
    target.llReview = null;
    target.toggleMore = null;
    target.tvZantext = null;
  }
}
