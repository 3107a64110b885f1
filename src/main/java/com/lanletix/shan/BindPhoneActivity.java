/*
 * Binds a phone number to the member account in two calls. getVervify checks the number, posts
 * bindSmsCode and starts a countdown, and the reply's authkey is kept. goLogin then posts bind
 * with the mobile, that authkey, the stored mid and the typed code. The reply's session, mid,
 * mobile and expire are saved, and the screen closes. The screen reuses the login layout, retitled
 * in init.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.dialog.AlertDialog;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.BaseLoginActivity;
import com.lanletix.util.Validator;

import java.util.HashMap;

public class BindPhoneActivity extends BaseLoginActivity {
	@InjectView(R.id.bt_login)
	Button btnLogin;
	@InjectView(R.id.text_title)
	TextView tvTitle;

	@Override
	protected void init() {
		super.init();
		tvTitle.setText(getString(R.string.welcomebind));
		btnLogin.setText(getString(R.string.bind));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_login;
	}

	@OnClick(R.id.bt_login)
	void goLogin() {
		String vervify = etVervify.getText().toString();
		// An empty code only shows a notice and sends nothing.
		if (vervify.equals("")) {
			new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.auforgetvervify)).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			}).show();
		} else {
			showprogressDialog();
			HashMap<String, Object> param = new HashMap<String, Object>();
			// mobile and authkey come from the last getVervify call and its reply; the phone field
			// is not reread here.
			param.put("mobile", mobile);
			param.put("authkey", authkey);
			param.put("mid", getSpString("mid"));
			param.put("code", vervify);
			post(ApiDir.common, ApiCode.bind, param);
		}

	}

	@OnClick(R.id.bt_getvervify)
	void getVervify() {
		// The number is stored before it is checked, so goLogin later sends this value.
		mobile = etPhone.getText().toString();
		if (!Validator.isMobile(mobile)) {
			new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.mbwrongphone)).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			}).show();
			return;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		post(ApiDir.common, ApiCode.bindSmsCode, param);
		// The countdown starts right after posting, without waiting for the reply.
		startTimer();

	}

	@Override
	public void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		// 获取验证码
		if (apiname.equals(ApiCode.bindSmsCode.toString())) {
			authkey = result.getString("authkey");
		} else if (apiname.equals(ApiCode.bind.toString())) {
			hideprogressDialog();
			putStringSp("session", result.getString("session"));
			putStringSp("mid", result.getString("mid"));
			putStringSp("mobile", result.getString("mobile"));
			putlong("expire", result.getLongValue("expire"));
			// Stops the countdown that getVervify started.
			timer.cancel();
			finish();
		}
	};
}
