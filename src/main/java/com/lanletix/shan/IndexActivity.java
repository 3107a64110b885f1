/*
 * Hosts the four main fragments in a view pager that a bottom radio-button tab bar drives, and
 * does app-wide startup work. init sizes the tab icons, builds the pager and asks UmengUpdateAgent
 * to check for updates. It also registers a receiver for BROADCAST_ACTION that returns to
 * MainActivity on logout, and posts a daily-active ping at most once per calendar day using a
 * stored date. Checking a tab moves the pager. Back first returns to the first tab and then needs
 * a second press within two seconds to leave. refeshBadgeView keeps the related-me badge here and
 * in CenterFragment in step.
 */
package com.lanletix.shan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zenvero.commons.adapter.BaseFragmentPagerAdapter;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.ConfigFlingViewPager;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyApplication;
import com.lanletix.util.MyBaseActivity;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

/**
 * 首页界面
 * 
 */
public class IndexActivity extends MyBaseActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, AMapLocationListener {

	private TravelFragment travelFragment;

	private StrategyFragment strategyFragment;

	private DateFragment dateFragment;

	private CenterFragment centerFragment;

	@InjectView(R.id.vp_main)
	ConfigFlingViewPager viewpagerMain;

	@InjectView(R.id.rb_notes)
	RadioButton rb_notes;

	@InjectView(R.id.rb_stra)
	RadioButton rb_stra;

	@InjectView(R.id.rb_date)
	RadioButton rb_date;

	@InjectView(R.id.rb_mycenter)
	RadioButton rb_mycenter;

	@InjectView(R.id.text_bageview)
	TextView tvBageview;

	@InjectView(R.id.rg_buttom)
	RadioGroup rg_tabbar;

	/**
	 * Records when the exit toast was last shown. It starts at 0, so the first back press on the
	 * notes tab always shows the toast.
	 */
	private long lastBackPressedTime;

	private LocationManagerProxy mLocationManagerProxy;
	private BroadcastReceiver mBroadcastReceiver;

	public static final String BROADCAST_ACTION = "com.example.corn";

	@Override
	protected void init() {
		super.init();
		initTabbar();
		initViewPager();
		UmengUpdateAgent.update(this);
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_ACTION);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(mBroadcastReceiver, intentFilter);
		checkFirstTime();
	}

	public void checkFirstTime(){
		String day = UnixTime.getStrCurrentSimleTime("yyyy-MM-dd");
		String firstTime = getSpString("firstTime");
		// Today's yyyy-MM-dd string is compared with the stored one. When they differ, today is
		// saved before posting, so later launches on the same day skip the ping.
		if(!firstTime.equals(day)){
			putSpData("firstTime", day);
			post(ApiDir.common, ApiCode.dayactive, new HashMap<String,Object>());
		}
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast whose "key" is "logout" sends the user back to MainActivity and closes
			// this screen. Other values, or none, are ignored.
			String action = intent.getStringExtra("key");
			if ("logout".equals(action)) {
				startActivity(MainActivity.class);
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, matching the registration made in
		// init.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * 初始胡tabbar的图标大小
	 */
	private void initTabbar() {
		rg_tabbar.setOnCheckedChangeListener(this);
		setRadioButtonBounds(rb_notes);
		setRadioButtonBounds(rb_stra);
		setRadioButtonBounds(rb_date);
		setRadioButtonBounds(rb_mycenter);
	}

	private void setRadioButtonBounds(RadioButton rb) {
		// Index 1 of getCompoundDrawables is the top drawable. It is resized to 70x70 and set back
		// as the only drawable, so any left, right or bottom drawable is dropped.
		Drawable drawablemain = rb.getCompoundDrawables()[1];
		drawablemain.setBounds(0, 0, 70, 70);
		rb.setCompoundDrawables(null, drawablemain, null, null);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		travelFragment = new TravelFragment();
		strategyFragment = new StrategyFragment();
		dateFragment = new DateFragment();
		centerFragment = new CenterFragment();
		FragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(
				getSupportFragmentManager(), travelFragment, strategyFragment,
				dateFragment, centerFragment);

		viewpagerMain.setAdapter(pagerAdapter);
		// An offscreen limit equal to the page count (4) keeps every fragment alive, so switching
		// tabs never rebuilds one.
		viewpagerMain.setOffscreenPageLimit(pagerAdapter.getCount());
		viewpagerMain.addOnPageChangeListener(this);
	}

	public void onClickItem(View v) {
		switch (v.getId()) {
		case R.id.rl_mynotes:
			startActivity(MyNotesActivity.class);
			break;
		case R.id.rl_mydata:
			startActivity(MyDataActivity.class);
			break;
		case R.id.rl_myjoin:
			startActivity(MyJoinActivity.class);
			break;
		case R.id.rl_relateme:
			// Opening related-me clears the badge on screen and asks the server to clear the count
			// before the screen opens.
			refeshBadgeView(0);
			post(ApiDir.member, ApiCode.clearRelated,
					new HashMap<String, Object>());
			startActivity(RelatedmeActivity.class);
			break;
		case R.id.rl_setting:
			startActivity(SettingActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// When a tab other than notes is checked, checking rb_notes fires onCheckedChanged, which
		// moves the pager back to the first page.
		if (rg_tabbar.getCheckedRadioButtonId() != R.id.rb_notes) {
			RadioButton rb = ButterKnife.findById(this, R.id.rb_notes);
			rb.setChecked(true);
		} else if (System.currentTimeMillis() - lastBackPressedTime > 2000) {
			toast(R.string.press_and_exit);
			lastBackPressedTime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_index;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The page index is the checked button's position among the group's children. The layout's
		// tab order must therefore match the adapter order (travel, strategy, date, center), and
		// any other child placed before a button shifts the index.
		viewpagerMain.setCurrentItem(group.indexOfChild(ButterKnife.findById(group, checkedId)));
	}

	/**
	 * 定位
	 */
	private void initAmapLocation() {
		mLocationManagerProxy = LocationManagerProxy
				.getInstance(IndexActivity.this);
		// Asks for "lbs" updates with 60 * 1000 ms and 15 as the time and distance arguments, with
		// GPS turned off.
		mLocationManagerProxy.requestLocationData(
				"lbs", 60 * 1000, 15, this);
		mLocationManagerProxy.setGpsEnable(false);
	}

	@Override
	public void onResume() {
		isActivity = false;
		super.onResume();
	}

	@Override
	public void onPause() {
		isActivity = false;
		super.onPause();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Only a fix with error code 0 is stored in MyApplication. Null or failed fixes are
			// dropped.
			if (amapLocation.getAMapException().getErrorCode() == 0) {
				// 获取位置信息
				Double geoLat = amapLocation.getLatitude();
				Double geoLng = amapLocation.getLongitude();
				MyApplication.getInstance().setaMapLocation(amapLocation);
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * 刷新关联角标显示
	 */
	public void refeshBadgeView(int num) {
		// centerFragment is created in initViewPager, so this must not run before init. Until both
		// badge views exist, the call does nothing.
		if (tvBageview != null && centerFragment.tvBageview != null) {
			// A num of 0 hides both badges. Any other value, for example 3, shows "3" on both.
			if (num == 0) {
				tvBageview.setText(0 + "");
				tvBageview.setVisibility(View.GONE);
				centerFragment.tvBageview.setText(0 + "");
				centerFragment.tvBageview.setVisibility(View.GONE);
			} else {
				tvBageview.setText(num + "");
				tvBageview.setVisibility(View.VISIBLE);
				centerFragment.tvBageview.setText(num + "");
				centerFragment.tvBageview.setVisibility(View.VISIBLE);
			}
		}
	}

	public void goSearchActivity(View v) {
		startActivity(SearchActivity.class);
	}

}
