/* Stand-in for the Testin crash-reporting agent: device helpers (Wi-Fi state, the time stamped on
 * new records, stack traces as text). */
package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.crash.Config;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class DeviceUtil {

	private static volatile long timestamp = System.currentTimeMillis();

	private DeviceUtil() {
	}

	/** Whether the active network is Wi-Fi (false before TestinAgent.init). */
	public static boolean isWifi() {
		if (Config.appContext == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) Config.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Sets the time (ms) stamped on the next records; null means now. */
	public static void setTimestamp(Long time) {
		timestamp = time == null ? System.currentTimeMillis() : time;
	}

	public static long getTimestamp() {
		return timestamp;
	}

	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
