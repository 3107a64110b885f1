/*
 * Hands a ViewPager a fixed array of fragment instances, and the page count is the array's length.
 */
package com.zenvero.commons.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages are the given fragments, in the given order.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	private Fragment[] fragments;

	public BaseFragmentPagerAdapter(FragmentManager fm, Fragment... fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance, never a new one; a position outside the array throws
		// ArrayIndexOutOfBoundsException.
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

}
