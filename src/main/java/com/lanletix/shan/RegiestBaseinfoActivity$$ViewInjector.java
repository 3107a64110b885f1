/*
 * Binds the first registration screen to RegiestBaseinfoActivity. The nickname field and the
 * rb_boy radio button are looked up by id into the activity's fields, throwing if either is
 * missing or of another type, and the next-step button calls goNextStep through a debouncing
 * listener. reset clears both fields but leaves the listener attached.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.widget.DrawableCenterRadioButton;

public class RegiestBaseinfoActivity$$ViewInjector<T extends RegiestBaseinfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.edit_regiestnick, "field 'etNickName'");
        target.etNickName = (EditText) finder.castView(view, R.id.edit_regiestnick, "field 'etNickName'");
        view = (View) finder.findRequiredView(source, R.id.rb_boy, "field 'rbBoy'");
        target.rbBoy = (DrawableCenterRadioButton) finder.castView(view, R.id.rb_boy, "field 'rbBoy'");
        view = (View) finder.findRequiredView(source, R.id.bt_nextstep, "method 'goNextStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.goNextStep();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.etNickName = null;
        target.rbBoy = null;
    }
}
