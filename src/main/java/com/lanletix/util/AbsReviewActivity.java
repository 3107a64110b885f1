/*
 * Shows a list of comments and handles the shared input bar used to write new comments or replies.
 * refreshReview turns each JSON comment into a coloured text row, and tapping a row opens the bar
 * through clickReplyReviewButton. clickReview and clickReplyReviewButton each install a fresh send
 * listener, so only the most recent action is ever sent. A send checks for empty text, closes the
 * bar through hideInputPanle and then passes the text to the subclass's addReview or
 * addReplyReview.
 */
package com.lanletix.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanletix.shan.R;

public abstract class AbsReviewActivity extends MyBaseActivity {

	@InjectView(R.id.linear_input) public LinearLayout llInput;
	@InjectView(R.id.edit_inputmsg) public EditText etInputmsg;
	@InjectView(R.id.btn_send) public Button btnSend;

	protected abstract void addReplyReview(View view, String content);
	protected abstract void addReview(View view, String content);

	// 隐藏输入框 
	protected void hideInputPanle() {
		// Runs only while the bar is shown, so calling it twice is harmless. Clearing the text
		// here is why the send listeners read the message before calling it.
		if(llInput.getVisibility() == View.VISIBLE) {
			llInput.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(llInput.getWindowToken(),0); //强制隐藏键盘
			etInputmsg.setText("");
			etInputmsg.setHint("");
		}
	}

	/**
	 * showsize must not exceed reviewArrList.size(), because each index up to showsize - 1 is read
	 * directly. Every existing row is dropped first, so repeated calls rebuild the list rather
	 * than append to it.
	 */
	public void refreshReview(LinearLayout llReviewConten, final JSONArray reviewArrList, int showsize) {
		llReviewConten.removeAllViews();
		for(int i=0; i<showsize; i++) {
			final JSONObject obj = reviewArrList.getJSONObject(i);
			String member_nickname = obj.getString("member_nickname");
			String reply_nickname = obj.getString("reply_nickname");

			SpannableString spStr;

			// A missing reply name, an empty one, or one equal to the author's own name is treated
			// as a plain comment. Any other value renders as a reply.
			if(reply_nickname == null || reply_nickname.equals("") || reply_nickname.equals(member_nickname)) {
				// 表示第一条评论
				spStr = new SpannableString(member_nickname+":"+obj.getString("content"));
				// The span covers the nickname plus the colon. For "Al:hi" the range is 0 to 3.
				spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_base)), 0, member_nickname.length()+1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				// 非第一条评论
				spStr = new SpannableString(member_nickname+" 回复 "+reply_nickname+":"+obj.getString("content"));
				// " 回复 " is 4 characters long. For the author "Al" and the target "Bo", the text
				// is "Al 回复 Bo:..."; the author span is 0 to 2 and the target span is 6 to 8, with
				// the colon left uncoloured.
				spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_base)), 0, member_nickname.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_base)), member_nickname.length()+4, member_nickname.length()+reply_nickname.length()+4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// 增加评论列表项
			TextView review = (TextView) inflate(R.layout.item_talk);
			review.setText(spStr);
			// Both the comment and its whole list ride on the row as tags. clickReplyReviewButton
			// copies the same pair onto the send button.
			review.setTag(obj);
			review.setTag(R.id.tag_reviewlist, reviewArrList);
			review.setOnClickListener(new View.OnClickListener() { 
				@Override 
				public void onClick(View v) {
					clickReplyReviewButton(obj, reviewArrList);
				}
			});
			llReviewConten.addView(review);
		}
	}

	/**
	 * Because the tags set here sit on btnSend, addReplyReview receives the send button and can
	 * read the target comment and its list from the button's tags.
	 */
	public void clickReplyReviewButton(JSONObject item, JSONArray list){
		llInput.setVisibility(View.VISIBLE);
		etInputmsg.setFocusable(true);
		etInputmsg.setFocusableInTouchMode(true);
		etInputmsg.requestFocus();
		etInputmsg.setHint("回复："+item.getString("member_nickname"));

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		// This toggles the soft keyboard rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		btnSend.setTag(item);
		btnSend.setTag(R.id.tag_reviewlist, list);
		btnSend.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) {
				String msg = etInputmsg.getText().toString();
				if(TextUtils.isEmpty(msg)){
					toast("评论内容不能为空");
				}else{
					hideInputPanle();
					addReplyReview(v, msg);
				}
			}
		});
	}

	/**
	 * In this path addReview receives the view passed in here, not the send button, and no tags
	 * are set on the button.
	 */
	public void clickReview(final View view){
		llInput.setVisibility(View.VISIBLE);
		etInputmsg.setFocusable(true);
		etInputmsg.setFocusableInTouchMode(true);
		etInputmsg.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		btnSend.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(View v) {
				String msg = etInputmsg.getText().toString();
				if(TextUtils.isEmpty(msg)){
					toast("评论内容不能为空");
				}else{
					hideInputPanle();
					addReview(view, msg);
				}
			}
		});
	}


}
