/*
 * Publishes a travel note made of a name, a place and a list of photos, each with its own caption.
 * Each chosen photo gets a row in llcontent and a matching JSON item in notesUpdata at the same
 * index. Uploads fill the item's url, and a caption is copied into its item when the caption field
 * loses focus. onClickRight forces that copy for the last focused caption and waits for pending
 * uploads; uploadData then validates and posts the items to the travel add endpoint.
 */
package com.lanletix.shan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.dialog.AlertDialog;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.AbsSelectPhotoActivity;

import java.util.HashMap;

public class NewNotesActivity extends AbsSelectPhotoActivity {

    @InjectView(R.id.ll_notescontent)
    LinearLayout llcontent;
    @InjectView(R.id.sv_content)
    ScrollView sv;
    @InjectView(R.id.edit_name)
    EditText editName;
    @InjectView(R.id.edit_place)
    EditText etPlace;
    @InjectView(R.id.text_time)
    TextView tvTime;
    @InjectView(R.id.rimg_head)
    RoundImageView rimgHead;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_notes;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(getString(R.string.travelpublish));
        tvRight.setBackgroundResource(R.drawable.bt_fabu_n);
        tvTime.setText(UnixTime.getStrCurrentSimleTime("yyyy.MM.dd"));
        // The head image comes from the stored "face" preference, shown at 200 by 200 with a
        // default drawable.
        ImageUtil.display(getSpString("face"), rimgHead, 200, 200, R.drawable.ic_morentpuxiang);
    }

    @Override
    protected int setSelectType() {
        return 1;
    }


    /**
     * Item i belongs to photo i and to row i of llcontent; items are only ever appended.
     */
    JSONArray notesUpdata = new JSONArray();


    private void uploadData() {
        String title = editName.getText().toString();
        String go_place = etPlace.getText().toString();
        // Validated in order, and only the first problem is reported; at least one photo row is
        // required. go_time is the current time, not a chosen date.
        if (title.equals("")) {
            toast(getString(R.string.needname));
        } else if (go_place.equals("")) {
            toast(getString(R.string.needplace));
        } else if (notesUpdata.size() == 0) {
            toast(getString(R.string.needpic));
        } else {
            showprogressDialog();
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("title", title);
            param.put("go_place", go_place);
            param.put("go_time", UnixTime.getStrCurrentUnixTime());
            param.put("piclist", notesUpdata.toJSONString());
            post(ApiDir.travel, ApiCode.add, param);
        }
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);

        // The progress dialog shown by uploadData is hidden only for the add reply.
        if (ApiCode.add.toString().equals(apiname)) {
            hideprogressDialog();
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Up to 20 photos, each of which becomes one row and one item.
     */
    @Override
    protected int setMaxImageSelect() {
        return 20;
    }

    @Override
    protected void uploadComplete(int index, String hash) {
        // Content becomes "" only when no caption was saved by a focus change before this upload
        // finished.
        notesUpdata.getJSONObject(index).put("url", hash);
        if (!notesUpdata.getJSONObject(index).containsKey("content")) {
            notesUpdata.getJSONObject(index).put("content", "");
        }
    }

    /**
     * Caption field that most recently gained focus; set by the row listeners in selectImgback.
     */
    private EditText etLast;

    @OnClick(R.id.text_right)
    void onClickRight() {
        // Making the last focused caption unfocusable takes its focus away, which fires its
        // listener and copies the text into its item before posting. It can then take focus again.
        if (etLast != null) {
            etLast.setFocusable(false);
            etLast.setFocusableInTouchMode(true);
        }
        // Posting waits until no upload is pending, since otherwise items still lacking a url
        // would be sent.
        if (uploadCount > 0) {
            new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.uploadpicwaite))
                    .setNegativeButton(getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        } else {
            uploadData();
        }
    }

    @Override
    protected void selectImgback() {
        // Starting at the current row count builds rows only for newly appended paths. With 2 rows
        // and 5 paths, rows 2, 3 and 4 are built and uploaded, and the earlier rows keep their
        // items and captions.
        for (int i = llcontent.getChildCount(); i < mSelectPath.size(); i++) {
            View v = inflate(R.layout.item_newnotes);
            ImageView img = (ImageView) v.findViewById(R.id.img_picture);
            ImageView finish = (ImageView) v.findViewById(R.id.img_upfinish);
            EditText etContent = (EditText) v.findViewById(R.id.edit_content);
            ProgressBar pbar = (ProgressBar) v.findViewById(R.id.my_progress);
            ImageUtil.displaylocal(mSelectPath.get(i), img, 2, R.drawable.defaultpic);
            finish.setVisibility(View.INVISIBLE);
            JSONObject item = new JSONObject();
            notesUpdata.add(item);
            uploadImage(i, pbar, finish);
            // The item is kept as the caption field's tag so the focus listener can find which
            // item to write.
            etContent.setTag(item);
            etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    JSONObject obj = (JSONObject) view.getTag();
                    if (hasFocus) {
                        etLast = (EditText) view;
                    } else {
                        obj.put("content", ((EditText) view).getText().toString());
                    }
                }
            });
            llcontent.addView(v);
        }

    }
}
