package com.zenvero.commons.absbase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * Base of the tab fragments: inflates getLayoutResId(), injects the views, then calls init(). The
 * injection is reset when the view goes, so injected fields are null after that.
 */
public abstract class AbsBaseFragment extends Fragment {

	/**
	 * The hosting activity.
	 */
	protected Context mContext;
	protected SharedPreferences sp;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = getActivity();
		sp = context.getSharedPreferences(AbsBaseActivity.SP_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResId(), container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	protected abstract int getLayoutResId();

	protected abstract void init();

	public void toast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		startActivity(new Intent(mContext, cls).putExtras(bundle));
	}

	/**
	 * @return the stored string, or "" when the key is unset
	 */
	public String getSpString(String key) {
		return sp.getString(key, "");
	}

	public void putSpData(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/**
	 * @return the stored JSON object, or an empty one when the key is unset
	 */
	public JSONObject getSpJSONObj(String key) {
		String value = sp.getString(key, "");
		if (value.equals("")) {
			return new JSONObject();
		}
		return JSON.parseObject(value);
	}

	/**
	 * Form POST of params, as AbsBaseActivity.post: the parsed reply, with apiname under "api",
	 * goes to onResponse; a failed request or a reply that is no JSON object gives onResponse(null).
	 */
	public void post(String url, final String apiname, Map<String, Object> params) {
		AbsBaseActivity.addRequest(mContext, url, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				AbsBaseFragment.this.onResponse(AbsBaseActivity.parseReply(response, apiname));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AbsBaseFragment.this.onResponse(null);
			}
		});
	}

	/**
	 * Receives every post() reply; null when there is no usable reply.
	 */
	public void onResponse(JSONObject result) {
	}

}
