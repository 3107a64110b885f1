package com.lanletix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;

/**
 * Base of the view pagers over a JSON array: one page per item of list. Subclasses add the page
 * view to the container in instantiateItem and return it as the page's key.
 */
public class BasePagerAdapter extends PagerAdapter {

	protected Context ctx;
	protected JSONArray list;

	public BasePagerAdapter(Context ctx, JSONArray list) {
		this.ctx = ctx;
		this.list = list;
	}

	protected View inflate(int layout) {
		return View.inflate(ctx, layout, null);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
