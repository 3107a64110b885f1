/*
 * Shows the user's travel notes ten per page in a pull-to-refresh list, opens a note's detail on
 * tap, and deletes a note after confirmation. init sets up the list and its adapter, then
 * getMynotedata posts the current page and increments it. onResponseData takes the myTravel reply,
 * clears tralellist when the reply answers page 1, appends the travellist rows and sets the pull
 * mode. tralellist is the adapter's backing array, so delTravel removes from it by index and
 * refreshes the adapter.
 */
package com.lanletix.shan;

import android.os.Bundle;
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
import com.lanletix.adapter.TravelAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

public class MyNotesActivity extends MyBaseActivity {

    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshListView;
    private TravelAdapter mAdapter;
    /**
     * Next page to send; it reads 2 right after the page-1 request goes out.
     */
    private int page = 1;
    /**
     * Backing array for the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing it.
     */
    private JSONArray tralellist = new JSONArray();

    @Override
    protected void init() {
        super.init();
        setTitle(getString(R.string.mytraveltitle));
        initPullList();
        mPullRefreshListView.setRefreshing();
        getMynotedata();
    }

    private void getMynotedata() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("limit", 10);
        // Post-increment: the current page is sent, then page moves on for the next pull-up.
        param.put("page", page++);
        post(ApiDir.member, ApiCode.myTravel, param);
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        if (apiname.equals(ApiCode.myTravel.toString())) {
            // A reply to a page-1 request (the initial load or a pull-down) replaces the list;
            // later pages append.
            if (page == 2) {
                tralellist.clear();
            }
            // Rows are added before the null check, so tralellist is updated even when the list
            // view is null and only the UI refresh is skipped.
            tralellist.addAll(result.getJSONArray("travellist"));
            // mPullRefreshListView is null before injection and after the injector's reset; in
            // that case the refresh indicator, the mode and the adapter refresh are all skipped.
            if(mPullRefreshListView!=null){
                mPullRefreshListView.onRefreshComplete();
                // The mode follows this reply's row count: under 10 rows is the last page and
                // disables pull-up.
                if (result.getJSONArray("travellist").size() < 10) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Asks for confirmation, then posts a delete for the note at index, sending its id as
     * travel_id; on code 1 the row is removed locally, otherwise the server's msg is shown.
     */
    public void delTravel(final int index) {
        new AlertDialog(mContext)
                .builder()
                .setTitle(getString(R.string.notice))
                .setMsg(getString(R.string.auclosetravel))
                .setPositiveButton(getString(R.string.yesdel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                HashMap<String, Object> param = new HashMap<>();
                                // The id is read at click time from tralellist, by the index
                                // captured when the dialog was made.
                                param.put("travel_id", tralellist.getJSONObject(index).getIntValue("id"));
                                post(ApiDir.travel, ApiCode.delete, param,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                JSONObject obj = JSON.parseObject(response);
                                                if (obj.getInteger("code") == 1) {
                                                    toast(getString(R.string.delfinish));
                                                    // Removing at index shifts later rows down: deleting
                                                    // index 2 of 5 leaves 4 rows, and the old index 3 is
                                                    // now at 2.
                                                    tralellist.remove(index);
                                                    mAdapter.notifyDataSetChanged();
                                                } else {
                                                    toast(obj.getString("msg"));
                                                }
                                            }
                                        });
                            }
                        }).setNegativeButton(getString(R.string.waitmore), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_notes;
    }

    private void initPullList() {
        // Starts with both pull directions; onResponseData drops pull-up after a page of fewer
        // than 10 rows.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 so the next reply replaces the list.
                page = 1;
                getMynotedata();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getMynotedata();
            }
        });
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        // The adapter wraps tralellist itself, so clear, addAll and remove on it show after
        // notifyDataSetChanged.
        mAdapter = new TravelAdapter(mContext, null, tralellist, TravelAdapter.FLAG_MY);
        mPullRefreshListView.setEmptyView(inflate(R.layout.empty_view));
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row's data comes from the clicked view's tag, not from tralellist by
                // position; its id and title go to the detail screen as strings.
                JSONObject obj = (JSONObject) view.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("id", obj.getString("id"));
                bundle.putString("title", obj.getString("title"));
                startActivity(TravelDetailActivity.class, bundle);
            }
        });
    }

}
