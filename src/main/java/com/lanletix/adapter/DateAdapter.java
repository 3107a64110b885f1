/*
 * Fills list rows for outing entries from a JSON array and handles the three actions each row
 * offers. getView reuses rows through ViewHolder, writes text from the item's fields, shows up to
 * three pictures and the member face, and stores the whole item as JSON text in the tags of the
 * review, join and share areas. onClick parses that text back and opens ReviewActivity, starts a
 * join, or shares. One input dialog, built in the constructor, serves every join request.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.zenvero.commons.dialog.AlertDialog;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.shan.IndexActivity;
import com.lanletix.shan.R;
import com.lanletix.shan.ReviewActivity;
import com.lanletix.util.M;
import com.lanletix.util.MyBaseActivity;
import com.lanletix.util.ShareUtil;
import com.lanletix.util.Validator;

import java.util.HashMap;

public class DateAdapter extends MyBaseAdapter implements View.OnClickListener {

	
	/**
	 * Shared by all rows. goJoin resets its hints, input types and count on each use, but edit_msg
	 * keeps whatever phone number was typed last.
	 */
	AlertDialog dlg=null;
	public DateAdapter(Context ctx, JSONArray list) {
		super(ctx, list);
		dlg=new AlertDialog(mContext).builderInput();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its holder is stored as the tag. A recycled row gets its
		// holder back from the tag, so the views are looked up only once.
		if (convertView == null) {
			convertView = inflate(R.layout.item_date);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject obj = dataList.getJSONObject(position);

		holder.tvNickname.setText(obj.getString("member_nickname"));
		// Formats the start time with the pattern from R.string.formatyueri, then adds two spaces
		// and the destination.
		holder.tvTimePlace.setText(UnixTime.unixTime2Simplese(obj.getLongValue("start_time"), getString(R.string.formatyueri))+"  " + obj.getString("go_place"));
		holder.tvFromplace.setText(obj.getString("from_place")+getString(R.string.letsgo));
		// Day count between start_time and end_time, then the day label, then the equipment name
		// with its first two characters dropped by substring(2).
		holder.tvLoneEquip.setText( M.daysBetween(
                obj.getLong("start_time"),
                obj.getLong("end_time"))
                + getString(R.string.day) +
				M.getEquipname(obj.getIntValue("zhuangbei")).substring(2));
		
		holder.tvQiangdu.setText(M.getQiangdu(obj.getIntValue("qiangdu")));
		// Cost is compared as text. "0" shows the free label, while "150" becomes the rmb label +
		// "150" + the zuoyou label.
		holder.tvPrice.setText(obj.getString("cost").equals("0") ? getString(R.string.freecost)
                    : getString(R.string.rmb) + obj.getString("cost") + getString(R.string.zuoyou));
		holder.tvDescript.setText(obj.getString("desc"));

		JSONArray pic = obj.getJSONArray("pic");
		holder.llReview.setOnClickListener(this);
		holder.llJoin.setOnClickListener(this);
		holder.llShare.setOnClickListener(this);
		// Each tag holds the serialized item, so onClick needs no position. It parses this text
		// again on every click.
		holder.llReview.setTag(obj.toJSONString());
		holder.llJoin.setTag(obj.toJSONString());
		holder.llShare.setTag(obj.toJSONString());
		ImageView[] imgs = new ImageView[] { holder.imgPic1, holder.imgPic2, holder.imgPic3 };
		// All three slots are hidden first, because a recycled row may still show the previous
		// item's pictures.
		imgs[0].setVisibility(View.INVISIBLE);
		imgs[1].setVisibility(View.INVISIBLE);
		imgs[2].setVisibility(View.INVISIBLE);

		// The bound is min(size, 3). With 5 pictures, three slots show. With 1, only imgPic1
		// shows, and INVISIBLE keeps the other two slots' space.
		for (int i = 0; i < (pic.size() > 3 ? 3 : pic.size()); i++) {
			imgs[i].setVisibility(View.VISIBLE);	
			ImageUtil.display(	pic.getString(i), imgs[i], 300, 300, R.drawable.defaultpic);
		}
		ImageUtil.display(obj.getString("member_face"), holder.rimgHead, 200, 200,R.drawable.ic_morentpuxiang);

		return convertView;
	}

	/**
	 * Holds the row's views. The constructor fills them through the injector class for this
	 * holder.
	 */
	static class ViewHolder {
		@InjectView(R.id.text_nickname)
		TextView tvNickname;
		@InjectView(R.id.text_time_place)
		TextView tvTimePlace;
		@InjectView(R.id.text_fromplace)
		TextView tvFromplace;
		@InjectView(R.id.text_longequip)
		TextView tvLoneEquip;
		@InjectView(R.id.text_qaingdu)
		TextView tvQiangdu;
		@InjectView(R.id.linear_review)
		LinearLayout llReview;
		@InjectView(R.id.linear_join)
		LinearLayout llJoin;
		@InjectView(R.id.linear_share)
		LinearLayout llShare;
		@InjectView(R.id.text_price)
		TextView tvPrice;
		@InjectView(R.id.text_descript)
		TextView tvDescript;
		@InjectView(R.id.img_pic1)
		ImageView imgPic1;
		@InjectView(R.id.img_pic2)
		ImageView imgPic2;
		@InjectView(R.id.img_pic3)
		ImageView imgPic3;
		@InjectView(R.id.rimg_head)
		RoundImageView rimgHead;

		ViewHolder(View v) {
			// 传入这个view初始化butterKnife控件
			ButterKnife.inject(this, v);
		}
	}

	@Override
	public void onClick(View v) {

		// Every clickable area carries the item's JSON text as its tag from getView, so the same
		// parse serves all three cases.
		JSONObject obj=JSON.parseObject(v.getTag().toString());
		switch (v.getId()) {
		case R.id.linear_review:

			mContext.startActivity(new Intent(mContext, ReviewActivity.class).putExtra("id", obj.getIntValue("id")));
			break;
		case R.id.linear_join:
			//join_status 为2时不允许参加
			if(obj.getIntValue("join_status")==2){

				Toast.makeText(mContext, getString(R.string.forbiddenjoin), Toast.LENGTH_SHORT).show();
			}else {
				goJoin(obj.getIntValue("id"));

			}
			break;
		case R.id.linear_share:
			// Uses the first picture, or an empty string when there are none, to build a thumbnail
			// URL with width 200.
			JSONArray pics=obj.getJSONArray("pic");
			String picurl="";
			if(pics.size()>0){
				picurl=pics.getString(0);
			}

			// Casts mContext, so sharing needs the adapter to have been created with a
			// MyBaseActivity.
			new ShareUtil().goShare((MyBaseActivity)mContext, ImageUtil.getThumbUrlw(picurl, 200),
					ApiCode.getPublicDateUrl(obj.getIntValue("id")),
					obj.getString("go_place"),
					obj.getString("desc"));
			
			break;
		}
	}
	/**
	 * Sets the shared dialog up for a join: a phone field with phone input and a count field with
	 * number input preset to "1". The request is sent only after the phone passes
	 * Validator.isMobile.
	 */
	private void goJoin(final int id){

		
		dlg.edit_msg.setHint(getString(R.string.needphone));
		dlg.edit_msg2.setHint(getString(R.string.inputnum));
		dlg.edit_msg.setInputType(InputType.TYPE_CLASS_PHONE);
		dlg.edit_msg2.setInputType(InputType.TYPE_CLASS_NUMBER);
		dlg.edit_msg2.setText("1");
		dlg.setTitle(getString(R.string.join))
				.setNegativeButton(getString(R.string.canle), new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).setPositiveButton(getString(R.string.join), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String mobile=dlg.edit_msg.getText().toString();
						if(! Validator.isMobile(mobile)){
							Toast.makeText(mContext, getString(R.string.inputphone), Toast.LENGTH_SHORT).show();
						}else{
							((IndexActivity) mContext).showprogressDialog();
							// The count is sent as the raw text typed in edit_msg2, not parsed
							// into a number.
							HashMap<String, Object> param=new HashMap<>();
							param.put("activity_id",id);
							param.put("mobile",mobile);
							param.put("num",dlg.edit_msg2.getText().toString());
							((IndexActivity) mContext).post(ApiDir.activity, ApiCode.join, param, new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									((IndexActivity) mContext).hideprogressDialog();
									JSONObject jobj=JSON.parseObject(response);
									// Only code 1 produces a message. Any other code hides the
									// progress dialog and shows nothing.
									if(jobj.getInteger("code")==1){

										((IndexActivity) mContext).toast(getString(R.string.joinsuccess));
									}
								}
							});
							
						}
						
					}
					
				}).show();
	}


}
