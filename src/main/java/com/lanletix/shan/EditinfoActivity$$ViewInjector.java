/*
 * Binds the seven views that EditinfoActivity reads into its annotated fields, and clears them
 * again. For each one, inject looks the view up by resource id through the finder and casts it to
 * the field's type. When a view is missing or has the wrong type, the finder reports it using the
 * quoted field name. reset nulls every field that inject set.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.RoundImageView;

public class EditinfoActivity$$ViewInjector<T extends com.lanletix.shan.EditinfoActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rimg_head, "field 'rimgHead'");
        target.rimgHead = (RoundImageView) finder.castView(view, R.id.rimg_head, "field 'rimgHead'");
        view = finder.findRequiredView(source, R.id.text_nickname, "field 'tvNickname'");
        target.tvNickname = (TextView) finder.castView(view, R.id.text_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.text_age, "field 'tvAge'");
        target.tvAge = (TextView) finder.castView(view, R.id.text_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.text_city, "field 'tvCity'");
        target.tvCity = (TextView) finder.castView(view, R.id.text_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.text_sex, "field 'tvSex'");
        target.tvSex = (TextView) finder.castView(view, R.id.text_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.text_sign, "field 'tvSign'");
        target.tvSign = (TextView) finder.castView(view, R.id.text_sign, "field 'tvSign'");
        view = finder.findRequiredView(source, R.id.my_progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.my_progress, "field 'progressBar'");
    }

    /**
     * This must clear the same fields that inject assigns, or any field left out keeps holding its
     * view after reset.
     */
    @Override public void reset(T target) {
        target.rimgHead = null;
        target.tvNickname = null;
        target.tvAge = null;
        target.tvCity = null;
        target.tvSex = null;
        target.tvSign = null;
        target.progressBar = null;
    }
}
