/*
 * Binds FeedBackActivity's text field and commit button, and connects the button's click to
 * goCommit through a DebouncingOnClickListener, which collapses rapid repeated taps. reset nulls
 * both fields but leaves the listener on the view.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedBackActivity$$ViewInjector<T extends com.lanletix.shan.FeedBackActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_content, "field 'etContent'");
        target.etContent = (EditText) finder.castView(view, R.id.edit_content, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.bt_commit, "field 'btnCommit' and method 'goCommit'");
        target.btnCommit = (Button) finder.castView(view, R.id.bt_commit, "field 'btnCommit'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    // This call works only because goCommit is package-private and this injector
                    // sits in the same package.
                    target.goCommit();
                }
            });
    }

    @Override public void reset(T target) {
        target.etContent = null;
        target.btnCommit = null;
    }
}
