/*
 * Binds the edit_input and text_righttext views of an InputActivity to its etInput and tvRighttext
 * fields, failing through the finder if either view is absent, and clears both fields again on
 * reset.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class InputActivity$$ViewInjector<T extends InputActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.edit_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.text_righttext, "field 'tvRighttext'");
    target.tvRighttext = finder.castView(view, R.id.text_righttext, "field 'tvRighttext'");
  }

  @Override
  public void reset(T target) {
    target.etInput = null;
    target.tvRighttext = null;
  }
}
