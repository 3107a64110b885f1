/*
 * Shows one activity's details and lets the user join or cancel, share it, browse its photos, and
 * post reviews and replies. init parses the record passed in the intent extra "data" and renders
 * it at once when it has a destination. It then always asks the server for the full detail. The
 * detail reply replaces dateObj, fills the contact fields and reviews, and renders again through
 * initCacheData. Join and cancel replies only flip isjoin locally and relabel the button.
 */
package com.lanletix.shan;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.zenvero.commons.dialog.AlertDialog;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.WideImageView;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.AbsReviewActivity;
import com.lanletix.util.M;
import com.lanletix.util.ShareUtil;
import com.lanletix.util.Validator;
import com.lanletix.widget.ScrollView;

import java.util.HashMap;

public class DateDetailActivity extends AbsReviewActivity implements View.OnClickListener{

	@InjectView(R.id.vp_head)
	ViewPager vphead;
	@InjectView(R.id.text_place)
	TextView tvPlace;
	@InjectView(R.id.text_fromplace)
	TextView tvFromplace;
	@InjectView(R.id.text_joinnum)
	TextView tvJoinnum;
	@InjectView(R.id.text_equipment)
	TextView tvEquipment;
	@InjectView(R.id.text_qiangdu)
	TextView tvQiangdu;
	@InjectView(R.id.text_price)
	TextView tvPrice;
	@InjectView(R.id.text_descript)
	TextView tvDescript;
	@InjectView(R.id.text_phone)
	TextView tvPhone;
	@InjectView(R.id.text_qq)
	TextView tvQQ;
	@InjectView(R.id.text_timeplan)
	TextView tvTimeplan;
	@InjectView(R.id.linear_review)
	LinearLayout llReviewlist1;
	@InjectView(R.id.bt_join)
	Button btnJoin;
	@InjectView(R.id.sv_content)
	ScrollView sv;
	
	/**
	 * Holds the current activity record: first the intent copy, then the server detail reply,
	 * which replaces it whole.
	 */
	JSONObject dateObj = null;
	/**
	 * Filled only by the detail reply. addReview and addReplyReview append to it, so they need
	 * that reply to have arrived first.
	 */
	JSONArray reviewArr = null;
	/**
	 * A single input dialog is built in init and reused for every join; goJoin resets its hints,
	 * input types and count each time.
	 */
	AlertDialog dlg = null;
	private int id = 0;
	/**
	 * Share title and text. When there is no destination, conten stays empty and title falls back
	 * to the default title string.
	 */
	private String title = "", conten = "";
	@Override
	protected void init() {
		super.init();
		this.dateObj = JSON.parseObject(this.getIntent().getStringExtra("data"));
		// The text "null" is treated like a missing value. So a destination of "null" or "" takes
		// the default title branch, and nothing is rendered until the detail reply arrives.
		if(dateObj.getString("go_place") != null && !dateObj.getString("go_place").equals("null") && !dateObj.getString("go_place").equals("")) {
			initCacheData();
			title = dateObj.getString("go_place");
			conten = dateObj.getString("desc");
		} else {
			setTitle(getString(R.string.datatitle));
			title = getString(R.string.datatitle);
		}
		
		// Kept for the share link, which is built from this id rather than from the later detail
		// object.
		id = dateObj.getIntValue("id");
		tvRight.setBackgroundResource(R.drawable.ic_share);
		dlg = new AlertDialog(mContext).builderInput();
		// Sent even when cached data was shown, because contact, qq and reviews come only from
		// this reply.
		refreshdataObj();
		
		sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideInputPanle();
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls
				// after the input panel is hidden.
				return false;
			}
			
		});
	}

	/**
	 * Runs from init with the intent record and again after the detail reply, overwriting every
	 * view it sets.
	 */
	private void initCacheData() {
		setTitle(dateObj.getString("go_place"));
		vphead.setAdapter(new ImagesViewPageAdapter(dateObj.getJSONArray("pic")));
		tvPlace.setText(dateObj.getString("go_place"));
		tvFromplace.setText(dateObj.getString("from_place"));
		tvPrice.setText(getString(R.string.rmb) + dateObj.getString("cost") + getString(R.string.zuoyou));
		tvJoinnum.setText(dateObj.getString("join_count"));
		tvDescript.setText(dateObj.getString("desc"));
		tvEquipment.setText(M.getEquipname(dateObj.getIntValue("zhuangbei")));
		tvQiangdu.setText(M.getQiangdu(dateObj.getIntValue("qiangdu")));
		// Builds the start date as yyyy.MM.dd, followed by the M.daysBetween result for start_time
		// and end_time, with string resources around it.
		tvTimeplan.setText(UnixTime.unixTime2Simplese(dateObj.getLongValue("start_time"), "yyyy.MM.dd") + "  " + getString(R.string.yue) + M.daysBetween(dateObj.getLong("start_time"), dateObj.getLong("end_time")) + getString(R.string.day));
		refreshJoinstatus();
	}
	
	private void refreshdataObj() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("activity_id", dateObj.getIntValue("id"));
		post(ApiDir.activity, ApiCode.detail, params);
	}
	
	private void refreshJoinstatus() {
		// A join_status of 2 hides the button; otherwise its label follows isjoin, where 1 shows
		// the cancel text. Nothing here makes a hidden button visible again.
		if(dateObj.getIntValue("join_status") == 2) {
			btnJoin.setVisibility(View.GONE);
		} else {
			if(dateObj.getIntValue("isjoin") == 1) {
				btnJoin.setText(getString(R.string.canlejoin));
			} else {
				btnJoin.setText(getString(R.string.join));
			}
		}
	}
	
	@Override
	protected void onResponseData(JSONObject result, String apiname) {
		super.onResponseData(result, apiname);
		hideprogressDialog();
		if(apiname.equals(ApiCode.detail.toString())) {
			// The reply replaces the intent record, so every later read, including isjoin and pic,
			// uses server values.
			dateObj = result;
			reviewArr = dateObj.getJSONArray("reviewlist");
			tvPhone.setText(dateObj.getString("contact"));
			tvQQ.setText(dateObj.getString("qq"));
			refreshReview(llReviewlist1,reviewArr, reviewArr.size());
			initCacheData();
		} else if(apiname.equals(ApiCode.join.toString())) {
			toast(getString(R.string.joinsuccess));
			// Only isjoin is updated locally; the shown join count keeps its value until the next
			// detail load.
			dateObj.put("isjoin", 1);
			refreshJoinstatus();
		} else if(apiname.equals(ApiCode.joincancel.toString())) {
			toast(getString(R.string.canlejoinsuccess));
			dateObj.put("isjoin", 0);
			refreshJoinstatus();
		}
	}
	
	@OnClick(R.id.bt_join)
	void clickJoin() {
		// An isjoin of 1 means already joined, so the tap offers cancelling; any other value opens
		// the join dialog.
		if(dateObj.getIntValue("isjoin") == 1) {
			unJoin();
		} else {
			goJoin();
		}
	}
	
	@OnClick(R.id.text_right)
	void clickShare() {
		JSONArray pics = dateObj.getJSONArray("pic");
		String picurl = "";
		// With no pictures, the empty string is passed to getThumbUrlw with 200; otherwise the
		// first picture is used.
		if(pics.size() > 0)
			picurl = pics.getString(0);
		new ShareUtil().goShare(this, ImageUtil.getThumbUrlw(picurl, 200), 
				ApiCode.getPublicDateUrl(id), title, conten);
	}
	
	private void unJoin() {
		// Asks for confirmation first. Only the positive button sends joincancel, and the negative
		// button's handler does nothing.
		new AlertDialog(mContext).builder().
			setTitle(getString(R.string.notice)).setMsg(getString(R.string.aucanlejoin))
			.setNegativeButton(getString(R.string.clickwrong), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}})
			.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showprogressDialog();
					HashMap<String, Object> param = new HashMap<String, Object>();
					param.put("activity_id", dateObj.getIntValue("id"));
					post(ApiDir.activity, ApiCode.joincancel, param);
				}
			}).show();
	}
	
	private void goJoin() {
		dlg.edit_msg.setHint(getString(R.string.inputphone));
		dlg.edit_msg2.setHint(getString(R.string.inputnum));
		dlg.edit_msg.setInputType(InputType.TYPE_CLASS_PHONE);
		dlg.edit_msg2.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The count field is preset to 1 each time the dialog opens.
		dlg.edit_msg2.setText("1");
		dlg.setTitle(getString(R.string.join)).setNegativeButton(getString(R.string.canle), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}}).setPositiveButton(getString(R.string.join), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String mobile = dlg.edit_msg.getText().toString();
					// An invalid mobile number shows the prompt as a toast and sends nothing.
					if(!Validator.isMobile(mobile)) {
						toast(getString(R.string.inputphone));
						return;
					}
					showprogressDialog();
					HashMap<String, Object> param = new HashMap<String, Object>();
					param.put("activity_id", dateObj.getIntValue("id"));
					param.put("mobile", mobile);
					param.put("num", dlg.edit_msg2.getText().toString());
					post(ApiDir.activity, ApiCode.join, param);
				}}).show();
	}


	@Override
	public void onClick(View v) {
		
	}
	
	class ImagesViewPageAdapter extends PagerAdapter {
		
		JSONArray urls;
		
		public ImagesViewPageAdapter(JSONArray urls) {
			this.urls = urls;
		}
		
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the image view itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			WideImageView imageView = new WideImageView(mContext);
			ImageUtil.display(urls.getString(position), imageView, R.drawable.defaultpic);
			container.addView(imageView);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebuilds the URL list as {url} objects for the album screen and opens it at
					// the tapped page. With three URLs, tapping the second page sends INDEX 1.
					JSONArray picarr = new JSONArray();
					JSONObject obj;
					for(int i = 0; i < urls.size(); i++) {
						obj = new JSONObject();
						obj.put("url",urls.getString(i));
						picarr.add(obj);
					}
					Bundle bundle = new Bundle();
					bundle.putString("ALBUM", picarr.toJSONString());
					bundle.putInt("INDEX", position);
					startActivity(DetailAlbumActivity.class, bundle);
				}
			});
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected void addReview(View v, String msg) {
		showprogressDialog();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("activity_id", dateObj.getString("id"));
		param.put("content", msg);
		post(ApiDir.activity, ApiCode.addReview, param, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideprogressDialog();
				JSONObject obj = JSON.parseObject(response);
				// On reply code 1 the new review is appended and the whole list is redrawn; any
				// other code only hides the progress dialog.
				if(obj.getInteger("code") == 1) {
					reviewArr.add(obj.getJSONObject("data"));
					refreshReview(llReviewlist1,reviewArr, reviewArr.size());
				}
			}
		});
	}

	@Override
	protected void addReplyReview(View v, String msg) {
		showprogressDialog();
		// The tapped view's tag must hold the review being answered; its id becomes review_id.
		JSONObject obj = (JSONObject) v.getTag();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("review_id", obj.getString("id"));
		param.put("content", msg);
		post(ApiDir.activity, ApiCode.addReply, param, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideprogressDialog();
				JSONObject obj = JSON.parseObject(response);
				if(obj.getInteger("code") == 1) {
					// The returned reply goes into the same flat reviewArr as top-level reviews
					// before the list is redrawn.
					reviewArr.add(obj.getJSONObject("data"));
					refreshReview(llReviewlist1,reviewArr, reviewArr.size());
				}
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_date_detail;
	}

	
}
