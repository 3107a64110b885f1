/* Stand-in for the Testin crash-reporting agent: network state and the server address. The server
 * is the backend replacement: getUrl(path) = api.root without its trailing slash + path. */
package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Connectivity {

	private Connectivity() {
	}

	public static boolean isConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getUrl(String path) {
		String root = System.getProperty("api.root", "https://api.app.example/");
		if (root.endsWith("/")) {
			root = root.substring(0, root.length() - 1);
		}
		return root + path;
	}
}
