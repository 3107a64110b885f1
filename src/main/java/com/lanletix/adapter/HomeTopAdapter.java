/*
 * Supplies the pages of the home banner pager from a JSON array. Each page shows the item's
 * picture and, when tapped, opens a screen chosen by the item's type field.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.utils.ImageUtil;
import com.lanletix.shan.DateDetailActivity;
import com.lanletix.shan.R;
import com.lanletix.shan.StrateDetailActivity;
import com.lanletix.shan.TravelDetailActivity;
import com.lanletix.shan.WebViewActivity;

public class HomeTopAdapter extends BasePagerAdapter {

	
	public HomeTopAdapter(Context ctx,  JSONArray list) {
        super(ctx, list);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Final so that the click listener can capture the item for this page.
		final JSONObject item = list.getJSONObject(position);	
		View v=inflate(R.layout.item_home_top_detail);
		ImageView iv=(ImageView) v.findViewById(R.id.iv_top);
		ImageUtil.display(list.getJSONObject(position).getString("pic"), iv, 640, 320, R.drawable.defaultpic);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				// Type 2 passes the whole item as JSON text. Types 1 and 3 pass rel_id, as a
				// bundle string and as the int extra "raiders_id" respectively. Type 4 passes the
				// link URL.
				switch (item.getIntValue("type")){
                    case 2://type：1是游记，2是约战，3是攻略，4是外链
                        intent.setClass(ctx, DateDetailActivity.class);
                        intent.putExtra("data",item.toJSONString());
                        break;
                    case 1:
                        bundle.putString("id", item.getString("rel_id"));
                        bundle.putString("title",ctx.getString(R.string.tmptraveltitle));
                        intent.setClass(ctx, TravelDetailActivity.class);
                        break;
					case 3:
						intent.setClass(ctx, StrateDetailActivity.class);
						intent.putExtra("raiders_id", item.getIntValue("rel_id"));
						break;
					case 4:
						bundle.putString("url", item.getString("link"));
						bundle.putString("title",ctx.getString(R.string.tmptoptitle));
						intent.setClass(ctx, WebViewActivity.class);
						break;
				}
				// The bundle is attached for every type, and it stays empty for types 2 and 3.
				intent.putExtras(bundle);
				ctx.startActivity(intent);
			}
		});
		// The page must be added to the container, and it is returned as this position's key.
		container.addView(v);	
		return v;
	}
	
}
