/*
 * Binds TravelDetailActivity's list, input row, message box, root layout and send button to their
 * layout views by id, and routes clicks on the text_right view to clickShare. inject looks up each
 * view as required and casts it to the field's type, and reset sets the same five fields back to
 * null. Both call the parent injector first, so AbsReviewActivity's own bindings are handled in
 * the same pass.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.util.AbsReviewActivity$$ViewInjector;

public class TravelDetailActivity$$ViewInjector<T extends TravelDetailActivity> extends AbsReviewActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.list_content, "field 'listContent'");
    target.listContent = finder.castView(view, R.id.list_content, "field 'listContent'");
    view = finder.findRequiredView(source, R.id.linear_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.linear_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.edit_inputmsg, "field 'etInputmsg'");
    target.etInputmsg = finder.castView(view, R.id.edit_inputmsg, "field 'etInputmsg'");
    view = finder.findRequiredView(source, R.id.rela_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rela_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // text_right is bound only for its click, with no field. The debouncing listener drops rapid
    // repeat taps, so one tap starts one share.
    view = finder.findRequiredView(source, R.id.text_right, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickShare();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.listContent = null;
    target.llInput = null;
    target.etInputmsg = null;
    target.rlRoot = null;
    target.btnSend = null;
  }
}
