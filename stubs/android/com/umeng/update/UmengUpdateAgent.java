/* Stand-in for the Umeng update SDK: asks the backend replacement for the latest version.
 *
 * Contract: GET <api.root>update   (api.root = System.getProperty("api.root", "https://api.app.example/"))
 *   no parameters
 *   reply (HTTP 200): {"version_code": 2, "version_name": "1.1", "notes": "...", "url": "..."}
 *     version_code (int) is required; the other fields may be missing (read as "").
 * The reply's version_code is compared with the app's versionCode (PackageManager):
 * status 0 when it is higher (with an UpdateResponse), 1 otherwise; 3 when there is no usable reply
 * (no connection, HTTP error, no version_code). The request runs on a background thread and the
 * result is delivered on the main thread: to the listener when one is set, otherwise (the default
 * flow) as showUpdateDialog when a newer version exists.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** The default check, as at start-up. */
	public static void update(Context context) {
		check(context);
	}

	/** The check the user asks for; the same request as update. */
	public static void forceUpdate(Context context) {
		check(context);
	}

	public static void showUpdateDialog(final Context context, final UpdateResponse info) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + info.versionName)
				.setMessage(info.notes)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private static void check(final Context context) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateResponse latest = fetch();
				int status;
				if (latest == null) {
					status = 3;
				} else if (latest.versionCode > currentVersionCode(context)) {
					status = 0;
				} else {
					status = 1;
				}
				final int result = status;
				final UpdateResponse info = status == 0 ? latest : null;
				main.post(new Runnable() {
					@Override
					public void run() {
						deliver(context, result, info);
					}
				});
			}
		}, "UmengUpdateAgent").start();
	}

	// The listener is read on delivery, so one set just after the request still gets the result.
	private static void deliver(Context context, int status, UpdateResponse info) {
		if (listener != null) {
			listener.onUpdateReturned(status, info);
		} else if (status == 0) {
			showUpdateDialog(context, info);
		}
	}

	private static UpdateResponse fetch() {
		HttpURLConnection conn = null;
		try {
			String root = System.getProperty("api.root", "https://api.app.example/");
			conn = (HttpURLConnection) new URL(root + "update").openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			in.close();
			return new UpdateResponse(json.getInt("version_code"), json.optString("version_name"),
					json.optString("notes"), json.optString("url"));
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static int currentVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
