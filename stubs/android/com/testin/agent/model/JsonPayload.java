/* Stand-in for the Testin crash-reporting agent: one record as sent to the server and kept in
 * report.ReportStore: {"type": "submit"|"exception", "content": {...}}. */
package com.testin.agent.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload {

	private String type;
	private JSONObject content;

	public void setType(String type) {
		this.type = type;
	}

	public void setContent(JSONObject content) {
		this.content = content;
	}

	/** The record as JSON; a field that was never set is left out. */
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("type", type);
			json.put("content", content);
			return json;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static JsonPayload fromJson(JSONObject json) {
		JsonPayload payload = new JsonPayload();
		payload.type = json.optString("type", null);
		payload.content = json.optJSONObject("content");
		return payload;
	}
}
