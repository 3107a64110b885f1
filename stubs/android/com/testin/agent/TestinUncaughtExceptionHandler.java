/* Stand-in for the Testin crash-reporting agent: the app's own callback, run by CrashHandler after
 * a crash has been reported, in place of the previous default handler. */
package com.testin.agent;

public interface TestinUncaughtExceptionHandler {
	void testinUncaughtException();
}
