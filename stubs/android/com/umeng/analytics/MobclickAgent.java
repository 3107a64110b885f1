/* Stand-in for the Umeng analytics SDK: nothing is collected or sent; page starts and ends are
 * logged (android.util.Log, tag "MobclickAgent"). */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	/** Nothing is sent, so there is no SDK log to switch. */
	public static void setDebugMode(boolean debug) {
	}

	/** Activity durations are not tracked here either way. */
	public static void openActivityDurationTrack(boolean open) {
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "page start: " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end: " + page);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
