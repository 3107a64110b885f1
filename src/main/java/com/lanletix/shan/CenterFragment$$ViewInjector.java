/*
 * Connects CenterFragment's seven view fields to their ids and routes clicks on three views to its
 * methods: img_getprize to getPrize, rl_head to goEditInfo and linear_level to goLevelIntroduce.
 * Each listener extends DebouncingOnClickListener, so quick repeat clicks are dropped. The rl_head
 * and linear_level views are kept only through their listeners. reset nulls the seven fields but
 * leaves the listeners in place.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.commons.widget.RoundImageView;

public class CenterFragment$$ViewInjector<T extends CenterFragment> implements ButterKnife.Injector<T>
{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method in the error raised if the id is missing
    // from the view.
    view = (View) finder.findRequiredView(source, R.id.rimg_head, "field 'img_head'");
    target.img_head = (RoundImageView) finder.castView(view, R.id.rimg_head, "field 'img_head'");
    view = (View) finder.findRequiredView(source, R.id.text_nickname, "field 'tvNickname'");
    target.tvNickname = (TextView) finder.castView(view, R.id.text_nickname, "field 'tvNickname'");
    view = (View) finder.findRequiredView(source, R.id.text_bageview, "field 'tvBageview'");
    target.tvBageview = (TextView) finder.castView(view, R.id.text_bageview, "field 'tvBageview'");
    view = (View) finder.findRequiredView(source, R.id.img_sex, "field 'imgSex'");
    target.imgSex = (ImageView) finder.castView(view, R.id.img_sex, "field 'imgSex'");
    view = (View) finder.findRequiredView(source, R.id.text_pointdes, "field 'tvPointDes'");
    target.tvPointDes = (TextView) finder.castView(view, R.id.text_pointdes, "field 'tvPointDes'");
    view = (View) finder.findRequiredView(source, R.id.text_leveltext, "field 'tvLevel'");
    target.tvLevel = (TextView) finder.castView(view, R.id.text_leveltext, "field 'tvLevel'");
    // img_getprize is both the imgPrize field and the getPrize click target, so one lookup serves
    // both.
    view = (View) finder.findRequiredView(source, R.id.img_getprize, "field 'imgPrize' and method 'getPrize'");
    target.imgPrize = (ImageView) finder.castView(view, R.id.img_getprize, "field 'imgPrize'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getPrize();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_head, "method 'goEditInfo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goEditInfo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.linear_level, "method 'goLevelIntroduce'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goLevelIntroduce();
      }
    });
  }

  /**
   * After reset the fragment's view fields are null, which is why CenterFragment checks them
   * before use when a reply arrives.
   */
  @Override public void reset(T target) {
    target.img_head = null;
    target.tvNickname = null;
    target.tvBageview = null;
    target.imgSex = null;
    target.tvPointDes = null;
    target.tvLevel = null;
    target.imgPrize = null;
  }
}
