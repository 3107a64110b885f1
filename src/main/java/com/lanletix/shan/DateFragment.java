/*
 * Runs the trips list: init wires the publish button and the pull list, then requests page 1.
 * Every request goes through getDateList, which posts the current page and then advances the
 * counter. The reply handler therefore knows a first page came back when the counter reads 2, and
 * replaces dateArr instead of appending to it. Pull-down restarts from page 1 and pull-up asks for
 * the next page. A short page turns pull-up off, and an OK return from NewDateActivity reloads
 * from page 1.
 */
package com.lanletix.shan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanletix.adapter.DateAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The trips tab: a paged pull-to-refresh list of activity/ls rows drawn by DateAdapter, and a
 * publish button that opens NewDateActivity.
 */
public class DateFragment extends MyBaseFragment {

    /**
     * Request code for NewDateActivity. A RESULT_OK return reloads from page 1.
     */
    private static final int REQUEST_NEWDATE = 111;

    TextView tvRight;
    PullToRefreshListView mPullRefreshListView;

    /**
     * Always one ahead of the page last requested, since getDateList increments it after reading
     * it.
     */
    private int page = 1;
    private DateAdapter mAdapter;
    /**
     * Shared with mAdapter: only cleared or appended to, never reassigned.
     */
    private JSONArray dateArr = new JSONArray();

    /**
     * initPullList has to run before the first request, because the reply handler calls mAdapter
     * and only initPullList creates it.
     */
    @Override
    public void init() {
        tvRight = (TextView) getView().findViewById(R.id.text_right);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(NewDateActivity.class, REQUEST_NEWDATE);
            }
        });
        initPullList();
        mPullRefreshListView.setRefreshing();
        initData();
    }

    /**
     * Asks for 10 rows of the current page and then advances page; e.g. after initData, page 1 is
     * requested and page reads 2 while the reply is awaited.
     */
    private void getDateList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("page", page++);
        post(ApiDir.activity, ApiCode.ls, params);
    }

    private void initData() {
        page = 1;
        getDateList();
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        if (apiname.equals(ApiCode.ls.toString())) {
            JSONArray arr = result.getJSONArray("data");
            // page reads 2 only when the first page was the last one requested, so its reply
            // replaces the old rows; replies for later pages are appended.
            if (page == 2) {
                dateArr.clear();
            }
            dateArr.addAll(arr);
            // The views are null once onDestroyView has run, and a reply can still arrive after
            // that.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
                // Fewer than 10 rows means the last page has arrived, so only pull-down stays on;
                // a full page keeps pull-up for the next one, e.g. pages of 10 then 4 rows turn
                // pull-up off after the second.
                if (arr.size() < 10) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_date;
    }

    private void initPullList() {
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts at page 1; the old rows stay on screen until the reply clears them.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page the counter already points at, the one after the last page
                // requested.
                getDateList();
            }

        });

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setEmptyView(inflate(R.layout.empty_view));
        registerForContextMenu(actualListView);
        // DateAdapter's join and share buttons need the hosting IndexActivity as its context.
        mAdapter = new DateAdapter(mContext, dateArr);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is one past the dateArr index (the list's refresh header).
                startActivity(new Intent(mContext, DateDetailActivity.class).putExtra("data", dateArr.getJSONObject(position - 1).toJSONString()));
            }
        });
    }

    /**
     * Only an OK return from the publish screen reloads the list; cancelling or any other request
     * code leaves it as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_NEWDATE) {
                mPullRefreshListView.setRefreshing();
                initData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so that a late reply skips the view updates in onResponseData.
        tvRight = null;
        mPullRefreshListView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the span the
        // tab is resumed.
        MobclickAgent.onPageStart("dateFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("dateFragment");
    }
}
