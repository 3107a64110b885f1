/* Stand-in for the Qiniu cloud-storage Android SDK: called once per upload on the main thread. */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
	/** response is the server's JSON reply, or null when no JSON reply came. */
	void complete(String key, ResponseInfo info, JSONObject response);
}
