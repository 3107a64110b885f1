/*
 * Final registration step: the user may pick one photo, which is shown in the round image and
 * uploaded, and the hash returned for it is sent as the face field of a member editInfo request,
 * with a toast when that reply arrives. Skip and Commit both open IndexActivity, clear the
 * application's cached activities and finish this screen.
 */
package com.lanletix.shan;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.dialog.ActionSheetDialog;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.AbsSelectPhotoActivity;
import com.lanletix.util.MyApplication;

import java.util.HashMap;

public class RegiestFinishActivity extends AbsSelectPhotoActivity implements ActionSheetDialog.OnSheetItemClickListener {

	@InjectView(R.id.img_selectphone)
	RoundImageView rimg_Photo;
	
	protected void init() {
		super.init();
	}

	protected int getLayoutResId() {
		return R.layout.activity_regiest_finish;
	}

	@Override
	public void onClick(int which) {
		
	}
	
	@Override
	protected int setMaxImageSelect() {
		// Selection is limited to one image, which is why only index 0 of mSelectPath is used
		// below.
		return 1;
	}

	@Override
	protected int setSelectType() {
		return 5;
	}

	@Override
	protected void uploadComplete(int index, String hash) {
		// The upload's hash becomes the face field, the only field sent to editInfo.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("face", hash);
		post(ApiDir.member, ApiCode.editInfo, param);
	}
	
	@Override
	protected void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		// Only the editInfo reply closes the progress dialog that selectImgback opened before
		// uploading.
		if(apiname.equals(ApiCode.editInfo.toString())){
			hideprogressDialog();
			toast(getString(R.string.uploadfinish));
		}
	}
	
	@Override
	protected void selectImgback() {
		// An empty selection does nothing, so the progress dialog is opened only when an upload is
		// actually started.
		if(mSelectPath.size()>0){
			ImageUtil.displaylocal(mSelectPath.get(0), rimg_Photo, 2,R.drawable.ic_morentpuxiang);
			showprogressDialog();
			uploadImage(0, null, null);
		}
	}

	@OnClick(R.id.bt_skip)
	void Skip(){
		startActivity(IndexActivity.class);
		MyApplication.getInstance().cleanCacheActivity();
		finish();
	}
	
	@OnClick(R.id.bt_commit)
	void Commit(){
		// Commit does exactly what Skip does; neither sends any data from this screen.
		startActivity(IndexActivity.class);
		MyApplication.getInstance().cleanCacheActivity();
		finish();
	}
}
