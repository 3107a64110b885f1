/*
 * Shows each element of a JSON array as a square cell with its cover image and title. getView
 * reuses convertView when one is given. It keeps a ViewHolder in the view's tag, so views are
 * looked up only on the first inflate.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.zenvero.commons.utils.ImageUtil;
import com.lanletix.shan.R;
import com.lanletix.util.MyApplication;

public class StrateryAdapter extends MyBaseAdapter {

	public StrateryAdapter(Context ctx, JSONArray list) {
		super(ctx, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate(R.layout.item_stratery);
			holder = new ViewHolder(convertView);
			// Each side is half the screen width, so a 1080-pixel-wide screen gives 540 by 540
			// cells. The size is set only on first inflate, and recycled views keep it.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					MyApplication.getInstance().getScreenWidth()/2, MyApplication.getInstance().getScreenWidth()/2);
			convertView.setLayoutParams(param);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// This runs on every call, fresh or recycled, so a reused cell always shows the item at
		// the current position.
		JSONObject item = dataList.getJSONObject(position);
		ImageUtil.display(item.getString("cover"), holder.imgContent, 300, 300, R.drawable.defaultpic);
		holder.tvName.setText(item.getString("title"));
		return convertView;
	}

	/**
	 * The constructor takes the row view and lets ButterKnife fill both fields through the
	 * matching ViewInjector.
	 */
	static class ViewHolder {
		@InjectView(R.id.text_name)
		TextView tvName;
		@InjectView(R.id.img_content)
		ImageView imgContent;

		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

}
