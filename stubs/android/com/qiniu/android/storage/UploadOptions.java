/* Stand-in for the Qiniu cloud-storage Android SDK: options of one UploadManager.put. */
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {

	/** Extra form fields sent with the file, or null. */
	final Map<String, String> params;
	/** Content-Type of the file part, or null for application/octet-stream. */
	final String mimeType;
	final UpProgressHandler progressHandler;

	/**
	 * checkCrc and cancellationSignal are accepted for the callers' sake and not used here
	 * (the app passes false and null).
	 */
	public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
			UpProgressHandler progressHandler, Object cancellationSignal) {
		this.params = params;
		this.mimeType = mimeType;
		this.progressHandler = progressHandler;
	}
}
