/*
 * Fills each row of a related-to-me list from one JSON item holding a related_info object (who
 * acted, when and what they wrote) and a base object (the content acted on). getView binds the
 * holder and uses related_type to pick the action label and which texts show. It wires two clicks:
 * the reply area hands the item to the hosting RelatedmeActivity, and the base info area opens a
 * detail screen chosen by base.type. The context must be a RelatedmeActivity for the casts to
 * succeed.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.DateDetailActivity;
import com.lanletix.shan.R;
import com.lanletix.shan.RelatedmeActivity;
import com.lanletix.shan.TravelDetailActivity;

public class RelateMeAdapter extends MyBaseAdapter {

	public RelateMeAdapter(Context ctx, JSONArray list) {
		super(ctx, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.item_relateme);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final JSONObject item = dataList.getJSONObject(position);
		final JSONObject related_info = item.getJSONObject("related_info");
		JSONObject base = item.getJSONObject("base");
		ImageUtil.display(related_info.getString("face"), holder.rimgHead, 200,
				200, R.drawable.ic_morentpuxiang);
		holder.tvName.setText(related_info.getString("nickname"));
		holder.tvTime.setText(UnixTime.unixTime2Simplese(
				related_info.getLongValue("create_time"), getString(R.string.formatzhshifen)));
		// Type 1 hides the review text with GONE but only makes the reply area INVISIBLE, so the
		// row keeps the reply area's space. Types 2 and 3 differ only in the label.
		switch (item.getInteger("related_type")) {
		case 1:
			holder.tvType.setText(getString(R.string.zanu));
			holder.tvReviewcontent.setVisibility(View.GONE);
			holder.llReply.setVisibility(View.INVISIBLE);
			break;
		case 2:
			holder.tvType.setText(getString(R.string.reviewu));
			holder.tvReviewcontent.setText(related_info.getString("content"));
			holder.tvReviewcontent.setVisibility(View.VISIBLE);
			holder.llReply.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.tvType.setText(getString(R.string.replyu));
			holder.tvReviewcontent.setText(related_info.getString("content"));
			holder.tvReviewcontent.setVisibility(View.VISIBLE);
			holder.llReply.setVisibility(View.VISIBLE);
			break;
		}
		ImageUtil.display(base.getString("pic"), holder.imgContentHead, 300,
				300, R.drawable.ic_morentpuxiang);
		// The name before the content title is the value the activity returns for key nickname,
		// followed by a colon. It is not the related member's nickname.
		holder.tvContentName.setText(((RelatedmeActivity) mContext)
				.getSpString("nickname") + ":");
		holder.tvContent.setText(base.getString("title"));
		// base is stored in the tag as a JSON string, so the click handler rebuilds the clicked
		// row's own base from the view instead of from a captured variable.
		holder.llBaseinfo.setTag(base.toJSONString());

		holder.llReply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The related member's nickname is written into the item itself, which is the
				// object held in dataList. The item then goes to the activity with an empty array.
				item.put("member_nickname", related_info.getString("nickname"));
				((RelatedmeActivity) mContext).clickReplyReviewButton(item,new JSONArray());
			}
		});
		holder.llBaseinfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONObject base = JSON.parseObject(v.getTag().toString());
				Bundle bundle;
				// Type 1 opens the travel detail with rel_id and the base title. Type 4 opens it
				// with travel_id and a fixed temporary title. Type 2 opens the date detail. Any
				// other type does nothing.
				switch (base.getInteger("type")) {
				case 1: // 游记详情
					bundle = new Bundle();
					bundle.putString("id", base.getString("rel_id"));
					bundle.putString("title", base.getString("title"));
					((RelatedmeActivity) mContext).startActivity(
							TravelDetailActivity.class, bundle);
					break;
				case 2: // 跳到约吧详情
					// The date screen receives a JSON string as its data extra. For a rel_id of
					// "15", getIntValue yields 15 and the extra becomes {"id":15}.
					JSONObject date = new JSONObject();
					date.put("id", base.getIntValue("rel_id"));
					mContext.startActivity(new Intent(mContext,
							DateDetailActivity.class).putExtra("data",
							date.toJSONString()));
					break;
				case 4: // 跳到临时游记
					bundle = new Bundle();
					bundle.putString("id", base.getString("travel_id"));
					bundle.putString("title", getString(R.string.tmptraveltitle));
					((RelatedmeActivity) mContext).startActivity(
							TravelDetailActivity.class, bundle);
					break;
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.rimg_head)
		RoundImageView rimgHead;
		@InjectView(R.id.text_name)
		TextView tvName;
		@InjectView(R.id.text_type)
		TextView tvType;
		@InjectView(R.id.text_time)
		TextView tvTime;
		@InjectView(R.id.text_reviewcontent)
		TextView tvReviewcontent;
		@InjectView(R.id.img_contenthead)
		ImageView imgContentHead;
		@InjectView(R.id.text_contentname)
		TextView tvContentName;
		@InjectView(R.id.text_contnet)
		TextView tvContent;
		@InjectView(R.id.linear_baseinfo)
		LinearLayout llBaseinfo;
		@InjectView(R.id.linear_reply)
		LinearLayout llReply;

		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	};
}
