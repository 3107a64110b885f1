/* Stand-in for the Testin crash-reporting agent: records not yet accepted by the server, kept in
 * the app's SharedPreferences ("testin_agent", key "pending", a JSON array, oldest first). */
package com.testin.agent.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.testin.agent.model.JsonPayload;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportStore {

	private static final Object LOCK = new Object();
	private final SharedPreferences prefs;

	public ReportStore(Context context) {
		prefs = context.getSharedPreferences("testin_agent", Context.MODE_PRIVATE);
	}

	public void add(JsonPayload payload) {
		synchronized (LOCK) {
			JSONArray pending = read();
			pending.put(payload.toJson());
			write(pending);
		}
	}

	/** The oldest pending record, or null when there is none. */
	public JsonPayload getPending() {
		synchronized (LOCK) {
			JSONArray pending = read();
			return pending.length() == 0 ? null : JsonPayload.fromJson(pending.optJSONObject(0));
		}
	}

	/** The server took the record at index (-1: the one getPending returned): drop it. */
	public void markSubmitted(int index) {
		synchronized (LOCK) {
			JSONArray pending = read();
			int i = index < 0 ? 0 : index;
			if (i < pending.length()) {
				pending.remove(i);
				write(pending);
			}
		}
	}

	/** The server refused the record at index (-1: the one getPending returned): it stays pending, behind the others. */
	public void markFailed(int index) {
		synchronized (LOCK) {
			JSONArray pending = read();
			int i = index < 0 ? 0 : index;
			if (i < pending.length()) {
				Object record = pending.remove(i);
				pending.put(record);
				write(pending);
			}
		}
	}

	private JSONArray read() {
		try {
			return new JSONArray(prefs.getString("pending", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	private void write(JSONArray pending) {
		prefs.edit().putString("pending", pending.toString()).commit();
	}
}
