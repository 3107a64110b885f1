/*
 * Collects feedback text, posts it to the common feedback API, and once a response arrives, thanks
 * the user and closes the screen.
 */
package com.lanletix.shan;

import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

public class FeedBackActivity extends MyBaseActivity {

	@InjectView(R.id.edit_content)
	EditText etContent;
	@InjectView(R.id.bt_commit)
	Button btnCommit;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_feed_back;
	}

	@Override
	protected void init() {
		super.init();
		setTitle(getString(R.string.feedback));
	}

	@OnClick(R.id.bt_commit)
	void goCommit() {
		String content = etContent.getText().toString();
		// Only empty input is rejected. Whitespace-only text passes this check and is sent.
		if (content.length() < 1) {
			toast(getString(R.string.inputfeedback));
		} else {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("content", content);
			// The dialog shown here is hidden again in onResponseData.
			showprogressDialog();
			post(ApiDir.common, ApiCode.feedback, param);
		}
	}

	@Override
	protected void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		hideprogressDialog();
		toast(getString(R.string.tksfeed));
		finish();
	}
}
