/*
 * Feeds a list of travel notes to a list view, optionally headed by one banner row. When adsList
 * is non-null, position 0 is the banner and every note moves down by one, so getCount,
 * getItemViewType and getViewNotes all apply the same one-row offset. When adsList is null there
 * is one view type and no offset. getView dispatches by type to a builder, and each builder checks
 * the view's tag for its own holder kind before reusing it. With dataFlag set to FLAG_MY, each
 * note shows a delete icon that calls back into the hosting MyNotesActivity.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.MyNotesActivity;
import com.lanletix.shan.R;

/**
 * 游记适配器
 */
public class TravelAdapter extends MyBaseAdapter {
	public static final int FLAG_NORMAL = 0;							//正常页面
	public static final int FLAG_MY = 1;							//个人中心页面
	
	private static final int TYPE_TOP = 1;
	private static final int TYPE_NOTES = 0;
	private JSONArray adsList;											//顶部广告集合
	private ImageView[] indicator_imgs;									//轮播条所有图标
	/**
	 * Holds FLAG_NORMAL or FLAG_MY, and only FLAG_MY changes what a note row shows.
	 */
	private int dataFlag = 0;
	
	public TravelAdapter(Context context, JSONArray adsList, JSONArray dataList, int dataFlag){
		super(context, dataList);
		this.adsList = adsList;
		this.dataFlag = dataFlag;
	}
	
	public void setAdsList(JSONArray adsList){
		this.adsList = adsList;
	}
	
	@Override
	public int getViewTypeCount() {
		// One type when there is no banner list, otherwise notes plus the banner row.
		return adsList==null ? 1 : 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// With adsList set, position 0 gives TYPE_TOP and position 3 gives TYPE_NOTES for dataList
		// index 2. With adsList null, every position is a note.
		return position==0&&adsList!=null ? TYPE_TOP : TYPE_NOTES;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_NOTES:
			convertView = getViewNotes(position, convertView);
			break;
		case TYPE_TOP:
			convertView = getViewTop(position, convertView);
			break;
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Adds one row for the banner whenever adsList is set, even if that list is empty. For
		// example, 5 notes plus a banner gives 6.
		return dataList.size() + (adsList == null ? 0 : 1);
	}
	
	private View getViewNotes(final int position, View convertView){
		// Removes the banner offset, so position 1 reads dataList entry 0 when a banner is
		// present.
		JSONObject jsonobj = dataList.getJSONObject(position - (adsList == null ? 0 : 1));
		ViewHolder holder = null;
		// A view is reused only when its tag is a ViewHolder. Anything else, including a banner
		// row's view, gets a fresh item_notes row.
		if (convertView==null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = inflate(R.layout.item_notes);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only FLAG_MY touches imgDel, and for other flags this method leaves it alone.
		if (dataFlag == FLAG_MY) {
			holder.imgDel.setVisibility(View.VISIBLE);
			holder.imgDel.setTag(jsonobj);		//待删除的游记
			// The click converts the captured position to a dataList index the same way as above.
			// In FLAG_MY mode the context must be a MyNotesActivity, or the cast fails.
			holder.imgDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((MyNotesActivity)mContext).delTravel(position - (adsList == null ? 0 : 1));
				}
			});
		}
		
		holder.tvTitle.setText(jsonobj.getString("title"));
		holder.tvTime.setText(UnixTime.unixTime2Simplese(jsonobj.getLongValue("go_time"), "yyyy.MM.dd"));
		holder.tvPlace.setText(jsonobj.getString("go_place"));
		holder.tvAuthor.setText(jsonobj.getString("member_nickname"));
		ImageUtil.display(jsonobj.getString("cover"), holder.wimgContent, 640, 320, R.drawable.defaultpic);
		ImageUtil.display(jsonobj.getString("member_face"), holder.rimgHead, 200, 200, R.drawable.ic_morentpuxiang);
		convertView.setTag(jsonobj);
		
		return convertView;
	}
	
	private View getViewTop(int position, View convertView){
		ViewHolderTop holder = null;
		if (convertView==null || !(convertView.getTag() instanceof ViewHolderTop)) {
			convertView = inflate(R.layout.item_home_top);
			holder = new ViewHolderTop(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTop) convertView.getTag();
		}
		
		// A new HomeTopAdapter is built on every bind, so the pager shows the current adsList.
		holder.vpTop.setAdapter(new HomeTopAdapter(mContext, adsList));
		
		// The dots are rebuilt to match the size of adsList. The array is a field, so the page
		// listener reads whichever array the latest bind created.
		indicator_imgs = new ImageView[adsList.size()];
		//清除之前添加的小圆点
		holder.llButtomPoint.removeAllViews();
		for(int i=0;i<adsList.size();i++){
			ImageView imgView= new ImageView(mContext);
			//做成小圆点样式
			//初始化布局参数，并控制大小
			LinearLayout.LayoutParams params_linear=new LinearLayout.LayoutParams(10,10);
			// LayoutParams takes pixels, so each dot is 10x10 px with margins of 7 px on the sides
			// and 10 px above and below.
			params_linear.setMargins(7, 10, 7, 10);
			//施加布局参数
			imgView.setLayoutParams(params_linear);
			//把小圆点放进数组中以便以后能很方便的范文
			indicator_imgs[i]=imgView;
			//把第一个点设置为白色的那个
			if(i==0){
				// Marks page 0 as current, the page a freshly set pager adapter starts on.
				indicator_imgs[i].setBackgroundResource(R.drawable.bg_circle_white);
			}else{
				indicator_imgs[i].setBackgroundResource(R.drawable.bg_circle_gray);
			}
			//添加到ll_buttom_point布局上
			holder.llButtomPoint.addView(indicator_imgs[i]);
		}
		
		final ViewHolderTop top = holder;
		// The listener of an earlier bind goes, so one listener runs per page change.
		holder.vpTop.clearOnPageChangeListeners();
		holder.vpTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int page) {
				//把所有的小圆点设置为灰色
				for(int i=0;i<indicator_imgs.length;i++){
					// Every dot is reset before only the selected one turns white. Page numbers
					// line up with dots because both come from adsList.
					indicator_imgs[i].setBackgroundResource(R.drawable.bg_circle_gray);
				}
				//把当前选中的显示圆点设置为白色
				indicator_imgs[page].setBackgroundResource(R.drawable.bg_circle_white);
			}
			
			@Override
			public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
				// While the pager scrolls, it asks its parent not to intercept touches, so the
				// enclosing list does not take over a horizontal swipe.
				top.vpTop.getParent().requestDisallowInterceptTouchEvent(true);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		return convertView;
	}
	
	 /**
	  * Holds a note row's views, which the constructor fills through ButterKnife.inject.
	  */
	 static class ViewHolder {
		 @InjectView(R.id.rl_root)
		 RelativeLayout rl_root;
		 @InjectView(R.id.text_title)
        TextView tvTitle;
		 @InjectView(R.id.text_time)
        TextView tvTime;
		 @InjectView(R.id.text_place)
         TextView tvPlace;
		 @InjectView(R.id.wimg_content)
         ImageView wimgContent;
		 @InjectView(R.id.rimg_head)
         RoundImageView rimgHead;
		 @InjectView(R.id.img_del)
		 ImageView imgDel;
		 @InjectView(R.id.text_author)
		 TextView tvAuthor;
		 ViewHolder(View view){
			 ButterKnife.inject(this, view);
		 }
    }
	 
	/**
	 * Holds the banner row's pager and dot strip, filled the same way.
	 */
	static class ViewHolderTop{
		@InjectView(R.id.vp_home_top)
		ViewPager vpTop;
		@InjectView(R.id.ll_buttom_point)
		LinearLayout llButtomPoint;
		ViewHolderTop(View view){
			 ButterKnife.inject(this, view);
		}
	}
}
