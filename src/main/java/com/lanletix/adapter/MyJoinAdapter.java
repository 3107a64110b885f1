/*
 * Fills each row of the list of dates the user joined from one JSON object in the adapter's data
 * array. getView reuses a recycled row through its ViewHolder tag or inflates item_myjoin. It then
 * writes the nickname, start time, place, join count, description, first picture and avatar. The
 * delete image is the only clickable view: it calls exitDate on the hosting activity with the row
 * position, so the context must be a MyJoinActivity.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.MyJoinActivity;
import com.lanletix.shan.R;

public class MyJoinAdapter extends MyBaseAdapter {

	public MyJoinAdapter(Context ctx, JSONArray list) {
		super(ctx, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.item_myjoin);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JSONObject obj = dataList.getJSONObject(position);
		holder.tvNickname.setText(obj.getString("member_nickname"));
		// Both time views format start_time with the pattern held in the formatyueri string
		// resource, not with a literal pattern.
		holder.tvTimePlace.setText(UnixTime.unixTime2Simplese(
				obj.getLongValue("start_time"), getString(R.string.formatyueri)));
		holder.tvGoplace.setText(obj.getString("go_place"));
		holder.tvTime.setText(UnixTime.unixTime2Simplese(obj.getLongValue("start_time"), getString(R.string.formatyueri)));
		holder.tvCount.setText(obj.getString("join_count"));
		holder.tvDescript.setText(obj.getString("desc"));
		JSONArray pic = obj.getJSONArray("pic");
		// Only the first picture is shown. An empty pic array shows the default picture.
		ImageUtil.display(pic.size() > 0 ? pic.getString(0) : null, holder.imgPic, 300, 300,
				R.drawable.defaultpic);
		ImageUtil.display(obj.getString("member_face"), holder.rimgHead, 200,
				200, R.drawable.ic_morentpuxiang);

		holder.imgDel.setTag(obj);
		// The listener is set again on each call, so a recycled row passes its current position to
		// exitDate.
		holder.imgDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyJoinActivity)mContext).exitDate(position);
			}
		});

		return convertView;
	}

	/**
	 * ButterKnife.inject fills these fields in the constructor, so they are set as soon as the
	 * holder exists.
	 */
	static class ViewHolder {
		@InjectView(R.id.text_nickname)
		TextView tvNickname;
		@InjectView(R.id.rimg_head)
		RoundImageView rimgHead;
		@InjectView(R.id.text_time_place)
		TextView tvTimePlace;
		@InjectView(R.id.text_descript)
		TextView tvDescript;
		@InjectView(R.id.img_pic)
		ImageView imgPic;
		@InjectView(R.id.go_place)
		TextView tvGoplace;
		@InjectView(R.id.text_time)
		TextView tvTime;
		@InjectView(R.id.text_count)
		TextView tvCount;
		@InjectView(R.id.img_del)
		ImageView imgDel;

		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

}
