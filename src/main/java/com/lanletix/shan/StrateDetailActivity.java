/*
 * Detail screen for one strategy entry, chosen by the "raiders_id" extra. init posts a detail
 * request, and the reply is kept as the strate object and copied into the title, share icon, two
 * images and four text views. The share action reads that same object, so it works only after the
 * reply has arrived.
 */
package com.lanletix.shan;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.utils.ImageUtil;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;
import com.lanletix.util.ShareUtil;
import com.lanletix.widget.ScrollView;

import java.util.HashMap;

public class StrateDetailActivity extends MyBaseActivity {
    @InjectView(R.id.sv_content)
    ScrollView sv;
    @InjectView(R.id.img_head)
    ImageView imgHead;
    @InjectView(R.id.img_map)
    ImageView imgMap;
    @InjectView(R.id.text_descript)
    TextView tvDescript;
    @InjectView(R.id.text_traffice)
    TextView tvTraffice;
    @InjectView(R.id.text_planline)
    TextView tvPlanline;
    @InjectView(R.id.text_equipment)
    TextView tvEquipment;
    JSONObject strate;

    /**
     * Stays -1 when the starting intent carries no "raiders_id", and that -1 is then sent in the
     * request unchanged.
     */
    private int raiders_id = -1;

    private void getDetail() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("raiders_id", raiders_id);
        post(ApiDir.raiders, ApiCode.detail, params);
    }

    @Override
    protected void init() {
        super.init();
        raiders_id = getIntent().getIntExtra("raiders_id", -1);
        getDetail();
    }

    @OnClick(R.id.text_right)
    void clickShare() {
        // Nothing is shared until the detail has arrived.
        if (strate == null) {
            return;
        }
        // Passes the cover URL run through getThumbUrlw with 200, the public strategy URL for this
        // id, and the title and description.
        new ShareUtil().goShare(this, ImageUtil.getThumbUrlw(strate.getString("cover"), 200), ApiCode.getPublicStrateUrl(raiders_id), strate.getString("title"),
                strate.getString("desc"));
    }

    private void refreshDetail() {
        setTitle(strate.getString("title"));
        // The share icon appears on the title bar only once detail data exists, which matches the
        // null check in clickShare.
        tvRight.setBackgroundResource(R.drawable.ic_share);
        ImageUtil.display(strate.getString("cover"), imgHead, 640, 320, R.drawable.defaultpic);
        ImageUtil.display(strate.getString("luxian"), imgMap, 640, 320, R.drawable.defaultpic);
        tvDescript.setText(strate.getString("desc"));
        tvTraffice.setText(strate.getString("jiaotong"));
        tvPlanline.setText(strate.getString("xingcheng"));
        tvEquipment.setText(strate.getString("zhuangbei"));
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        // The whole reply becomes strate. A missing key gives null from getString, which the views
        // receive as their text.
        if (apiname.equals(ApiCode.detail.toString())) {
            strate = result;
            refreshDetail();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_strate_detail;
    }
}
