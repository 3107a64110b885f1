/*
 * Shows the travel-note feed, a pull-to-refresh list of ads and travel entries loaded ten at a
 * time from the travel API. init first restores the cached first page stored under cache_travel,
 * then creates the adapter over adslist and tralellist and requests page 1. onResponseData clears
 * the list and recaches it on a first-page reply, and appends on any other reply. tralellist is
 * changed in place, so the adapter, which was handed that same array, sees the new rows. Pull-down
 * restarts at page 1, pull-up fetches the next page, and the right-hand image opens
 * NewNotesActivity; a successful result from it reloads the feed.
 */
package com.lanletix.shan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanletix.adapter.TravelAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TravelFragment extends MyBaseFragment {

    /**
     * Request code that links goSearchRight's NewNotesActivity launch to the reload in
     * onActivityResult.
     */
    private static final int REQUEST_NEWNOTES = 111;

    @InjectView(R.id.img_right)
    ImageView imgRight;
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshListView;

    /**
     * Next page to request. getTravelList sends the current value and then increments it, so after
     * a request the value is one ahead of the page in flight.
     */
    private int page = 1;
    private TravelAdapter mAdapter;
    private JSONArray adslist = new JSONArray();
    private JSONArray tralellist = new JSONArray();

    @Override
    public void init() {
        imgRight.setImageResource(R.drawable.bt_xinjiangyouji_n);
        JSONObject cache = getSpJSONObj("cache_travel");
        // The cache is used only when it holds more than one key. It is read before initPullList
        // so the adapter starts with the cached rows.
        if (cache.size() > 1) {
            adslist = cache.getJSONArray("adslist");
            tralellist.addAll(cache.getJSONArray("travellist"));
        }
        initPullList();
        initData();
    }

    private void getTravelList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        // Example: initData sets page to 1, this call posts page 1 and leaves page at 2, and a
        // later pull-up posts page 2 and leaves page at 3.
        params.put("page", page++);
        post(ApiDir.travel, ApiCode.ls, params);
    }

    private void initData() {
        page = 1;
        getTravelList();
    }

    @Override
    public void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        if (apiname.equals(ApiCode.ls.toString())) {
            // page is 2 right after a page-1 request, so only a fresh first page clears the old
            // rows and overwrites the cache.
            if (page == 2) {
                tralellist.clear();
                //关于缓存，只有第一页才有缓存，缓存最新的数据
                putSpData("cache_travel", result.toJSONString());
            }
            // The field is null once the view injector's reset has run, and in that case the reply
            // skips the list update.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
                adslist = result.getJSONArray("adslist");
                JSONArray tmplist = result.getJSONArray("travellist");
                tralellist.addAll(tmplist);
                // A page shorter than the limit of 10 means there are no more pages, so pull-up is
                // switched off until a full page arrives again.
                if (tmplist.size() < 10)
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                else mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                // adslist is reassigned rather than filled in place, so the adapter has to be
                // given the new array.
                mAdapter.setAdsList(adslist);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_travelnotes;
    }

    private void initPullList() {
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getTravelList();
            }

        });

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        mAdapter = new TravelAdapter(mContext, adslist, tralellist, TravelAdapter.FLAG_NORMAL);
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's tag is its travel JSON object, and its id and title become the extras
                // that TravelDetailActivity reads.
                JSONObject obj = (JSONObject) view.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("id", obj.getString("id"));
                bundle.putString("title", obj.getString("title"));
                startActivity(TravelDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_NEWNOTES) {
                mPullRefreshListView.setRefreshing();
                initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("travelFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("travelFragment");
    }

    @OnClick(R.id.img_right)
    void goSearchRight() {
        startActivityForResult(NewNotesActivity.class, REQUEST_NEWNOTES);
    }
}
