/*
 * Logs in with a phone number and an SMS code in two server round trips. getVervify validates the
 * number, stores it in mobile, requests a code and starts the timer, and the response stores the
 * returned authkey. goLogin then sends mobile, authkey and the typed code. A successful check
 * saves the session fields, stops the timer, opens IndexActivity, calls cleanCacheActivity on the
 * application and finishes this screen.
 */
package com.lanletix.shan;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.dialog.AlertDialog;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.BaseLoginActivity;
import com.lanletix.util.MyApplication;
import com.lanletix.util.Validator;

import java.util.HashMap;

public class LoginActivity extends BaseLoginActivity {


    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.bt_login)
    void goLogin() {
        String tMobile = etPhone.getText().toString();
        String vervify = etVervify.getText().toString();

        // Only the code is checked for emptiness on this path; the phone field is not validated
        // here.
        if (vervify.equals("")) {
            new AlertDialog(mContext).builder().setTitle(getString(R.string.notice))
                    .setMsg(getString(R.string.auforgetvervify))
                    .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        } else {

            // Apart from this case the typed number is not used here: the request sends mobile as
            // stored by getVervify. This exact number is copied in directly, which sets mobile
            // even when getVervify has not run.
            if (tMobile.equals("19900000000")) {
                mobile = "19900000000";
            }
            showprogressDialog();
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("mobile", mobile);
            param.put("authkey", authkey);
            param.put("code", vervify);
            post(ApiDir.common, ApiCode.checkLoginCode, param);
        }

    }

    @OnClick(R.id.bt_getvervify)
    void getVervify() {
        // Stored once valid. This is the number later sent with the login code.
        if (!Validator.isMobile(etPhone.getText().toString())) {
            new AlertDialog(mContext).builder().setTitle(getString(R.string.notice))
                    .setMsg(getString(R.string.mbwrongphone))
                    .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        } else {
            mobile = etPhone.getText().toString();
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("mobile", mobile);
            post(ApiDir.common, ApiCode.loginSmsCode, param);
            startTimer();
        }

    }

    @Override
    public void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        if (apiname.equals(ApiCode.loginSmsCode.toString())) {
            // goLogin sends this key back alongside the code, so the code request has to have been
            // answered before login is attempted.
            authkey = result.getString("authkey");
        } else if (apiname.equals(ApiCode.checkLoginCode.toString())) {
            hideprogressDialog();
            putStringSp("session", result.getString("session"));
            putStringSp("mid", result.getString("mid"));
            putStringSp("mobile", result.getString("mobile"));
            putlong("expire", result.getLongValue("expire"));

            // The countdown started by getVervify may still be running, so it is cancelled before
            // the screen is left.
            if (timer != null) {
                timer.cancel();
            }
            startActivity(IndexActivity.class);
            MyApplication.getInstance().cleanCacheActivity();
            finish();
        }
    }


}
