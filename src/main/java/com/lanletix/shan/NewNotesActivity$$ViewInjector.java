/*
 * Binds the travel-notes screen to NewNotesActivity. inject fetches the content list, scroll view,
 * name and place fields, date label and round head image by id into the activity's fields, and
 * routes clicks on the text_right view to onClickRight; reset nulls the fields again. The fields
 * cannot be used before inject runs.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvero.commons.widget.RoundImageView;

public class NewNotesActivity$$ViewInjector<T extends NewNotesActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws when the view is missing or of another type, naming the field from
        // the quoted text.
        view = (View) finder.findRequiredView(source, R.id.ll_notescontent, "field 'llcontent'");
        target.llcontent = (LinearLayout) finder.castView(view, R.id.ll_notescontent, "field 'llcontent'");
        view = (View) finder.findRequiredView(source, R.id.sv_content, "field 'sv'");
        target.sv = (ScrollView) finder.castView(view, R.id.sv_content, "field 'sv'");
        view = (View) finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
        target.editName = (EditText) finder.castView(view, R.id.edit_name, "field 'editName'");
        view = (View) finder.findRequiredView(source, R.id.edit_place, "field 'etPlace'");
        target.etPlace = (EditText) finder.castView(view, R.id.edit_place, "field 'etPlace'");
        view = (View) finder.findRequiredView(source, R.id.text_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.text_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.rimg_head, "field 'rimgHead'");
        target.rimgHead = (RoundImageView) finder.castView(view, R.id.rimg_head, "field 'rimgHead'");
        // Debounced, so a burst of rapid taps triggers onClickRight, and with it a post, only
        // once.
        view = (View) finder.findRequiredView(source, R.id.text_right, "method 'onClickRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickRight();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears only the fields; the listener on text_right stays in place.
        target.llcontent = null;
        target.sv = null;
        target.editName = null;
        target.etPlace = null;
        target.tvTime = null;
        target.rimgHead = null;
    }
}
