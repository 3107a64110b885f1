/*
 * Binds the date-publishing screen's views to NewDateActivity. inject looks up each view by id in
 * the given source, casts it into the activity's matching field, and wires two clickable views to
 * onClickRelease and selectDate; reset later clears those fields. inject must run before the
 * activity touches any of these fields, because they stay null until then.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewDateActivity$$ViewInjector<T extends NewDateActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, and castView throws if the
        // view is not of the field's type; the quoted text only names the field or method in that
        // error message.
        view = (View) finder.findRequiredView(source, R.id.text_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.text_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.text_equip, "field 'tvEquip'");
        target.tvEquip = (TextView) finder.castView(view, R.id.text_equip, "field 'tvEquip'");
        view = (View) finder.findRequiredView(source, R.id.text_qiangdu, "field 'tvQiangdu'");
        target.tvQiangdu = (TextView) finder.castView(view, R.id.text_qiangdu, "field 'tvQiangdu'");
        view = (View) finder.findRequiredView(source, R.id.edit_start, "field 'etStart'");
        target.etStart = (EditText) finder.castView(view, R.id.edit_start, "field 'etStart'");
        view = (View) finder.findRequiredView(source, R.id.edit_end, "field 'etEnd'");
        target.etEnd = (EditText) finder.castView(view, R.id.edit_end, "field 'etEnd'");
        view = (View) finder.findRequiredView(source, R.id.edit_price, "field 'etPrice'");
        target.etPrice = (EditText) finder.castView(view, R.id.edit_price, "field 'etPrice'");
        view = (View) finder.findRequiredView(source, R.id.edit_phone, "field 'etPhone'");
        target.etPhone = (EditText) finder.castView(view, R.id.edit_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.edit_qq, "field 'etQQ'");
        target.etQQ = (EditText) finder.castView(view, R.id.edit_qq, "field 'etQQ'");
        view = (View) finder.findRequiredView(source, R.id.edit_descript, "field 'etDescript'");
        target.etDescript = (EditText) finder.castView(view, R.id.edit_descript, "field 'etDescript'");
        view = (View) finder.findRequiredView(source, R.id.linear_image, "field 'llImage'");
        target.llImage = (LinearLayout) finder.castView(view, R.id.linear_image, "field 'llImage'");
        // The release and date views are looked up only to attach listeners and are not stored in
        // fields. DebouncingOnClickListener drops further clicks that arrive before it re-enables
        // itself, so a double tap does not submit or open the calendar twice.
        view = (View) finder.findRequiredView(source, R.id.text_right, "method 'onClickRelease'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClickRelease();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_selectdate, "method 'selectDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.selectDate();
            }
        });
    }

    /**
     * Only the injected fields are nulled; the click listeners set in inject stay attached to
     * their views.
     */
    @Override
    public void reset(T target) {
        target.tvTime = null;
        target.tvEquip = null;
        target.tvQiangdu = null;
        target.etStart = null;
        target.etEnd = null;
        target.etPrice = null;
        target.etPhone = null;
        target.etQQ = null;
        target.etDescript = null;
        target.llImage = null;
    }
}
