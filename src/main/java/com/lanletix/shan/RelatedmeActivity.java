/*
 * Shows the paged list of entries related to the user in a pull-to-refresh list and lets the user
 * reply to an entry. page holds the next page to request: getRelateme sends it and then increments
 * it, so a myRelated reply is treated as the first page when page has become 2. Pulling down
 * resets page to 1, pulling up fetches the following page, and each reply appends its data to
 * relateData, which feeds the adapter. addReplyReview posts to the activity or travel API
 * depending on the entry's base type.
 */
package com.lanletix.shan;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanletix.adapter.RelateMeAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.AbsReviewActivity;

import java.util.HashMap;

/**
 * 与我相关
 */
public class RelatedmeActivity extends AbsReviewActivity {
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;

	private RelateMeAdapter mAdapter;
	/**
	 * Next page to request; starts at 1 and is advanced each time getRelateme sends a request.
	 */
	private int page=1;
	JSONArray relateData = new JSONArray();

	@Override
	protected void init() {
		super.init();
		setTitle(getString(R.string.relatetitle));
		tvRight.setVisibility(View.GONE);
		initPullList();
		mPullRefreshListView.setRefreshing();
		getRelateme();
	}

	private void getRelateme() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("limit", 10);
		// Post-increment: after a pull-down sets 1, the request carries page 1 and page is left at
		// 2.
		params.put("page", page++);
		post(ApiDir.member, ApiCode.myRelated, params);
	}

	@Override
	protected void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		if (apiname.equals(ApiCode.myRelated.toString())) {
			JSONArray tmplist = result.getJSONArray("data");
			// page is 2 right after a first-page request, so that reply replaces the old rows, and
			// an empty first page also installs the empty view.
			if(page==2){
				relateData.clear();
				if(tmplist.size()==0) mPullRefreshListView.setEmptyView(inflate(R.layout.empty_view));
			}
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
				relateData.addAll(tmplist);
				// Fewer rows than the limit of 10 means there is no further page, so pull-up is
				// turned off; a full page keeps both directions.
				if (tmplist.size() < 10) {
					mPullRefreshListView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initPullList() {
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page=1;
						getRelateme();
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getRelateme();
					}
				});
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		// The adapter is given relateData, the same array that replies clear and append to before
		// notifyDataSetChanged.
		mAdapter = new RelateMeAdapter(mContext, relateData);
		actualListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideInputPanle();
				// Returning false lets the list still handle the touch after the input panel is
				// hidden.
				return false;
			}
		});
		actualListView.setAdapter(mAdapter);
	}

	/**
	 * Adding a top-level review does nothing on this screen; only replies are sent.
	 */
	@Override
	protected void addReview(View v, String msg) {
	}
	
	/**
	 * 添加回复
	 */
	@Override
	protected void addReplyReview(View v, String msg) {
		showprogressDialog();
		// The clicked view's tag must hold the entry's JSON; its related_id is sent as review_id.
		JSONObject obj = (JSONObject) v.getTag();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("review_id", obj.getString("related_id"));
		param.put("content", msg);
		// Base type 2 selects the activity API; any other type goes to travel. The listener shows
		// the toast for any response without reading its body.
		post(obj.getJSONObject("base").getIntValue("type")==2?ApiDir.activity:ApiDir.travel,
				ApiCode.addReply, param, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideprogressDialog();
						toast(getString(R.string.replyfinish));
					}
				});
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_relatedme;
	}
}
