/*
 * The Application subclass sets up the image loader, analytics, crash reporting, push and
 * social-login platforms in onCreate, and publishes itself through a static instance. It also
 * holds app-wide state that screens read and write through its getters and setters: the session
 * string, the screen size, the last location and a map of running activities. cleanCacheActivity
 * uses that map to finish every registered activity at once.
 */
package com.lanletix.util;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyApplication extends Application {

	/**
	 * This stays null until onCreate runs, so getInstance returns null before then.
	 */
	private static MyApplication instance;
	private String session = "";// 用户session
	public static Context applicationContext;
	private int ScreenWidth = 0;
	private int ScreenHeight = 0;
	/**
	 * Keyed by a caller-chosen string. Registering and removing entries is left to callers.
	 */
	private HashMap<String, MyBaseActivity> runactivity = new HashMap<String, MyBaseActivity>();

	/**
	 * 当前定位信息
	 */
	private AMapLocation aMapLocation;

	/**
	 * 应用添加初始化
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
		instance = this;
		TestinAgent.init(this);  

		instance = this;
		// The ImageLoader singleton must be set up here, before any screen loads an image.
		initImageLoader();

		// 友盟统计
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);

		// 极光推送初始化
		JPushInterface.setDebugMode(false); 	//设置开启日志,发布时请关闭日志
		JPushInterface.init(this);

		// 第三方登录
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_ID", "YOUR_WEIBO_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	private  void initImageLoader() {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}


	public static MyApplication getInstance() {
		return instance;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public HashMap<String, MyBaseActivity> getRunactivity() {
		return runactivity;
	}

	/**
	 * This replaces the whole map, so activities registered in the old map are no longer reached
	 * by cleanCacheActivity.
	 */
	public void setRunactivity(HashMap<String, MyBaseActivity> runactivity) {
		this.runactivity = runactivity;
	}

	public AMapLocation getaMapLocation() {
		return aMapLocation;
	}

	public void setaMapLocation(AMapLocation aMapLocation) {
		this.aMapLocation = aMapLocation;
	}

	// 清空当前所有activity
	public void cleanCacheActivity(){
		Iterator<Map.Entry<String, MyBaseActivity>> iter = runactivity.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, MyBaseActivity> entry = iter.next();
			entry.getValue().finish();
		}
	}

	/**
	 * Returns 0 until setScreenWidth has been called.
	 */
	public int getScreenWidth() {
		return ScreenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		ScreenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return ScreenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		ScreenHeight = screenHeight;
	}


	/**
	 * These hold the same values passed to PlatformConfig in onCreate.
	 */
	public static final String QQ_APP_ID 		= "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY 		= "YOUR_QQ_APP_KEY";
	public static final String WEIXIN_APP_ID 	= "YOUR_WEIXIN_APP_ID";
	public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	public static final String WEIBO_APP_ID 	= "YOUR_WEIBO_APP_ID";
	public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";

}
