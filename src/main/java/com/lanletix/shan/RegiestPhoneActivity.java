/*
 * Registration by phone number, run as a chain of posts to the common API. getVervify validates
 * the number, requests an SMS code and starts a timer; the registerSmsCode reply stores authkey.
 * goNextStep sends mobile, authkey and the typed code to checkRegisterCode, whose reply triggers a
 * register post built from values held in bundle. The register reply saves the session values,
 * cancels the timer and opens RegiestFinishActivity, so the code request must have been answered
 * before goNextStep can send a usable authkey.
 */
package com.lanletix.shan;

import android.os.Bundle;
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

public class RegiestPhoneActivity extends BaseLoginActivity {
	/**
	 * Intent extras carried through the flow: mobile and code are written into it here, nickname
	 * and sex are read from it for register.
	 */
	Bundle bundle;
	
	protected void init() {
		super.init();
		// getExtras returns null when the intent carries no extras, and bundle is used without a
		// check later, so this screen must be started with extras.
		bundle = getIntent().getExtras();
	}

	protected int getLayoutResId() {
		return R.layout.activity_regiest_phone;
	}

	@OnClick(R.id.bt_getvervify)
	void getVervify() {
		mobile = etPhone.getText().toString();
		if (!Validator.isMobile(mobile)) {
			new AlertDialog(mContext).builder()
					.setTitle(getString(R.string.notice))
					.setMsg(getString(R.string.mbwrongphone))
					.setPositiveButton(getString(R.string.sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
		} else {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("mobile", mobile);
			// The validated number is kept in bundle, so later steps use it rather than whatever
			// is typed in the field afterwards.
			bundle.putString("mobile", mobile);
			post(ApiDir.common, ApiCode.registerSmsCode, param);
			startTimer();
		}
	}

	public void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		if (apiname.equals(ApiCode.registerSmsCode.toString())) {
			authkey = result.getString("authkey");
		} else if (apiname.equals(ApiCode.checkRegisterCode.toString())) {
			// The code returned by checkRegisterCode, not the typed one, is what register
			// receives.
			bundle.putString("code", result.getString("code"));
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("nickname", bundle.getString("nickname"));
			param.put("mobile",bundle.getString("mobile"));
			// sex falls back to 1 when the extras hold no value for it.
			param.put("sex",bundle.getInt("sex",1));
			param.put("code", bundle.getString("code"));
			post(ApiDir.common, ApiCode.register, param);
		} else if (apiname.equals(ApiCode.register.toString())) {
			hideprogressDialog();
			putStringSp("session", result.getString("session"));
			putStringSp("mid", result.getString("mid"));
			putStringSp("mobile", result.getString("mobile"));
			putlong("expire", result.getLongValue("expire"));
			// Stops the timer that getVervify started.
			timer.cancel();
			startActivity(RegiestFinishActivity.class);
			// This activity is not finished; it is stored under key reg2 in the application's
			// running-activity map.
			MyApplication.getInstance().getRunactivity().put("reg2", this);
		}
	}

	@OnClick(R.id.bt_nextstep)
	void goNextStep() {
		String vervify = etVervify.getText().toString();
		// Only an empty code is rejected locally; any other text goes to the server for checking.
		if (vervify.equals("")) {
			new AlertDialog(mContext).builder()
					.setTitle(getString(R.string.notice))
					.setMsg(getString(R.string.auforgetvervify))
					.setPositiveButton(getString(R.string.sure),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
		} else {
			showprogressDialog();
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("mobile", bundle.getString("mobile"));
			param.put("authkey", authkey);
			param.put("code", vervify);
			post(ApiDir.common, ApiCode.checkRegisterCode, param);
		}
	}
}
