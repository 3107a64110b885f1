/* Stand-in for the Qiniu cloud-storage Android SDK: uploads to the backend replacement instead of
 * the storage service.
 *
 * Contract: POST <api.root>upload  (api.root = System.getProperty("api.root", "https://api.app.example/"))
 *   Content-Type: multipart/form-data; boundary=...
 *   fields: "token" = the upload token (the app's common/qiniuUploadToken data.uptoken)
 *           "key"   = only when put() gets a non-null key (the app passes null)
 *           one field per UploadOptions params entry, when given (the app passes null)
 *           "file"  = the file's bytes, filename = the file's name,
 *                     Content-Type = UploadOptions mimeType or application/octet-stream
 *   reply:  a JSON object; the app reads {"code":1,"data":{"hash":"<stored name or URL>"}}.
 * The request runs on a background thread; progress (0 to 1, share of the file's bytes sent) and
 * the completion are posted to the main thread. complete() gets the reply parsed as a JSON object
 * (also for an HTTP error status), or null when there was no reply or it was not a JSON object.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class UploadManager {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void put(final String filePath, final String key, final String token,
			final UpCompletionHandler completionHandler, final UploadOptions options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(filePath, key, token, completionHandler, options);
			}
		}, "UploadManager").start();
	}

	private void upload(String filePath, final String key, String token,
			final UpCompletionHandler completionHandler, UploadOptions options) {
		final UpProgressHandler progressHandler = options == null ? null : options.progressHandler;
		int status = -1;
		String error = null;
		JSONObject response = null;
		HttpURLConnection conn = null;
		try {
			File file = new File(filePath);
			String boundary = "----upload" + System.nanoTime();
			StringBuilder head = new StringBuilder();
			appendField(head, boundary, "token", token);
			if (key != null) {
				appendField(head, boundary, "key", key);
			}
			if (options != null && options.params != null) {
				for (Map.Entry<String, String> e : options.params.entrySet()) {
					appendField(head, boundary, e.getKey(), e.getValue());
				}
			}
			String mime = options != null && options.mimeType != null ? options.mimeType
					: "application/octet-stream";
			head.append("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
					.append(file.getName()).append("\"\r\n")
					.append("Content-Type: ").append(mime).append("\r\n\r\n");
			byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
			byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
			long fileLength = file.length();

			String root = System.getProperty("api.root", "https://api.app.example/");
			conn = (HttpURLConnection) new URL(root + "upload").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(headBytes.length + fileLength + tailBytes.length);

			postProgress(progressHandler, key, 0);
			OutputStream out = conn.getOutputStream();
			out.write(headBytes);
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				long sent = 0;
				int lastPercent = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					sent += n;
					int percent = (int) (100 * sent / fileLength);
					if (percent > lastPercent) {
						lastPercent = percent;
						postProgress(progressHandler, key, percent / 100.0);
					}
				}
			} finally {
				in.close();
			}
			out.write(tailBytes);
			out.close();
			if (fileLength == 0) {
				postProgress(progressHandler, key, 1);
			}

			status = conn.getResponseCode();
			InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = body == null ? "" : readAll(body);
			if (status >= 400) {
				error = "HTTP " + status;
			}
			try {
				response = new JSONObject(text);
			} catch (Exception e) {
				error = "reply is not a JSON object: " + text;
			}
		} catch (Exception e) {
			error = e.toString();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		final ResponseInfo info = new ResponseInfo(status, error);
		final JSONObject reply = response;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				completionHandler.complete(key, info, reply);
			}
		});
	}

	private void postProgress(final UpProgressHandler handler, final String key, final double percent) {
		if (handler == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.progress(key, percent);
			}
		});
	}

	private static void appendField(StringBuilder sb, String boundary, String name, String value) {
		sb.append("--").append(boundary).append("\r\n")
				.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
				.append(value).append("\r\n");
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return text;
	}
}
