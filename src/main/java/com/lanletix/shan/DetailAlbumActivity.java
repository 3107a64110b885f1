package com.lanletix.shan;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvero.commons.utils.ImageUtil;
import com.lanletix.adapter.BasePagerAdapter;
import com.lanletix.util.MyBaseActivity;

/**
 * Full-size pictures in a pager. Extras: "ALBUM", a JSON array of objects with a picture "url",
 * and "INDEX", the picture to start on. The title reads position/count, e.g. "2/5".
 */
public class DetailAlbumActivity extends MyBaseActivity {

	ViewPager vpAlbum;
	private JSONArray album;

	@Override
	protected void init() {
		super.init();
		vpAlbum = (ViewPager) findViewById(R.id.vp_album);
		album = JSON.parseArray(getIntent().getStringExtra("ALBUM"));
		int index = getIntent().getIntExtra("INDEX", 0);
		vpAlbum.setAdapter(new AlbumAdapter(mContext, album));
		vpAlbum.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTitle((position + 1) + "/" + album.size());
			}
		});
		vpAlbum.setCurrentItem(index);
		setTitle((index + 1) + "/" + album.size());
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_detail_album;
	}

	/**
	 * One ImageView per picture, showing it whole.
	 */
	class AlbumAdapter extends BasePagerAdapter {

		AlbumAdapter(Context ctx, JSONArray list) {
			super(ctx, list);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ctx);
			ImageUtil.display(list.getJSONObject(position).getString("url"), imageView, R.drawable.defaultpic);
			container.addView(imageView);
			return imageView;
		}
	}
}
