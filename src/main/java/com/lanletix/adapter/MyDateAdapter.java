/*
 * Fills each row of a list of the user's own dates from one JSON object in the adapter's data
 * array, and sends row taps back to the hosting MyDataActivity. getView either reuses a recycled
 * row through its ViewHolder tag or inflates item_mydate and binds a new holder. It then writes
 * the nickname, place, start time, join count, description, first picture and avatar. The delete
 * image and the review, join and close texts each call an activity method with the row position,
 * so the context must be a MyDataActivity or the cast in the click fails.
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
import com.lanletix.shan.MyDataActivity;
import com.lanletix.shan.R;

public class MyDateAdapter extends MyBaseAdapter {

	public MyDateAdapter(Context ctx, JSONArray list) {
		super(ctx, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is passed. Its holder is stored as the
		// tag, so later reuse skips the view lookups.
		if (convertView == null) {
			convertView = inflate(R.layout.item_mydate);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JSONObject obj = dataList.getJSONObject(position);
		holder.tvNickname.setText(obj.getString("member_nickname"));
		holder.tvTimePlace.setText(UnixTime.unixTime2Simplese(obj.getLongValue("start_time"), "MM月dd日"));
		holder.tvGoplace.setText(obj.getString("go_place"));
		holder.tvTime.setText(UnixTime.unixTime2Simplese(obj.getLongValue("start_time"), "MM月dd日"));
		holder.tvCount.setText(obj.getString("join_count"));
		holder.tvDescript.setText(obj.getString("desc"));
		JSONArray pic = obj.getJSONArray("pic");
		// A join_status of 2 shows the openjoin text. Any other value shows closejoin, including a
		// missing key, which fastjson's getIntValue reads as 0.
		if (obj.getIntValue("join_status") == 2) {
			holder.tvJoin.setText(getString(R.string.openjoin));
		} else {
			holder.tvJoin.setText(getString(R.string.closejoin));
		}
		// Only the first picture is shown. An empty pic array shows the default picture.
		ImageUtil.display(pic.size() > 0 ? pic.getString(0) : null, holder.imgPic, 300, 300, R.drawable.defaultpic);
		ImageUtil.display(obj.getString("member_face"), holder.rimgHead, 200, 200,
				R.drawable.ic_morentpuxiang);

		// Listeners are replaced on every call, so a recycled row always reports the position it
		// shows now, not the one it was created for.
		holder.imgDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyDataActivity) mContext).delDate(position);
			}
		});

		holder.tvReview.setTag(obj);
		holder.tvReview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyDataActivity) mContext).goJoinList(position);

			}
		});
		holder.tvJoin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyDataActivity) mContext).brokenDate(position);
			}
		});

		holder.tvClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MyDataActivity) mContext).dissolveDate(position);
			}
		});

		return convertView;
	}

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
		@InjectView(R.id.text_reviewnum)
		TextView tvReview;
		@InjectView(R.id.text_joinnum)
		// 限制
		TextView tvJoin;
		@InjectView(R.id.text_sharecount)
		// 解散
		TextView tvClose;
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
