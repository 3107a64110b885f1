/* Stand-in for the Testin crash-reporting agent: the HTTP client of the agent.
 *
 * Contract: POST <url>?type=<type>   (url from util.Connectivity.getUrl, e.g. <api.root>cpi/crash)
 *   Content-Type: application/json; charset=utf-8
 *   body: the given text (a JSON array of records for type "submore", {"et": stack} for "sdkcatch")
 *   reply: text returned as is; CrashHandler reads it as a JSON object with an int "en" (0 = accepted).
 * An HTTP error status throws (the reply is then not read).
 */
package com.testin.agent.crash;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class Uploader {

	private Uploader() {
	}

	public static String post(String url, String body, String type, int timeoutMs) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?type="
				+ URLEncoder.encode(type, "UTF-8")).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = conn.getInputStream();
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			return reply;
		} finally {
			conn.disconnect();
		}
	}
}
