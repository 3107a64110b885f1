/*
 * Lists the activities the user has joined, ten per page, in a pull-to-refresh list, and lets the
 * user leave one. Each request sends page and then increments it. The myJoinActivity reply clears
 * dateArr when it answers page 1, appends the rows, and turns pull-up off after a short page.
 * dateArr backs the adapter and is indexed directly by exitDate.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvero.commons.dialog.AlertDialog;
import com.lanletix.adapter.MyJoinAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

public class MyJoinActivity extends MyBaseActivity {

	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	private MyJoinAdapter mAdapter;
	private int page = 1;
	private JSONArray dateArr = new JSONArray();

	@Override
	protected void init() {
		super.init();
		setTitle(getString(R.string.jointitle));
		initPullList();
		mPullRefreshListView.setRefreshing();
		getMyJoinList();
	}

	private void getMyJoinList() {
		HashMap<String, Object> param = new HashMap<>();
		param.put("limit", 10);
		// Post-increment: page 1 is sent and page reads 2 until the next request.
		param.put("page", page++);
		post(ApiDir.member, ApiCode.myJoinActivity, param);
	}

	@Override
	protected void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		if (apiname.equals(ApiCode.myJoinActivity.toString())) {
			JSONArray arr = result.getJSONArray("data");
			mPullRefreshListView.onRefreshComplete();
			// page reads 2 only for a reply to a page-1 request, so the list is replaced rather
			// than extended.
			if (page == 2) {
				dateArr.clear();
			}
			// Fewer rows than the limit of 10 ends paging: pull-up stays off until a full page
			// arrives again.
			if (arr.size() < 10) {
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			dateArr.addAll(arr);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_my_join;
	}

	private void initPullList() {
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts at page 1 so the reply replaces the joined rows.
						page = 1;
						getMyJoinList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getMyJoinList();
					}
				});
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		// The empty view is installed once here, before any data arrives.
		mPullRefreshListView.setEmptyView(inflate(R.layout.empty_view));
		registerForContextMenu(actualListView);
		mAdapter = new MyJoinAdapter(mContext, dateArr);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position - 1 maps the list position onto dateArr, so position 1 is entry 0.
				startActivity(new Intent(mContext, DateDetailActivity.class).putExtra("data", dateArr.getJSONObject(position - 1).toJSONString()));
			}
		});
	}

	/**
	 * Leaves the joined activity at index after confirmation; the row is removed from dateArr only
	 * when the server answers code 1, otherwise the server's msg is shown.
	 */
	public void exitDate(final int index) {
		new AlertDialog(mContext).builder().setTitle(getString(R.string.nickname)).setMsg(getString(R.string.aucanledata))
				.setPositiveButton(getString(R.string.surecanle), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The progress dialog goes up before the parameters are built, and the
						// reply listener hides it first.
						showprogressDialog();
						HashMap<String, Object> param = new HashMap<>();
						param.put("activity_id", dateArr.getJSONObject(index).getIntValue("id"));
						post(ApiDir.activity, ApiCode.joincancel, param,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										hideprogressDialog();
										JSONObject obj = JSON.parseObject(response);
										if (obj.getInteger("code") == 1) {
											toast(getString(R.string.delfinish));
											// Removing by the captured index shifts every later
											// row down by one.
											dateArr.remove(index);
											mAdapter.notifyDataSetChanged();
										} else {
											toast(obj.getString("msg"));
										}
									}
								});
					}
				}).setNegativeButton(getString(R.string.nocanle), new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		}).show();
	}
}
