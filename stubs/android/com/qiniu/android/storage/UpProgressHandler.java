/* Stand-in for the Qiniu cloud-storage Android SDK: upload progress, called on the main thread. */
package com.qiniu.android.storage;

public interface UpProgressHandler {
	/** percent runs from 0 to 1 (the share of the file's bytes sent). */
	void progress(String key, double percent);
}
