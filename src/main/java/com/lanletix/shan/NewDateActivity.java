/*
 * Publishes an outing. The user fills place, cost and contact fields, picks a date range on a
 * calendar screen, picks equipment and difficulty from action sheets, and attaches at most three
 * photos. Photos upload as soon as they are chosen, and each finished upload leaves its hash as a
 * tag on its tile in llImage. onClickRelease refuses to post while uploads are pending, validates
 * the form, gathers the tile hashes in order and posts everything to the activity add endpoint. A
 * reply for that endpoint closes the screen with RESULT_OK.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.dialog.ActionSheetDialog;
import com.zenvero.commons.dialog.AlertDialog;
import com.zenvero.commons.utils.DisplayUtil;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.lanletix.calenda.DateBean;
import com.lanletix.calenda.HotelSelectCalendActivity;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.AbsSelectPhotoActivity;
import com.lanletix.util.M;

import java.util.Calendar;
import java.util.HashMap;

public class NewDateActivity extends AbsSelectPhotoActivity {

    @InjectView(R.id.text_time)
    TextView tvTime;
    @InjectView(R.id.text_equip)
    TextView tvEquip;
    @InjectView(R.id.text_qiangdu)
    TextView tvQiangdu;
    @InjectView(R.id.edit_start)
    EditText etStart;
    @InjectView(R.id.edit_end)
    EditText etEnd;
    @InjectView(R.id.edit_price)
    EditText etPrice;
    @InjectView(R.id.edit_phone)
    EditText etPhone;
    @InjectView(R.id.edit_qq)
    EditText etQQ;
    @InjectView(R.id.edit_descript)
    EditText etDescript;
    @InjectView(R.id.linear_image)
    LinearLayout llImage;
    /**
     * Reused on every submit, and every key is written again each time, so a retry after a failed
     * post sends fresh values.
     */
    HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void init() {
        super.init();
        setTitle(getString(R.string.datapublish));
        tvRight.setBackgroundResource(R.drawable.bt_fabu_n);
        refreshaddImage();
    }


    /**
     * Set only from the calendar result; 0 means no range has been chosen yet and blocks
     * submission.
     */
    long startTime = 0;
    long endTime = 0;


    @OnClick(R.id.text_right)
    void onClickRelease() {
        // uploadCount is kept by the base class; while it is positive some photo has no hash yet,
        // so posting now would send an incomplete picture list.
        if (uploadCount > 0) {
            new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.uploadpicwaite))
                    .setNegativeButton(getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        } else {
            String from_place = etStart.getText().toString();
            String go_place = etEnd.getText().toString();
            String cost = etPrice.getText().toString();
            String contact = etPhone.getText().toString();
            String qq = etQQ.getText().toString();
            String descript = etDescript.getText().toString();
            // Checked in this order, and only the first missing value is reported; the QQ field
            // and the description are optional.
            if (TextUtils.isEmpty(from_place)) {
                toast(getString(R.string.inputfromplace));
            } else if (TextUtils.isEmpty(go_place)) {
                toast(getString(R.string.inputgoplace));
            } else if (TextUtils.isEmpty(cost)) {
                toast(getString(R.string.inputcost));
            } else if (TextUtils.isEmpty(contact)) {
                toast(getString(R.string.inputcontactphone));
            } else if (startTime == 0) {
                toast(getString(R.string.inputtime));
            } else {
                // An empty description is replaced by a sentence built from localized pieces, the
                // start date, both places, the day count from M.daysBetween and the cost.
                if (TextUtils.isEmpty(descript)) {
                    descript = getString(R.string.yuji) + UnixTime.unixTime2Simplese(startTime, getString(R.string.formattimezh)) + getString(R.string.cong) + from_place + getString(R.string.from_go) + go_place + "," + getString(R.string.yue) + M.daysBetween(startTime, endTime) + getString(R.string.yujicost) + cost + getString(R.string.togethergo);
                }
                params.put("title", from_place + getString(R.string.dao) + go_place);
                JSONArray pics = new JSONArray();
                // Tile i in llImage holds photo i because refreshaddImage adds the photo tiles
                // before the trailing add tile, so reading the first mSelectPath.size() children
                // skips that add tile. A tile without a hash, including one whose tag text is
                // "null", stops the submit before anything is posted.
                if (mSelectPath != null){
                for (int i = 0;i<mSelectPath.size();i++ ){
                    Object tag = llImage.getChildAt(i).getTag(R.id.tag_hash);
                    String hash = tag == null ? null : tag.toString();
                    if (hash==null||hash.equals("null")){
                        toast(getString(R.string.uploadpicwaite));
                        return;
                    }
                    pics.add(hash);
                }
                }
                // The hashes go as a JSON array string; with no photos this is an empty array.
                params.put("pic", pics.toJSONString());
                params.put("desc", descript);
                params.put("from_place", from_place);
                params.put("go_place", go_place);
                params.put("cost", cost);
                params.put("contact", contact);
                params.put("qq", qq);
                params.put("start_time", startTime);
                params.put("end_time", endTime);
                params.put("zhuangbei", equip);
                params.put("qiangdu", qiangdu);
                showprogressDialog();
                post(ApiDir.activity, ApiCode.add, params);
            }
        }
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        hideprogressDialog();
        // Replies for other API names only reach the base handler, though the progress dialog is
        // still hidden for them.
        if (apiname.equals(ApiCode.add.toString())) {
            toast(getString(R.string.uploadfinish));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int setSelectType() {
        return 2;
    }


    /**
     * Rebuilds the whole strip: one 110 dp tile per selected path, then a clickable add tile only
     * while fewer than three paths are selected. For example, 2 paths give 3 children with the add
     * tile last, while 3 paths give exactly 3 photo tiles. Any hash tags on the old tiles are lost
     * with them.
     */
    private void refreshaddImage() {
        llImage.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DisplayUtil.dp2px(mContext, 110), DisplayUtil.dp2px(mContext, 110));
        if (mSelectPath != null && mSelectPath.size() > 0) {
            for (int i = 0; i < mSelectPath.size(); i++) {
                View v = inflate(R.layout.img_addpic);
                ImageView img = (ImageView) v.findViewById(R.id.img_addphoto);
                ImageUtil.displaylocal(mSelectPath.get(i), img, 3, R.drawable.ic_addpic);
                v.setLayoutParams(lp);
                llImage.addView(v);
            }
        }
        if (mSelectPath == null || mSelectPath.size() < 3) {
            View v = inflate(R.layout.img_addpic);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goselectPic(view);
                }
            });
            v.setLayoutParams(lp);
            llImage.addView(v);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_date;
    }

    @OnClick(R.id.rl_selectdate)
    void selectDate() {
        // The calendar opens with today to tomorrow preselected; request code 100 ties its result
        // to onActivityResult.
        DateBean selectBean = new DateBean();
        Calendar c = Calendar.getInstance();
        selectBean.setSelectStartDate(c.getTime());
        c.add(Calendar.DATE, 1);
        selectBean.setSelcetEndDate(c.getTime());
        Intent i = new Intent();
        i.setClass(this, HotelSelectCalendActivity.class);
        i.putExtra("bean", selectBean);
        startActivityForResult(i, 100);
    }

    /**
     * Equipment option number sent as zhuangbei; it starts at 1 and is replaced by the option
     * chosen in the sheet.
     */
    int equip = 1;

    /**
     * Offers options 1 and 2, labelled by M.getEquipname; the View parameter lets it serve as a
     * click handler.
     */
    public void selectEquipment(View v) {
        new ActionSheetDialog(mContext).builder().addSheetItem(M.getEquipname(1), ActionSheetDialog.SheetItemColor.Blue, equipListener).addSheetItem(M.getEquipname(2), ActionSheetDialog.SheetItemColor.Blue, equipListener).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Missing extras fall back to 0, which keeps submission blocked; the label shows the
            // start date and the day count.
            startTime = data.getLongExtra("start", 0);
            endTime = data.getLongExtra("end", 0);
            tvTime.setText(UnixTime.unixTime2Simplese(startTime, "yyyy.MM.dd") + " | " + M.daysBetween(startTime, endTime) + getString(R.string.day));
        }
    }

    public void selectDifficulty(View v) {
        new ActionSheetDialog(mContext).builder().addSheetItem(M.getQiangdu(1), ActionSheetDialog.SheetItemColor.Blue, qiangduListener).addSheetItem(M.getQiangdu(2), ActionSheetDialog.SheetItemColor.Blue, qiangduListener).addSheetItem(M.getQiangdu(3), ActionSheetDialog.SheetItemColor.Blue, qiangduListener).addSheetItem(M.getQiangdu(4), ActionSheetDialog.SheetItemColor.Blue, qiangduListener).show();
    }


    /**
     * Difficulty option sent as qiangdu, starting at 1; selectDifficulty offers options 1 to 4.
     */
    int qiangdu = 1;
    private ActionSheetDialog.OnSheetItemClickListener qiangduListener = new ActionSheetDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which) {
            // The same which value picks the label and is stored, so the shown label and the
            // posted value stay in step.
            tvQiangdu.setText(M.getQiangdu(which));
            qiangdu = which;
        }
    };


    private ActionSheetDialog.OnSheetItemClickListener equipListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            tvEquip.setText(M.getEquipname(which));
            equip = which;
        }
    };

    @Override
    protected int setMaxImageSelect() {
        return 3;
    }

    /**
     * Called after photos are chosen. The strip is rebuilt, then every selected photo is uploaded
     * again from the start, using child i's progress bar and index i so that uploadComplete tags
     * the same tile.
     */
    @Override
    protected void selectImgback() {
        refreshaddImage();
        for (int i = 0; i < mSelectPath.size(); i++) {
            uploadImage(i, (ProgressBar) llImage.getChildAt(i).findViewById(R.id.my_progress), null);
        }

    }

    @Override
    protected void uploadComplete(int index, String hash) {
        // Stores the hash where onClickRelease reads it; index is the photo's position as given to
        // uploadImage.
        llImage.getChildAt(index).setTag(R.id.tag_hash, hash);
    }
}
