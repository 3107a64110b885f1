/*
 * Pull-to-refresh grid of strategy entries, loaded ten per page and optionally filtered by a
 * qiangdu level picked from an action sheet. Pulling down or picking a filter resets page to 1
 * before the request, while pulling up asks for the next page. Each reply is appended to the
 * shared strate array that the adapter reads, and the array is cleared first when the reply
 * answers a first-page request. Tapping an entry opens StrateDetailActivity with that entry's id.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenvero.commons.dialog.ActionSheetDialog;
import com.lanletix.adapter.StrateryAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.M;
import com.lanletix.util.MyBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

public class StrategyFragment extends MyBaseFragment implements ActionSheetDialog.OnSheetItemClickListener {
    @InjectView(R.id.img_right)
    ImageView imgRight;
    private GridView mGridView;
    private LinkedList<String> mListItems;
    private StrateryAdapter mAdapter;
    @InjectView(R.id.pull_refresh_grid)
    PullToRefreshGridView mPullRefreshGridView;

    /**
     * page holds the number of the next page to request, and a qiangdu of 0 means no filter.
     */
    private int page = 1, qiangdu = 0;
    JSONArray strate = new JSONArray();

    @Override
    public void init() {
        imgRight.setImageResource(R.drawable.bt_shaixuan_n);
        initPullGrid();
        getStrateList();
    }


    private void getStrateList() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("limit", 10);
        // The post-increment sends the current page and then advances the counter, so after a
        // first-page request page is 2.
        params.put("page", page++);
        if (qiangdu != 0) {
            params.put("qiangdu", qiangdu);
        }
        post(ApiDir.raiders, ApiCode.ls, params);
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        JSONArray arr = result.getJSONArray("data");
        // page equals 2 only right after a page-1 request. This check lets a fresh load or a new
        // filter replace the old entries instead of adding to them.
        if (page == 2) {
            strate.clear();
        }
        if (mPullRefreshGridView != null) {
            strate.addAll(arr);
            // A page shorter than ten means no more data, so pull-up is turned off until a full
            // page arrives again. For example, a page of 7 items leaves only pull-down.
            if(arr.size()<10){
                mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mPullRefreshGridView.onRefreshComplete();
            mAdapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.img_right)
    void goSearchRight() {
        new ActionSheetDialog(mContext).builder()
                .addSheetItem(getString(R.string.allline), ActionSheetDialog.SheetItemColor.Blue,
                        StrategyFragment.this)
                .addSheetItem(M.getQiangdu(1), ActionSheetDialog.SheetItemColor.Blue,
                        StrategyFragment.this)
                .addSheetItem(M.getQiangdu(2), ActionSheetDialog.SheetItemColor.Blue,
                        StrategyFragment.this)
                .addSheetItem(M.getQiangdu(3), ActionSheetDialog.SheetItemColor.Blue,
                        StrategyFragment.this)
                .addSheetItem(M.getQiangdu(4), ActionSheetDialog.SheetItemColor.Blue,
                        StrategyFragment.this).show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_strategy;
    }

    /**
     * 初始化下拉控件
     */
    private void initPullGrid() {
        mGridView = mPullRefreshGridView.getRefreshableView();
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                page = 1;
                getStrateList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                getStrateList();
            }

        });
        mListItems = new LinkedList<String>();
        // The adapter holds the same strate array, so changes made in onResponseData show after
        // notifyDataSetChanged.
        mAdapter = new StrateryAdapter(mContext, strate);
        mGridView.setAdapter(mAdapter);
        mGridView.setEmptyView(inflate(R.layout.empty_view));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The entry's "id" is read from strate at the tapped position and passed on as
                // "raiders_id".
                startActivity(new Intent(mContext, StrateDetailActivity.class).putExtra("raiders_id", strate.getJSONObject(position).getIntValue("id")));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same page name.
        MobclickAgent.onPageStart("raidersFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("raidersFragment");
    }

    @Override
    public void onClick(int which) {
        // qiangdu becomes which minus one, and a result of 0 sends no filter. page is reset so
        // that the reply clears the old list.
        qiangdu = which - 1;
        page = 1;
        mPullRefreshGridView.setRefreshing();
        getStrateList();
    }
}
