/*
 * Lets the user pick photos and uploads them to Qiniu cloud storage. init asks the app server for
 * an upload token by select type, and onResponseData keeps that token in Mytoken. goselectPic
 * opens the multi-image selector. Its result replaces mSelectPath and triggers selectImgback. The
 * subclass then calls uploadImage once for each index. That call needs both the token response and
 * a selection to have arrived first, since it reads Mytoken and mSelectPath without checks.
 */
package com.lanletix.util;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;

import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public abstract class AbsSelectPhotoActivity extends MyBaseActivity{

	protected abstract int setMaxImageSelect();
	protected abstract int setSelectType();
	protected abstract void uploadComplete(int index, String photoid);
	protected abstract void selectImgback();

	protected static final int REQUEST_IMAGE = 2;
	protected ArrayList<String> mSelectPath;
	/**
	 * Holds the whole data object from the token response; uploadImage reads its "uptoken" field.
	 */
	JSONObject Mytoken;

	// 处理选图按钮方法
	public void goselectPic(View v) {
		Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", true);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", setMaxImageSelect());
		// 选择模式
		intent.putExtra("select_count_mode", 1);
		// 默认选择
		if(mSelectPath != null && mSelectPath.size()>0){
			// The previous selection is handed back, so the selector reopens with those images
			// already chosen.
			intent.putExtra("default_list", mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	//个数是否上传完成
	public int uploadCount = 0;

	// 提交照片到七牛
	protected void uploadImage(final int index, final ProgressBar prgBar, final ImageView finishMark) {
		// The count goes up before the upload starts and comes down in the completion handler
		// whether or not the upload worked.
		uploadCount++;
		UploadManager uploadManager = new UploadManager();
		String filePath = mSelectPath.get(index);
		String key = null;
		String token = Mytoken.getString("uptoken");
		// A new UploadManager is made for each call. The file comes from mSelectPath at the given
		// index, which must be within the current selection.
		uploadManager.put(filePath, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
				uploadCount--;
				// A failed upload brings no response. Only code 1 reports the hash and shows the
				// finish mark.
				JSONObject res = response == null ? null : JSON.parseObject(response.toString());
				if(res != null && res.getIntValue("code") == 1){
					uploadComplete(index, res.getJSONObject("data").getString("hash"));
					if(finishMark != null){
						finishMark.setVisibility(View.VISIBLE);
					}
				}
			}
		},new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				if(prgBar != null){
					// percent runs from 0 to 1 and is scaled to whole steps out of 100, so 0.37
					// becomes 37.
					prgBar.setProgress((int)(100*percent));
				}
			}
		}, null));
	}

	// 获取七牛Token
	@Override
	protected void init() {
		super.init();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("type", setSelectType());
		post(ApiDir.common, ApiCode.qiniuUploadToken, param);
	}

	@Override
	protected void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		// The stored value is the data object that MyBaseActivity has already pulled out of the
		// response.
		if(ApiCode.qiniuUploadToken.toString().equals(apiname)){
			Mytoken = result;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The whole selection is replaced, including images chosen earlier. A cancelled
				// pick leaves mSelectPath as it was.
				mSelectPath = data.getStringArrayListExtra("select_result");
				// 处理显示
				selectImgback();
			}
		}
	}

}
