/*
 * Keyword search screen: the field is focused with the keyboard shown, and pressing send or Enter
 * runs getSerachData, which posts the keyword with page and limit to the search API. Every
 * response replaces the RecyclerView adapter with a new SearchAdapter built from the whole result.
 * page is never changed in this class, so only the first page of 10 is requested.
 */
package com.lanletix.shan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanletix.adapter.SearchAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

/**
 * 搜索页面
 */
public class SearchActivity extends MyBaseActivity implements TextView.OnEditorActionListener {
	@InjectView(R.id.edit_keyword)
	EditText etKeyword;
	@InjectView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	private int page=1;
	
	JSONArray travel_list = new JSONArray();
	JSONArray raiders_list = new JSONArray();
	JSONArray activity_list = new JSONArray();
	
	
	@Override
	protected void init() {
		super.init();
		etKeyword.setOnEditorActionListener(this);
		// The keyboard opens for the focused keyword field when the window shows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		etKeyword.requestFocus(); 
		// The layout manager is set before any result arrives, because RecyclerView cannot lay out
		// an adapter without one.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}
	
	@OnClick(R.id.text_canle)
	void goBack(){
		finish();
	}
	
	private void getSerachData(){
		String key = etKeyword.getText().toString();
		// A blank keyword sends nothing and opens no progress dialog.
		if(!key.equals("")){
			showprogressDialog();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("keyword", key);
			params.put("page", page);
			params.put("limit", 10);
			post(ApiDir.search, ApiCode.ls,params);
		}
	}

	@Override
	protected void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		// Every reply closes the dialog and rebuilds the adapter regardless of apiname; the only
		// post in this class is the search call.
		hideprogressDialog();
		mRecyclerView.setAdapter(new SearchAdapter(this,result));
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_search;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Accepts the keyboard send action or a hardware Enter key-down; event is null when the
		// editor action comes from the input method alone, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEND
		        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			getSerachData();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Returning true consumes the action so the editor skips its default handling.
			handled = true;
		}
		return handled;
	}
}
