/* Stand-in for the Testin crash-reporting agent: one crash or error record, made by
 * util.ReportFactory.create. */
package com.testin.agent.report;

public class CrashInfo {

	private final int errorType;
	private final String type;
	private final String tag;
	private final String message;
	private final String extra;
	private final long time;
	private final String packageName;
	private final String versionName;
	private final int versionCode;
	private final String model;
	private final String osVersion;

	/**
	 * @param errorType the caller's error kind (0 = uncaught exception)
	 * @param type      record type: 10 crash ("submit"), 11 reported error ("exception")
	 * @param message   the stack trace or reason
	 * @param extra     the caller's attachment
	 */
	public CrashInfo(int errorType, int type, String tag, String message, String extra, long time,
			String packageName, String versionName, int versionCode, String model, String osVersion) {
		this.errorType = errorType;
		this.type = String.valueOf(type);
		this.tag = tag;
		this.message = message;
		this.extra = extra;
		this.time = time;
		this.packageName = packageName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.model = model;
		this.osVersion = osVersion;
	}

	public int getErrorType() {
		return errorType;
	}

	/** The record type as text: "10" or "11". */
	public String getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	public long getTime() {
		return time;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getModel() {
		return model;
	}

	public String getOsVersion() {
		return osVersion;
	}
}
