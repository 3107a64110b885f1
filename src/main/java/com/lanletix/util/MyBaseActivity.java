/*
 * A base activity that wires the common title bar, reports page and session timing to analytics
 * and push on resume and pause, and signs every API request. post adds a token, a timestamp and
 * the member id before sending. Replies come back through onResponse, which routes on the "code"
 * field. On success the data and the API name are passed to onResponseData, which subclasses
 * override. Other codes either send the user back to the main screen, offer registration, or show
 * the server's message.
 */
package com.lanletix.util;

import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.zenvero.commons.absbase.AbsBaseActivity;
import com.zenvero.commons.dialog.AlertDialog;
import com.zenvero.commons.utils.MD5_Calc;
import com.zenvero.commons.utils.UnixTime;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.shan.MainActivity;
import com.lanletix.shan.R;
import com.lanletix.shan.RegiestBaseinfoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class MyBaseActivity extends AbsBaseActivity {

	protected static final int PAGE_LIMIT = 10;
	protected TextView tvRight;
	protected TextView tvLeft;
	/**
	 * When false, page start and end are not reported. Session timing is still recorded.
	 */
	public boolean isActivity = true;
	@Override
	protected void init() {
		// Either view is null when the layout has no such id, which is why setBackView and
		// setTitle check for null.
		tvRight = (TextView)this.findViewById(R.id.text_right);
		tvLeft = (TextView)this.findViewById(R.id.text_left);
		setBackView(); //返回键 点击回退
	}

	public void setBackView(){
		if(tvLeft != null){
			tvLeft.setOnClickListener(new View.OnClickListener() { 
				@Override public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isActivity){ //操作页面粒度情况下使用
			MobclickAgent.onPageStart(getClass().getSimpleName());
		}
		MobclickAgent.onResume(this);	//统计时长	
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if(isActivity){ //操作页面粒度情况下使用
			MobclickAgent.onPageEnd(getClass().getSimpleName());
		}
		MobclickAgent.onPause(this);	
		JPushInterface.onPause(this);
	}

	// 获取本地验证字符串
	public String getToken(){
		// MD5 of the stored mid, the session, a fixed salt and the current Unix time in seconds.
		// The result changes every second.
		return MD5_Calc.Md5(getSpString("mid")+getSpString("session")+"YOUR_TOKEN_SALT"+UnixTime.getIntCurrentUnixTime());
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView tv = (TextView) this.findViewById(R.id.text_title);
		if(tv != null){
			tv.setText(title);
		}
	}

	public View inflate(int resource){
		return View.inflate(this, resource, null);
	}

	// 对返回按钮的处理
	public void goBack(View v){
		onBackPressed();
	}

	protected void onResponseData(JSONObject result, String apiname){

	}

	public void post(ApiDir apidir, ApiCode method, HashMap<String, Object> params){
		// The params map is changed in place, so the caller's map gains token, timestamp and mid.
		params.put("token", getToken());
		params.put("timestamp", UnixTime.getIntCurrentUnixTime());
		params.put("mid", getSpString("mid"));
		// The method name becomes the API name that onResponseData later compares against
		// ApiCode.toString().
		post(ApiCode.getUrl(apidir,method),method.toString(),params);
	}

	public void post(ApiDir apidir, ApiCode method, HashMap<String, Object> params, Response.Listener<String> listener){
		params.put("token", getToken());
		params.put("timestamp", UnixTime.getIntCurrentUnixTime());
		params.put("mid", getSpString("mid"));
		// Takes the same signed parameters as the other overload but passes the caller's listener
		// instead.
		postwithoutListen(ApiCode.getUrl(apidir,method),method.toString(),params,listener);
	}

	@Override
	public void onResponse(JSONObject result) {
		super.onResponse(result);
		if(result == null){
			toast("系统返回错误!!!");
		}else if(result.getString("code").equals("1")){
			// 返回成功
			String data = result.getString("data");
			JSONObject obj = new JSONObject();
			// An array payload is wrapped as {"data": [...]}, so subclasses read it with
			// getJSONArray("data"). An object payload is passed through as it is.
			if(data.startsWith("[")){
				obj.put("data",result.getJSONArray("data"));
			}else{
				obj = result.getJSONObject("data");
			}
			onResponseData(obj, result.getString("api"));
		}else if(result.getString("code").equals("40001") || result.getString("code").equals("40002")){
			// session不存在或者session在新设备异地登录
			toast(result.getString("msg")+getString(R.string.refreshlogin));
			// On 40001 or 40002 this screen is closed and MainActivity is started.
			finish();
			startActivity(MainActivity.class);
		}else if(result.getString("code").equals("50002")){
			// 未注册
			new AlertDialog(mContext).builder().setTitle(getString(R.string.notice)).setMsg(getString(R.string.noregiest)).setPositiveButton(getString(R.string.goregiest), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens the registration screen and only then finishes this one.
					startActivity(RegiestBaseinfoActivity.class);
					finish();
				}
			}).show();
		}else{
			// 其他情况
			toast(result.getString("msg"));
		}
	}

}
