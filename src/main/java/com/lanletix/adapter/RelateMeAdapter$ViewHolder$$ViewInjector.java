/*
 * Copies each view of a related-to-me list row into the matching field of
 * RelateMeAdapter.ViewHolder, and later clears them. The holder's constructor passes the row view
 * to ButterKnife.inject, which reaches inject. Each field is found by resource id with
 * findRequiredView and cast to its declared type with castView, so linear_baseinfo and
 * linear_reply must be LinearLayouts in the layout. reset sets the same fields back to null.
 */
package com.lanletix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;

public class RelateMeAdapter$ViewHolder$$ViewInjector<T extends RelateMeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every id must be present in the row layout. A missing one makes findRequiredView fail, with
   * the quoted field name in its message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rimg_head, "field 'rimgHead'");
    target.rimgHead = finder.castView(view, R.id.rimg_head, "field 'rimgHead'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.text_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.text_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.text_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.text_reviewcontent, "field 'tvReviewcontent'");
    target.tvReviewcontent = finder.castView(view, R.id.text_reviewcontent, "field 'tvReviewcontent'");
    view = finder.findRequiredView(source, R.id.img_contenthead, "field 'imgContentHead'");
    target.imgContentHead = finder.castView(view, R.id.img_contenthead, "field 'imgContentHead'");
    view = finder.findRequiredView(source, R.id.text_contentname, "field 'tvContentName'");
    target.tvContentName = finder.castView(view, R.id.text_contentname, "field 'tvContentName'");
    view = finder.findRequiredView(source, R.id.text_contnet, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.text_contnet, "field 'tvContent'");
    // These two layouts also serve as the click targets the adapter wires up.
    view = finder.findRequiredView(source, R.id.linear_baseinfo, "field 'llBaseinfo'");
    target.llBaseinfo = finder.castView(view, R.id.linear_baseinfo, "field 'llBaseinfo'");
    view = finder.findRequiredView(source, R.id.linear_reply, "field 'llReply'");
    target.llReply = finder.castView(view, R.id.linear_reply, "field 'llReply'");
  }

  /**
   * Clears the ten fields assigned by inject, dropping the holder's references to the row views.
   */
  @Override public void reset(T target) {
    target.rimgHead = null;
    target.tvName = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvReviewcontent = null;
    target.imgContentHead = null;
    target.tvContentName = null;
    target.tvContent = null;
    target.llBaseinfo = null;
    target.llReply = null;
  }
}
