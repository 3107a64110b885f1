package com.zenvero.commons.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;

/**
 * Base of the list adapters: rows and count come from dataList, the array the caller keeps and
 * changes in place.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected JSONArray dataList;

	public MyBaseAdapter(Context ctx, JSONArray list) {
		this.mContext = ctx;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View inflate(int layout) {
		return View.inflate(mContext, layout, null);
	}

	protected String getString(int resId) {
		return mContext.getString(resId);
	}

}
