/* Stand-in for the Testin crash-reporting agent: upload timeout and report mode. */
package com.testin.agent.util;

import android.content.Context;

import com.testin.agent.crash.Config;

public final class SystemInfo {

	private SystemInfo() {
	}

	/** Upload timeout in ms: 10 s on Wi-Fi, 30 s otherwise. */
	public static int getTimeout(Context context) {
		return DeviceUtil.isWifi() ? 10000 : 30000;
	}

	/** 0: upload the record; 1: only save it on the device. */
	public static int getReportMode(Context context) {
		return Config.settings.getReportMode();
	}
}
