/* Stand-in for the JPush push SDK: no push service here; it only keeps whether push is stopped or
 * running (SharedPreferences "jpush", key "stopped"), as stopPush and resumePush set it. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

	private static final String TAG = "JPushInterface";

	private JPushInterface() {
	}

	/** There is no SDK log to switch. */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		Log.d(TAG, "init, push " + (stopped(context) ? "stopped" : "running"));
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
		setStopped(context, true);
	}

	public static void resumePush(Context context) {
		setStopped(context, false);
	}

	private static boolean stopped(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", false);
	}

	private static void setStopped(Context context, boolean stopped) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("stopped", stopped).apply();
		Log.d(TAG, "push " + (stopped ? "stopped" : "running"));
	}
}
