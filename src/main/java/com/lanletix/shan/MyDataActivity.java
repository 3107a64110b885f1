/*
 * Shows the user's own activities in a pull-to-refresh list, ten at a time, with row actions that
 * call the server. init builds the list and its adapter, then requests page 1. Each request sends
 * the current page and then increments it. onResponseData takes the myActivity reply, clears
 * dateArr when the reply answers page 1, appends the rows and decides whether pull-up stays on.
 * dateArr is shared by the adapter and by every action, so actions address rows by their index in
 * it. The dissolve, break/resume and delete actions each ask for confirmation in a dialog and post
 * only from the positive button.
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
import com.lanletix.adapter.MyDateAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

public class MyDataActivity extends MyBaseActivity {

    /**
     * Filled in by the view injector from R.id.pull_refresh_list and set back to null by the
     * injector's reset.
     */
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshListView;
    private MyDateAdapter mAdapter;
    /**
     * Holds the next page to send, not the last page loaded: getMyDateList sends it and then
     * increments it, so right after the page-1 request it reads 2.
     */
    private int page = 1;
    /**
     * Backs the adapter directly, so changes show after notifyDataSetChanged; it is cleared and
     * refilled in place, because replacing the array would cut it off from the adapter.
     */
    private JSONArray dateArr = new JSONArray();

    @Override
    protected void init() {
        super.init();
        setTitle(getString(R.string.mydatatitle));
        // Must run before the first request, since onResponseData calls
        // mAdapter.notifyDataSetChanged().
        initPullList();
        mPullRefreshListView.setRefreshing();
        getMyDateList();
    }

    /**
     * Asks for one page with a fixed limit of 10; the reply is handled later in onResponseData,
     * not here.
     */
    private void getMyDateList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("limit", 10);
        // Post-increment: page 1 is sent and page becomes 2 before any reply arrives.
        param.put("page", page++);
        post(ApiDir.member, ApiCode.myActivity, param);
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        // Only the myActivity reply is handled here; other api names are left to the base class.
        if (apiname.equals(ApiCode.myActivity.toString())) {
            JSONArray arr = result.getJSONArray("data");
            mPullRefreshListView.onRefreshComplete();
            // page reads 2 only for a reply to a page-1 request (the initial load or a pull-down),
            // so old rows are dropped before the new ones are added; a pull-up for page 2 leaves
            // page at 3 and just appends.
            if (page == 2) {
                dateArr.clear();
                // The empty view is set only when the first page comes back with no rows.
                if (arr.size() == 0) {
                    mPullRefreshListView.setEmptyView(inflate(R.layout.empty_view));
                }
            }
            // A reply shorter than the limit is treated as the last page: 7 rows switches to
            // PULL_FROM_START and turns pull-up off, while 10 rows keeps BOTH so the next page can
            // be pulled.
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
        return R.layout.activity_my_data;
    }

    private void initPullList() {
        // Both directions start enabled; onResponseData narrows this once a short page arrives.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down restarts at page 1, so the reply then sees page == 2 and
                        // replaces the rows.
                        page = 1;
                        getMyDateList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up sends whatever page is next, and getMyDateList advances it.
                        getMyDateList();
                    }
                });
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        registerForContextMenu(actualListView);
        mAdapter = new MyDateAdapter(mContext, dateArr);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions here run one ahead of dateArr, so position - 1 picks the row:
                // position 1 opens entry 0, passed as a JSON string under data.
                startActivity(new Intent(mContext, DateDetailActivity.class).putExtra("data", dateArr.getJSONObject(position - 1).toJSONString()));
            }
        });
    }


    /**
     * index is an index into dateArr, not a list-view position; only the row's id is passed on.
     */
    public void goJoinList(int index) {
        startActivity(new Intent(mContext, JoinListActivity.class).putExtra("id", dateArr.getJSONObject(index).getIntValue("id")));
    }

    /**
     * Asks for confirmation, then asks the server to close the activity at index; on code 1 it
     * only shows a toast and leaves dateArr and the list unchanged.
     */
    public void dissolveDate(final int index) {
        new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.aucanledata))
                .setPositiveButton(getString(R.string.surecanle), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> param = new HashMap<>();
                        // The id is read when the button is pressed, from whatever entry sits at
                        // index at that moment.
                        param.put("activity_id", dateArr.getJSONObject(index).getIntValue("id"));
                        showprogressDialog();
                        post(ApiDir.activity, ApiCode.close, param,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // The progress dialog is hidden first on every reply given
                                        // to this listener, whether it succeeded or not.
                                        hideprogressDialog();
                                        JSONObject obj = JSON.parseObject(response);
                                        // Code 1 means success; any other code shows the server's
                                        // msg instead.
                                        if (obj.getInteger("code") == 1) {
                                            toast(getString(R.string.canlefinish));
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

    public void brokenDate(final int index) {
        // join_status 1 picks the break path, which posts ApiCode.broken and sets the status to 2
        // on success; any other value picks resume, which sets it to 1. The choice is fixed when
        // the dialog is built.
        final boolean broken = dateArr.getJSONObject(index).getIntValue("join_status") == 1;
        new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(broken ? getString(R.string.auborke) : getString(R.string.auunborke))
                .setPositiveButton(broken ? getString(R.string.yesbroke) : getString(R.string.ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("activity_id", dateArr.getJSONObject(index).getIntValue("id"));
                        showprogressDialog();
                        post(ApiDir.activity, broken ? ApiCode.broken : ApiCode.resume, param,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        hideprogressDialog();
                                        JSONObject obj = JSON.parseObject(response);
                                        if (obj.getInteger("code") == 1) {
                                            // The row is updated in place so the adapter redraws
                                            // the new status without a reload: status 1 becomes 2
                                            // after a successful break, and the next call on that
                                            // row then offers resume.
                                            dateArr.getJSONObject(index).put("join_status", broken ? 2 : 1);
                                            mAdapter.notifyDataSetChanged();
                                            toast(broken ? getString(R.string.brokefinish) : getString(R.string.unbrokefinish));
                                        } else {
                                            toast(obj.getString("msg"));
                                        }
                                    }
                                });
                    }
                }).setNegativeButton(broken ? getString(R.string.needmore) : getString(R.string.thinklater), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Deletes the activity at index after confirmation; the row is removed locally only once the
     * server returns code 1.
     */
    public void delDate(final int index) {
        new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.aucanledata))
                .setPositiveButton(getString(R.string.surecanle), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("activity_id", dateArr.getJSONObject(index).getIntValue("id"));
                        showprogressDialog();
                        post(ApiDir.activity, ApiCode.delete, param,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        hideprogressDialog();
                                        JSONObject obj = JSON.parseObject(response);
                                        if (obj.getInteger("code") == 1) {
                                            toast(getString(R.string.delfinish));
                                            // Removes by the index captured when the dialog was
                                            // built, so every later row shifts down by one.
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
