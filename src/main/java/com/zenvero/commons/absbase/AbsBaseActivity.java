package com.zenvero.commons.absbase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen: lays out getLayoutResId(), injects the views, then calls init(). Gives
 * toasts, a progress dialog, shared-preference helpers and form POST requests through Volley.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

	/**
	 * One preference file for the activities and the fragments.
	 */
	static final String SP_NAME = "config";

	/**
	 * One request queue for the whole app, made on the application context.
	 */
	private static RequestQueue mQueue;

	protected Context mContext;
	private SharedPreferences sp;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
		setBeforeContentView();
		setContentView(getLayoutResId());
		ButterKnife.inject(this);
		init();
	}

	/**
	 * Runs before setContentView, for window features and flags.
	 */
	protected void setBeforeContentView() {
	}

	protected abstract int getLayoutResId();

	protected abstract void init();

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		startActivity(new Intent(this, cls).putExtras(bundle));
	}

	public void showprogressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void hideprogressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * @return the stored string, or "" when the key is unset
	 */
	public String getSpString(String key) {
		return sp.getString(key, "");
	}

	/**
	 * @return the stored long, or 0 when the key is unset
	 */
	public long getSpLong(String key) {
		return sp.getLong(key, 0);
	}

	public void putStringSp(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void putlong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public void putSpData(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Form POST of params. The reply is parsed to a JSONObject, apiname is put under "api", and the
	 * result goes to onResponse. A failed request or a reply that is no JSON object gives
	 * onResponse(null). The progress dialog is hidden unless the reply's code is 1.
	 */
	public void post(String url, final String apiname, Map<String, Object> params) {
		addRequest(this, url, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				JSONObject result = parseReply(response, apiname);
				// No screen code runs for a reply that is refused (code other than 1), so its
				// progress dialog is hidden here, as for no usable reply.
				if (result == null || !"1".equals(result.getString("code"))) {
					hideprogressDialog();
				}
				AbsBaseActivity.this.onResponse(result);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideprogressDialog();
				AbsBaseActivity.this.onResponse(null);
			}
		});
	}

	/**
	 * Form POST of params whose raw reply goes to listener, bypassing onResponse. A failed request
	 * gives onResponse(null).
	 */
	public void postwithoutListen(String url, String apiname, Map<String, Object> params, Response.Listener<String> listener) {
		addRequest(this, url, params, listener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideprogressDialog();
				AbsBaseActivity.this.onResponse(null);
			}
		});
	}

	/**
	 * Receives every post() reply; null when there is no usable reply.
	 */
	public void onResponse(JSONObject result) {
	}

	/**
	 * Queues a form POST: each value is sent as String.valueOf(value). Replies are read as UTF-8
	 * unless the server names another charset, and are never cached (the same URL answers
	 * different pages).
	 */
	static void addRequest(Context context, String url, Map<String, Object> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		// The values are read now, so later changes to the caller's map do not reach this request.
		final Map<String, String> form = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			form.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() {
				return form;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
				String parsed = new String(response.data, Charset.forName(charset));
				return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		request.setShouldCache(false);
		mQueue.add(request);
	}

	/**
	 * @return the reply as a JSONObject with apiname under "api", or null when it is no JSON object
	 */
	static JSONObject parseReply(String response, String apiname) {
		JSONObject result;
		try {
			result = JSON.parseObject(response);
		} catch (JSONException e) {
			return null;
		}
		if (result != null) {
			result.put("api", apiname);
		}
		return result;
	}

}
