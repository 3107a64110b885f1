/*
 * Inflates rows from item_newnotes, reusing a recycled view when one is given, and writes no data
 * into them, so every row shows the layout as it is. ViewHolder declares no fields, so the holder
 * stored in the tag carries no views.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.lanletix.shan.R;

public class NewNotesAdapter extends MyBaseAdapter {

	public NewNotesAdapter(Context ctx, JSONArray list) {
		super(ctx, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.item_newnotes);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	
	static class ViewHolder {

		 ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}

	}

}
