/*
 * Screen for writing a review of an activity: the activity id comes from the intent extra id, the
 * right-hand title text acts as the send button, and sendReview posts the text to addReview,
 * closing the screen once the reply's code is 1.
 */
package com.lanletix.shan;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

/**
 * 写评论
 */
public class ReviewActivity extends MyBaseActivity {
	@InjectView(R.id.edit_review)
	EditText etReview;
	@InjectView(R.id.text_righttext)
	TextView tvRightText;
	
	/**
	 * Id of the activity under review; stays 0 when the intent carries no id extra.
	 */
	private int dateId = 0;
	
	@Override
	protected void init() {
		super.init();
		setTitle(getString(R.string.reviewtitle));
		tvRightText.setText(getString(R.string.send));
		dateId = getIntent().getIntExtra("id", 0);
	}

	@OnClick(R.id.text_righttext)
	void sendReview() {
		String msg = etReview.getText().toString();
		// Empty text only shows a toast; nothing is posted.
		if (TextUtils.isEmpty(msg)) {
			toast(getString(R.string.inputcontent));
		} else {
			showprogressDialog();
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("activity_id", dateId);
			param.put("content", msg);
			post(ApiDir.activity, ApiCode.addReview, param, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							hideprogressDialog();
							// For any other code the dialog closes but the screen stays open with
							// the text still in the field.
							if (JSON.parseObject(response).getInteger("code") == 1) {
								toast(getString(R.string.reviewfinish));
								finish();
							}
						}
					});
		}
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_review;
	}
}
