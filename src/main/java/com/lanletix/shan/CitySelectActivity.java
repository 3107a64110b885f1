/*
 * Two-step area picker that loads a province list, then the cities of the tapped province, then
 * saves the chosen pair to the member profile and returns both names to the caller. init sends the
 * first area request, and onResponseData fills the province list. A province tap calls
 * getCityData, whose own listener fills the city list. A city tap posts editInfo, and that reply,
 * handled in onResponseData, ends the activity. Both selectProvince and selectCity must be set by
 * those taps before the editInfo reply arrives.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.lanletix.adapter.CitiesAdapter;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;

public class CitySelectActivity extends MyBaseActivity {

	@InjectView(R.id.list_province)
	ListView lvProvince;
	@InjectView(R.id.list_city)
	ListView lvCity;
	
	JSONArray arrCity = new JSONArray();
	JSONArray arrProvince = new JSONArray();
	JSONObject selectCity;
	JSONObject selectProvince;
	
	@Override
	protected void init() {
		super.init();
		setTitle(getString(R.string.selarea));
		// Sent with no pid; onResponseData shows the reply as the province list.
		post(ApiDir.common, ApiCode.getArea, new HashMap<String, Object>());
	}


	@Override
	protected void onResponseData(JSONObject result, final String apiname) {
		super.onResponseData(result, apiname);
		hideprogressDialog();
		if(apiname.equals("getArea")) {
			
			arrProvince = result.getJSONArray("data");
			lvProvince.setAdapter(new CitiesAdapter(mContext, arrProvince));
			lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					showprogressDialog();
					selectProvince = arrProvince.getJSONObject(position);
					// The province's code is sent as pid for the city query, while its id is the
					// value editInfo later stores.
					getCityData(selectProvince.getIntValue("code"));
				}
			});
		} else if(apiname.equals("editInfo")) {
			Intent inten = new Intent();
			inten.putExtra("province", selectProvince.getString("name"));
			inten.putExtra("city", selectCity.getString("name"));
			setResult(RESULT_OK, inten);
			finish();
		}
	}
	
	

	private void getCityData(int pid) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("pid", pid);
		// This request passes its own listener, so its reply is parsed here from the raw response
		// string.
		post(ApiDir.common, ApiCode.getArea, param, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				hideprogressDialog();
				JSONObject reply = JSON.parseObject(response);
				// Only code 1 fills the city list. On any other code, the previous province's
				// cities are cleared.
				if(reply.getInteger("code") == 1) {
					arrCity = reply.getJSONArray("data");
					lvCity.setAdapter(new CitiesAdapter(mContext, arrCity));
					lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
							selectCity = arrCity.getJSONObject(position);
							showprogressDialog();
							HashMap<String, Object> param = new HashMap<String, Object>();
							// Both ids come from tapped rows: selectProvince from the earlier
							// province tap, and selectCity from the tap just above.
							param.put("area_province_id", selectProvince.getIntValue("id"));
							param.put("area_city_id", selectCity.getIntValue("id"));
							post(ApiDir.member, ApiCode.editInfo, param);
						}
					});
				} else {
					lvCity.setAdapter(null);
				}
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_city_select;
	}
	
	
}
