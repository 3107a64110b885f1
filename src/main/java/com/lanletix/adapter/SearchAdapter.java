/*
 * Shows one search result in a RecyclerView as three fixed sections: travel, raiders and activity.
 * All three are read from one JSON object handed to the constructor. getItemViewType turns each
 * position into a type from 0 to 2, and onCreateViewHolder inflates the matching section layout
 * and holder. onBindViewHolder then fills that holder's LinearLayout by hand with one row per
 * element of the section's array. A click on a row opens that section's detail activity and passes
 * the item's data in the intent.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.lanletix.shan.DateDetailActivity;
import com.lanletix.shan.R;
import com.lanletix.shan.StrateDetailActivity;
import com.lanletix.shan.TravelDetailActivity;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	/**
	 * The object must hold the arrays travel_list, raiders_list and activity_list and the string
	 * keyword. Each array is used without a null check. Only the reference is kept, so changes
	 * made to this object show up on the next bind.
	 */
	private JSONObject searchResult;
	private LayoutInflater layoutInflater;

	/**
	 * This inflater serves the section layouts only. Rows inside a section are inflated through
	 * inflate(int) with the same context.
	 */
	public SearchAdapter(Context cx, JSONObject data) {
		context = cx;
		layoutInflater = LayoutInflater.from(cx);
		searchResult = data;

	}

	/**
	 * viewType comes from getItemViewType, so only 0, 1 and 2 occur. Any other value would return
	 * a null holder.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;

		View v = null;
		if (viewType == 0) {// 行程
			v = layoutInflater.inflate(R.layout.recycleitem_search_travel, parent, false);
			viewHolder = new TracelViewHolder(v);
		} else if (viewType == 1) {// 攻略
			v = layoutInflater.inflate(R.layout.recycleitem_search_strate, parent, false);
			viewHolder = new StrateViewHolder(v);

		} else if (viewType == 2) {// 活动
			v = layoutInflater.inflate(R.layout.recycleitem_search_date, parent, false);
			viewHolder = new DataViewHolder(v);
		}

		return viewHolder;
	}

	/**
	 * With a null root, the layout_ attributes on the row's root element are not applied when it
	 * is later added with addView.
	 */
	protected View inflate(int layout) {
		return View.inflate(context, layout, null);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Every section works the same way. Its rows from an earlier bind are removed. An empty
		// array shows the empty layout with the keyword. Otherwise the empty layout is hidden and
		// one row is appended per item.
		if (holder instanceof TracelViewHolder) {// 行程
			final TracelViewHolder travelViewHolder = (TracelViewHolder) holder;
			JSONArray travel = searchResult.getJSONArray("travel_list");
			// Holders are recycled and rebound, so without this a rebind would add a second copy
			// of every row.
			travelViewHolder.llContenttravel.removeAllViews();
			if (travel.size() < 1) {
				travelViewHolder.llEmptytravel.setVisibility(View.VISIBLE);
				// The keyword is wrapped in curly quotation marks, so a keyword abc shows as
				// “abc”.
				travelViewHolder.tvKeyword.setText("“" + searchResult.getString("keyword") + "”");
			} else {
				travelViewHolder.llEmptytravel.setVisibility(View.GONE);
				for (int i = 0; i < travel.size(); i++) {
					// Travel rows reuse the activity row layout item_search_date and its view ids.
					View v = inflate(R.layout.item_search_date);
					ImageView imgHead = (ImageView) v.findViewById(R.id.img_datehead);
					TextView tvTitle = (TextView) v.findViewById(R.id.text_title);
					TextView tvTime = (TextView) v.findViewById(R.id.text_time);
					TextView tvNick = (TextView) v.findViewById(R.id.text_nickname);
					// The variable is final so the click listener below can read it. Each row's
					// listener keeps its own item.
					final JSONObject item = travel.getJSONObject(i);
					tvTitle.setText(item.getString("title"));
					tvNick.setText(item.getString("member_nickname"));
					// getLongValue reads create_time as a long Unix time, which is shown with a
					// date-only pattern.
					tvTime.setText(UnixTime.unixTime2Simplese(item.getLongValue("create_time"), "yyyy.MM.dd"));
					ImageUtil.display(item.getString("cover"), imgHead, 200, R.drawable.defaultpic);
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							// The travel detail screen receives both id and title as strings in a
							// Bundle.
							bundle.putString("id", item.getString("id"));
							bundle.putString("title", item.getString("title"));
							context.startActivity(new Intent(context, TravelDetailActivity.class).putExtras(bundle));
						}
					});
					travelViewHolder.llContenttravel.addView(v);
				}
			}
		} else if (holder instanceof StrateViewHolder) {// 攻略
			StrateViewHolder strateViewHolder = (StrateViewHolder) holder;
			JSONArray raiders = searchResult.getJSONArray("raiders_list");
			strateViewHolder.llContentstrate.removeAllViews();
			if (raiders.size() < 1) {
				strateViewHolder.llEmptystrate.setVisibility(View.VISIBLE);
				strateViewHolder.tvKeyword.setText("“" + searchResult.getString("keyword") + "”");
			} else {
				strateViewHolder.llEmptystrate.setVisibility(View.GONE);
				for (int i = 0; i < raiders.size(); i++) {
					// Raiders rows use item_search_strate, which has no cover image, and their
					// nickname view id is text_nick rather than text_nickname.
					View v = inflate(R.layout.item_search_strate);
					TextView tvTitle = (TextView) v.findViewById(R.id.text_title);
					TextView tvTime = (TextView) v.findViewById(R.id.text_time);
					TextView tvNick = (TextView) v.findViewById(R.id.text_nick);
					final JSONObject item = raiders.getJSONObject(i);
					tvTitle.setText(item.getString("title"));
					tvNick.setText(item.getString("member_nickname"));
					tvTime.setText(UnixTime.unixTime2Simplese(item.getLongValue("create_time"), "yyyy.MM.dd"));
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Unlike the travel section, the id is sent as an int under the key
							// raiders_id.
							context.startActivity(new Intent(context, StrateDetailActivity.class)
									.putExtra("raiders_id", item.getIntValue("id")));
						}
					});
					strateViewHolder.llContentstrate.addView(v);
				}
			}
		} else if (holder instanceof DataViewHolder) {// 活动
			DataViewHolder dataViewHolder = (DataViewHolder) holder;	
			JSONArray activity = searchResult.getJSONArray("activity_list");
			dataViewHolder.llContentactivity.removeAllViews();
			if (activity.size() < 1) {
				dataViewHolder.llEmptyactivity.setVisibility(View.VISIBLE);
				dataViewHolder.tvKeyword.setText("“" + searchResult.getString("keyword") + "”");
			} else {
				dataViewHolder.llEmptyactivity.setVisibility(View.GONE);
				for (int i = 0; i < activity.size(); i++) {
					View v = inflate(R.layout.item_search_date);
					ImageView imgHead = (ImageView) v.findViewById(R.id.img_datehead);
					TextView tvTitle = (TextView) v.findViewById(R.id.text_title);
					TextView tvTime = (TextView) v.findViewById(R.id.text_time);
					TextView tvNick = (TextView) v.findViewById(R.id.text_nickname);
					final JSONObject item = activity.getJSONObject(i);
					tvTitle.setText(item.getString("title"));
					tvNick.setText(item.getString("member_nickname"));
					tvTime.setText(UnixTime.unixTime2Simplese(item.getLongValue("create_time"), "yyyy.MM.dd"));
					ImageUtil.display(item.getString("cover"), imgHead, 200, R.drawable.defaultpic);
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// The activity detail screen gets the whole item, serialized back to a
							// JSON string under the key data.
							context.startActivity(new Intent(context,DateDetailActivity.class).putExtra("data",item.toJSONString()));
						}
					});
					dataViewHolder.llContentactivity.addView(v);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// The count stays at three whatever the array sizes are. An empty section still gets its
		// item, so it can show its empty layout and keyword.
		return 3;
	}

	/**
	 * ButterKnife.inject in the constructor fills these fields from itemView. The fields are
	 * package-private so that the matching ViewInjector can assign them.
	 */
	public class TracelViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.linear_empry_travel)
		LinearLayout llEmptytravel;
		@InjectView(R.id.linear_content_travel)
		LinearLayout llContenttravel;
		@InjectView(R.id.text_keyword)
		TextView tvKeyword;

		public TracelViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);

		}
	}

	/**
	 * The field text_keyword is the same id as in the other holders. Each lookup is confined to
	 * its own item view, so they do not clash.
	 */
	class StrateViewHolder extends RecyclerView.ViewHolder {
		// 攻略
		@InjectView(R.id.linear_empry_strate)
		LinearLayout llEmptystrate;
		@InjectView(R.id.text_keyword)
		TextView tvKeyword;
		@InjectView(R.id.linear_content_strate)
		LinearLayout llContentstrate;

		public StrateViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	class DataViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.linear_empry_activity)
		LinearLayout llEmptyactivity;
		@InjectView(R.id.text_keyword)
		TextView tvKeyword;
		@InjectView(R.id.linear_content_date)
		LinearLayout llContentactivity;

		public DataViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	/**
	 * With getItemCount at 3, positions 0, 1 and 2 map to themselves: 0 is travel, 1 is raiders
	 * and 2 is activity.
	 */
	@Override
	public int getItemViewType(int position) {
		return position % 3;
	}

}
