/* Stand-in for the Testin crash-reporting agent: makes crash records, saves them in
 * report.ReportStore and writes their JSON content.
 * "submit" content (type 10): {error_type, time (ms), package, version_name, version_code, model,
 *   os, tag, stack, extra}; "exception" content (type 11): the same with "reason" in place of "stack". */
package com.testin.agent.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.testin.agent.model.JsonPayload;
import com.testin.agent.report.CrashInfo;
import com.testin.agent.report.ReportStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportFactory {

	private ReportFactory() {
	}

	public static CrashInfo create(Context context, int errorType, int type, String tag,
			String message, String extra) {
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (Exception e) {
			// keeps the empty version
		}
		return new CrashInfo(errorType, type, tag, message, extra, DeviceUtil.getTimestamp(),
				context.getPackageName(), versionName, versionCode, Build.MODEL, Build.VERSION.RELEASE);
	}

	/** Keeps the record on the device, to be sent with the next report. */
	public static void save(Context context, CrashInfo info) {
		JsonPayload payload = new JsonPayload();
		if ("11".equals(info.getType())) {
			payload.setType("exception");
			payload.setContent(toExceptionJson(info));
		} else {
			payload.setType("submit");
			payload.setContent(toSubmitJson(info));
		}
		new ReportStore(context).add(payload);
	}

	public static JSONObject toSubmitJson(CrashInfo info) {
		JSONObject json = base(info);
		put(json, "stack", info.getMessage());
		return json;
	}

	public static JSONObject toExceptionJson(CrashInfo info) {
		JSONObject json = base(info);
		put(json, "reason", info.getMessage());
		return json;
	}

	private static JSONObject base(CrashInfo info) {
		JSONObject json = new JSONObject();
		put(json, "error_type", info.getErrorType());
		put(json, "time", info.getTime());
		put(json, "package", info.getPackageName());
		put(json, "version_name", info.getVersionName());
		put(json, "version_code", info.getVersionCode());
		put(json, "model", info.getModel());
		put(json, "os", info.getOsVersion());
		put(json, "tag", info.getTag());
		put(json, "extra", info.getExtra());
		return json;
	}

	private static void put(JSONObject json, String name, Object value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
