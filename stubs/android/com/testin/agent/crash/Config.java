/* Stand-in for the Testin crash-reporting agent: the agent's context and settings. */
package com.testin.agent.crash;

import android.content.Context;

public final class Config {

	/** The application context, set by TestinAgent.init. */
	public static Context appContext;

	public static final Settings settings = new Settings();

	private Config() {
	}

	/** The agent's reporting settings; nothing in the app changes the defaults. */
	public static final class Settings {
		/** true: upload only on Wi-Fi, otherwise only save. Default: any network. */
		private boolean reportOnlyWifi = false;
		/** 0: upload; 1: only save on the device. Default: upload. */
		private int reportMode = 0;

		public boolean isReportOnlyWifi() {
			return reportOnlyWifi;
		}

		public int getReportMode() {
			return reportMode;
		}
	}
}
