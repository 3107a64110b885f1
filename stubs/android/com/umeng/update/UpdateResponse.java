/* Stand-in for the Umeng update SDK: the latest version as the backend replacement reports it
 * (see UmengUpdateAgent for the contract). */
package com.umeng.update;

public class UpdateResponse {

	public final int versionCode;
	public final String versionName;
	public final String notes;
	public final String url;

	public UpdateResponse(int versionCode, String versionName, String notes, String url) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.notes = notes;
		this.url = url;
	}
}
