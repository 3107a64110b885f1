/*
 * Collects a nickname and a sex choice as the first registration step and hands them to
 * RegiestPhoneActivity.
 */
package com.lanletix.shan;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenvero.commons.dialog.AlertDialog;
import com.lanletix.util.MyApplication;
import com.lanletix.util.MyBaseActivity;
import com.lanletix.widget.DrawableCenterRadioButton;

public class RegiestBaseinfoActivity extends MyBaseActivity {


    @InjectView(R.id.edit_regiestnick)
    EditText etNickName;
    @InjectView(R.id.rb_boy)
    DrawableCenterRadioButton rbBoy;

    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regiest_baseinfo;
    }


    @OnClick(R.id.bt_nextstep)
    void goNextStep() {
        // An empty nickname only shows a notice. Otherwise sex is 1 when rbBoy is checked and 2 in
        // every other case, and both values go to the next screen in a Bundle.
        String nick = etNickName.getText().toString();
        if (nick.equals("")) {
            new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.neednick))
                    .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("nickname", nick);
            bundle.putInt("sex", rbBoy.isChecked() ? 1 : 2);
            startActivity(RegiestPhoneActivity.class, bundle);
            // This screen is not finished here; it is stored under "reg1" in the application's
            // running-activity map, where other code can reach it later.
            MyApplication.getInstance().getRunactivity().put("reg1", this);
        }
    }

}
