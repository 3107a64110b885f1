/*
 * Shows each entry of a travel note's detail as a row with an image, text, a strip of likers'
 * avatars and a review list. Taps on the row are routed to the hosting TravelDetailActivity.
 * getView stores the entry JSONObject as the tag of the like and review areas. It also writes a
 * zanmyself flag into that object by comparing each liker's member_id with the activity's stored
 * "mid". onClick later reads those tags and the flag, so the context must be a
 * TravelDetailActivity.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.zenvero.commons.utils.DisplayUtil;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;
import com.lanletix.shan.TravelDetailActivity;

public class TravelDetailAdapter extends MyBaseAdapter implements View.OnClickListener{

	public TravelDetailAdapter(Context context, JSONArray dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Any non-null convertView is taken to carry a ViewHolder tag, since this method tags each
		// row it inflates.
		if (convertView==null) {
			convertView = inflate(R.layout.item_notesdetail);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final JSONObject jsonObj = dataList.getJSONObject(position);
		holder.tvContent.setText(jsonObj.getString("content"));
		// The image is reloaded only when url differs from the URL tagged on the image view.
		// Rebinding the same entry therefore skips a new load, and each entry needs a url string.
		if (!jsonObj.getString("url").equals(holder.imgContent.getTag())) {
			ImageUtil.display(jsonObj.getString("url"), holder.imgContent, 640, 320, R.drawable.defaultpic);
			holder.imgContent.setTag(jsonObj.getString("url"));
		}
		holder.llZan.setTag(jsonObj);
		holder.llReview.setTag(jsonObj);
		
		// The adapter handles both clicks itself. onClick tells them apart by view id and takes
		// the entry from the tag set just above.
		holder.llZan.setOnClickListener(this);
		holder.llReview.setOnClickListener(this);
		
		final JSONArray zanlist = jsonObj.getJSONArray("zanlist");		

		// Avatars are cleared and rebuilt on each bind. zanmyself is reset to 0 before the scan,
		// so a 1 from an earlier bind cannot remain.
		holder.llZanimg.removeAllViews();
		jsonObj.put("zanmyself", 0);
		holder.tvZannum.setText(""+zanlist.size());
		for (int i = 0; i < zanlist.size(); i++) {
			RoundImageView img = (RoundImageView) inflate(R.layout.item_zanimg);
			// Each avatar is 30dp square, converted to pixels by DisplayUtil.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DisplayUtil.dp2px(mContext, 30),DisplayUtil.dp2px(mContext, 30));
			img.setLayoutParams(lp);
			JSONObject jsonObj_zan = zanlist.getJSONObject(i);
			ImageUtil.display(jsonObj_zan.getString("member_face"), img, 200, 200, R.drawable.ic_morentpuxiang);
			// Suppose one of three likers has the same member_id as the activity's mid. Then
			// zanmyself ends as 1 and the count shows 3.
			if (jsonObj_zan.getString("member_id").equals(((TravelDetailActivity)mContext).getSpString("mid"))) {
				jsonObj.put("zanmyself", 1);
			}
			holder.llZanimg.addView(img);
		}
		
		final JSONArray reviewlist = jsonObj.getJSONArray("reviewlist");
		holder.tvReviewnum.setText(""+reviewlist.size());
		// With 12 reviews, the toggle shows along with the first 8. With 5 reviews, the toggle is
		// hidden and all 5 show.
		if (reviewlist.size() > 8) {
			holder.toggleMore.setVisibility(View.VISIBLE);
			// A recycled row starts unchecked, as its 8 reviews show.
			holder.toggleMore.setChecked(false);
			((TravelDetailActivity)mContext).refreshReview(holder.llReviewlist, reviewlist, 8);
			final ViewHolder holder2 = holder;
			holder.toggleMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						((TravelDetailActivity)mContext).refreshReview(holder2.llReviewlist, reviewlist, reviewlist.size());
					} else {
						((TravelDetailActivity)mContext).refreshReview(holder2.llReviewlist, reviewlist, 8);
					}
				}
			});
		} else {
			holder.toggleMore.setVisibility(View.GONE);
			((TravelDetailActivity)mContext).refreshReview(holder.llReviewlist, reviewlist, reviewlist.size());
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_zan:
			JSONObject obj = (JSONObject) v.getTag();
			// getView wrote zanmyself, so a tap unlikes when this user already liked the entry and
			// likes otherwise.
			if (obj.getInteger("zanmyself")==0) {
				((TravelDetailActivity)mContext).clickZanButton(obj);
			} else {
				((TravelDetailActivity)mContext).clickunZanButton(obj);
			}
			break;
		case R.id.linear_review:
			((TravelDetailActivity)mContext).clickReview(v);
			break;
		// The handler expects the view's tag to be a JSONObject and its tag_reviewlist tag to be a
		// JSONArray. getView sets neither of these tags, and it never registers this id.
		case R.id.text_content:
			((TravelDetailActivity)mContext).clickReplyReviewButton((JSONObject) v.getTag(),
					(JSONArray) v.getTag(R.id.tag_reviewlist));
			break;
		}
	}
	
	/**
	 * Holds one detail row's views, which the constructor fills through ButterKnife.inject.
	 */
	static class ViewHolder {
		@InjectView(R.id.img_content)
		ImageView imgContent;
		@InjectView(R.id.text_content)
		TextView tvContent;
		@InjectView(R.id.linear_zanimg)
		LinearLayout llZanimg;
		@InjectView(R.id.linear_reviewlist)
		LinearLayout llReviewlist;
		@InjectView(R.id.text_zannum)
		TextView tvZannum;
		@InjectView(R.id.text_reviewnum)
		TextView tvReviewnum;
		@InjectView(R.id.linear_zan)
		LinearLayout llZan;
		@InjectView(R.id.linear_review)
		LinearLayout llReview;
		@InjectView(R.id.toggle_more)
		ToggleButton toggleMore;
		@InjectView(R.id.text_zantext)
		TextView tvZantext;
		 ViewHolder(View view){
			 ButterKnife.inject(this, view);
		 }
    }
	
}
