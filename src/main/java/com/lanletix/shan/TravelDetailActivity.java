/*
 * Shows one travel note. init posts a detail request for the id passed in the launching intent,
 * and onResponseData stores the reply, retitles the screen and builds the list adapter over its
 * piclist array. The picture rows then support reviews, replies to reviews, and zan and unzan
 * requests. Each of these is posted to the travel API with a callback that edits the matching
 * JSONArray inside picList in place and asks mAdapter to redraw. picList and mAdapter stay null
 * until the detail reply arrives, and tapping a row opens DetailAlbumActivity on the whole picture
 * list.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.zenvero.commons.utils.ImageUtil;
import com.lanletix.adapter.TravelDetailAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.AbsReviewActivity;
import com.lanletix.util.ShareUtil;

import java.util.HashMap;

public class TravelDetailActivity extends AbsReviewActivity {

    @InjectView(R.id.list_content)
    ListView listContent;
    @InjectView(R.id.linear_input)
    LinearLayout llInput;
    @InjectView(R.id.edit_inputmsg)
    EditText etInputmsg;
    @InjectView(R.id.rela_root)
    RelativeLayout rlRoot;
    @InjectView(R.id.btn_send)
    Button btnSend;

    private String id = "";
    private String title = "";
    JSONObject travelData;
    JSONArray picList;
    Bundle bundle;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notes_detail;
    }

    TravelDetailAdapter mAdapter;

    @Override
    protected void init() {
        super.init();
        // Requires extras that carry "id" and "title"; TravelFragment's item click supplies both.
        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        title = bundle.getString("title");
        // The passed-in title shows at once, and onResponseData replaces it with the server's
        // title.
        setTitle(title);
        tvRight.setBackgroundResource(R.drawable.ic_share);
        showprogressDialog();
        HashMap<String, Object> param = new HashMap<>();
        param.put("travel_id", id);

        post(ApiDir.travel, ApiCode.detail, param);

        // Touching the list hides the input panel. Returning false leaves the event to the
        // ListView, so scrolling and item clicks still work.
        listContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputPanle();
                return false;
            }
        });
    }

    @OnClick(R.id.text_right)
    void clickShare() {
        // picList is null until the detail reply arrives, and an empty list has no picture to
        // share; in both cases the method only shows a toast.
        if(picList == null || 0==picList.size()){
            toast(getString(R.string.nosharecontent));
            return;
        }
        // The first picture supplies the shared image, as a thumbnail at 200, and the shared text.
        // The link is built from the travel id.
        JSONObject obj = picList.getJSONObject(0);
        new ShareUtil().goShare(this, ImageUtil.getThumbUrlw(obj.getString("url"),200), ApiCode.getPublicTravelUrl(id), title, obj.getString("content"));
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        // Only the detail reply is handled here; the other requests use their own listeners.
        if (apiname.equals(ApiCode.detail.toString())) {
            hideprogressDialog();
            travelData = result;
            setTitle(travelData.getString("title"));

            picList = travelData.getJSONArray("piclist");

            // The adapter is created only here, so each detail reply replaces it with a new one
            // over the new picList.
            initListView();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void addReplyReview(View v, String msg) {
        showprogressDialog();
        // The view's default tag holds the review being answered, and tag_reviewlist holds the
        // reply array it belongs to; both must be set on v.
        final JSONObject review = (JSONObject) v.getTag();
        final JSONArray list = (JSONArray) v.getTag(R.id.tag_reviewlist);
        HashMap<String, Object> param = new HashMap<>();
        param.put("review_id", review.getString("id"));
        param.put("content", msg);
        post(ApiDir.travel, ApiCode.addReply, param, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog closes on any response, and only code 1 counts as success. The
                // returned reply is appended to the same array the adapter reads, so
                // notifyDataSetChanged shows it without a reload.
                hideprogressDialog();
                JSONObject obj = JSON.parseObject(response);
                if (obj.getInteger("code") == 1) {
                    list.add(obj.getJSONObject("data"));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void addReview(View v, String msg) {
        showprogressDialog();
        // v's tag is a picture item from picList, and on success its reviewlist array is edited in
        // place.
        final JSONObject item = (JSONObject) v.getTag();
        HashMap<String, Object> param = new HashMap<>();
        param.put("tp_id", item.getString("id"));
        param.put("content", msg);
        post(ApiDir.travel, ApiCode.addReview, param, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideprogressDialog();
                JSONObject obj = JSON.parseObject(response);
                if (obj.getInteger("code") == 1) {
                    item.getJSONArray("reviewlist").add(obj.getJSONObject("data"));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initListView() {
        mAdapter = new TravelDetailAdapter(mContext, picList);
        listContent.setAdapter(mAdapter);
        // The whole picture array is passed as a JSON string, with the tapped position as the
        // start index.
        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("ALBUM", picList.toJSONString());
                bundle.putInt("INDEX", position);
                startActivity(DetailAlbumActivity.class, bundle);
            }
        });
    }

    /**
     * Posts a zan for one picture item and, on code 1, appends the returned entry to that item's
     * zanlist.
     */
    public void clickZanButton(final JSONObject item) {
        showprogressDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("tp_id", item.getString("id"));
        post(ApiDir.travel, ApiCode.zanPic, param, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideprogressDialog();
                JSONObject obj = JSON.parseObject(response);
                if (obj.getInteger("code") == 1) {
                    item.getJSONArray("zanlist").add(obj.getJSONObject("data"));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void clickunZanButton(final JSONObject item) {
        showprogressDialog();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("tp_id", item.getString("id"));
        post(ApiDir.travel, ApiCode.unzanPic, param, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideprogressDialog();
                JSONObject obj = JSON.parseObject(response);
                if (obj.getInteger("code") == 1) {
                    // Removes the first zanlist entry whose member_id equals the stored "mid"
                    // value. pos stays -1 when nothing matches, and the list is then left as it
                    // is. Example: entries with member_id 5 and 9 and a mid of 9 give pos 1, which
                    // leaves only 5.
                    JSONArray list = item.getJSONArray("zanlist");
                    int pos = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.getJSONObject(i).getString("member_id").equals(getSpString("mid"))) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos != -1) {
                        list.remove(pos);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
