/* Stand-in for the Qiniu cloud-storage Android SDK: the outcome of one upload to the backend
 * replacement (see UploadManager), handed to UpCompletionHandler.complete. */
package com.qiniu.android.http;

public final class ResponseInfo {

	/** HTTP status of the reply, or -1 when no reply came (the request failed). */
	public final int statusCode;
	/** Why the upload failed, or null. */
	public final String error;

	public ResponseInfo(int statusCode, String error) {
		this.statusCode = statusCode;
		this.error = error;
	}

	@Override
	public String toString() {
		return "{statusCode:" + statusCode + ", error:" + error + "}";
	}
}
