/*
 * Binds IndexActivity's four tab radio buttons, badge text, main pager and tab group by resource
 * id, casting each to its field's type. A missing or mistyped view is reported under the quoted
 * field name. reset nulls the same seven fields. One pairing is easy to misread: the tab group
 * field rg_tabbar maps to the id rg_buttom, so a rename must keep the field, the id and the quoted
 * message consistent.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvero.commons.widget.ConfigFlingViewPager;

public class IndexActivity$$ViewInjector<T extends com.lanletix.shan.IndexActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rb_notes, "field 'rb_notes'");
        target.rb_notes = (RadioButton) finder.castView(view, R.id.rb_notes, "field 'rb_notes'");
        view = finder.findRequiredView(source, R.id.rb_stra, "field 'rb_stra'");
        target.rb_stra = (RadioButton) finder.castView(view, R.id.rb_stra, "field 'rb_stra'");
        view = finder.findRequiredView(source, R.id.rb_date, "field 'rb_date'");
        target.rb_date = (RadioButton) finder.castView(view, R.id.rb_date, "field 'rb_date'");
        view = finder.findRequiredView(source, R.id.rb_mycenter, "field 'rb_mycenter'");
        target.rb_mycenter = (RadioButton) finder.castView(view, R.id.rb_mycenter, "field 'rb_mycenter'");
        view = finder.findRequiredView(source, R.id.text_bageview, "field 'tvBageview'");
        target.tvBageview = (TextView) finder.castView(view, R.id.text_bageview, "field 'tvBageview'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'viewpagerMain'");
        target.viewpagerMain = (ConfigFlingViewPager) finder.castView(view, R.id.vp_main, "field 'viewpagerMain'");
        // The field name and resource id differ here, and the error text names the field, not the
        // id.
        view = finder.findRequiredView(source, R.id.rg_buttom, "field 'rg_tabbar'");
        target.rg_tabbar = (RadioGroup) finder.castView(view, R.id.rg_buttom, "field 'rg_tabbar'");
    }

    /**
     * This must clear every field that inject sets, or a stale view reference survives reset.
     */
    @Override public void reset(T target) {
        target.rb_notes = null;
        target.rb_stra = null;
        target.rb_date = null;
        target.rb_mycenter = null;
        target.tvBageview = null;
        target.viewpagerMain = null;
        target.rg_tabbar = null;
    }
}
