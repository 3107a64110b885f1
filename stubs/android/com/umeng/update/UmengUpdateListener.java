/* Stand-in for the Umeng update SDK: receives the result of an update check on the main thread. */
package com.umeng.update;

public interface UmengUpdateListener {
	/**
	 * @param updateStatus 0 a newer version exists (updateInfo holds it), 1 the app is current,
	 *                     3 the server could not be reached (updateInfo is then null)
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
