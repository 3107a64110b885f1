/*
 * Shows the members who joined one activity as a paged pull-to-refresh list. init reads the
 * activity id, wires the list to an adapter backed by memberArr, then requests the first page.
 * Each request posts the current page and advances the counter, and onResponseData appends the
 * returned rows to that shared array. Pull-down resets to page 1 so that the next response
 * replaces the list, while pull-up fetches the next page.
 */
package com.lanletix.shan;

import android.widget.ListView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanletix.adapter.JoinlistAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

public class JoinListActivity extends MyBaseActivity {

    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshListView;
    private JoinlistAdapter mAdapter;
    /**
     * Number of the next page to request. getJoindata sends it and then increments it, so after a
     * request it is one past the page in flight.
     */
    private int page = 1;
    private JSONArray memberArr = new JSONArray();
    private int activityId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_join_list;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(getString(R.string.menberlist));
        // Defaults to -1 when the launching intent carries no "id", and the request still goes out
        // with that value.
        activityId = getIntent().getIntExtra("id", -1);

        initPullList();
        getJoindata();
    }

    private void getJoindata() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity_id", activityId);
        param.put("limit", 30);
        param.put("page", page++);
        post(ApiDir.activity, ApiCode.joinlist, param);
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        if (apiname.equals(ApiCode.joinlist.toString())) {
            mPullRefreshListView.onRefreshComplete();
            // page is 2 only after page 1 was requested, for example on first load or pull-down,
            // so the old rows are dropped before the fresh first page is added.
            if (page == 2) {
                memberArr.clear();
            }
            JSONArray arr = result.getJSONArray("data");
            // Fewer rows than the limit of 30 is taken as the last page and turns off pull-up
            // loading.
            if (arr.size() < 30) {
                mPullRefreshListView.setMode(Mode.PULL_FROM_START);
            } else {
                mPullRefreshListView.setMode(Mode.BOTH);
            }
            memberArr.addAll(arr);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initPullList() {
        mPullRefreshListView.setMode(Mode.BOTH);

        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getJoindata();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getJoindata();
            }
        });

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        mAdapter = new JoinlistAdapter(mContext, memberArr);
        actualListView.setAdapter(mAdapter);
    }

}
