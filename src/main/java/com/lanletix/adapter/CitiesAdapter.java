/*
 * Fills each list row with the "name" string of the JSON object at the same position in the array
 * that MyBaseAdapter holds, using the platform's one-line list item layout.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zenvero.commons.adapter.MyBaseAdapter;

/**
 * One row per area (province or city), showing its "name".
 */
public class CitiesAdapter extends MyBaseAdapter {

	public CitiesAdapter(Context ctx, JSONArray list) {
		super(ctx, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a layout is inflated only when the list has no old row view to reuse.
		if (convertView == null) {
			convertView = inflate(android.R.layout.simple_list_item_1);
		}
		TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
		tvName.setText(dataList.getJSONObject(position).getString("name"));
		return convertView;
	}

}
