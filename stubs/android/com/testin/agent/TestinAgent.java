/* Stand-in for the Testin crash-reporting agent (entry point): installs the given
 * crash.CrashHandler, which posts crash records to the backend replacement (see util.Connectivity
 * and crash.Uploader for the contract). */
package com.testin.agent;

import android.content.Context;

import com.testin.agent.crash.Config;
import com.testin.agent.crash.CrashHandler;

public final class TestinAgent {

	private TestinAgent() {
	}

	/** Keeps the application context and makes CrashHandler the default uncaught-exception handler. */
	public static void init(Context context) {
		Config.appContext = context.getApplicationContext();
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(context));
	}
}
