/*
 * A ViewPager whose swiping is turned off until setFling(true) is called.
 */
package com.zenvero.commons.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ConfigFlingViewPager extends ViewPager {

	private boolean isFling = false;

	public ConfigFlingViewPager(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		
	}


	public void setFling(boolean isfling){
		isFling=isfling;
	}
	public boolean getFling() {
		return isFling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While isFling is false, both touch handlers return false, so the pager neither
		// intercepts nor handles touches and no swipe can start.
		if(isFling)
			return super.onTouchEvent(ev);
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isFling)
			return super.onInterceptTouchEvent(ev);
		return false;
	}

	

}
