/*
 * Shows the member's profile page. On each resume it posts member/home. The reply fills the
 * nickname, avatar, sex icon, level line and prize button, stores nickname and face, and passes
 * the related count to IndexActivity's badge. Tapping the prize icon opens a form whose details
 * are posted as getGift; a successful reply shows a toast and reloads home. The head opens
 * EditinfoActivity with the member JSON, and the level row opens a web page about the member's
 * points.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.dialog.AlertDialog;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.bean.LeavelBean;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.M;
import com.lanletix.util.MyBaseFragment;
import com.lanletix.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CenterFragment extends MyBaseFragment
{
	@InjectView(R.id.rimg_head)
	RoundImageView img_head;
	@InjectView(R.id.text_nickname)
	TextView tvNickname;
	@InjectView(R.id.text_bageview)
	TextView tvBageview;
	@InjectView(R.id.img_sex)
	ImageView imgSex;
	@InjectView(R.id.text_pointdes)
	TextView tvPointDes;
	@InjectView(R.id.text_leveltext)
	TextView tvLevel;
	@InjectView(R.id.img_getprize)
	ImageView imgPrize;
	/**
	 * Both are set from the last home reply and stay null until the first one arrives.
	 */
	JSONObject menber, gift;
	/**
	 * Counts copied from the home reply; related_count also feeds the badge.
	 */
	int related_count = 0;
	int release_raiders = 0;
	int release_activity = 0;
	int release_travel = 0;

	/**
	 * Kept in a field so the positive-button listener can read the form's edit texts.
	 */
	AlertDialog dlg;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_center;
	}

	@Override
	public void init()
	{
	}

	@OnClick(R.id.img_getprize)
	void getPrize()
	{
		dlg = new AlertDialog(mContext).builderPrize();
		dlg.setTitle(getString(R.string.prezetitle)).setNegativeButton(getString(R.string.canle), new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

			}
		}).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				String name = dlg.edit_name.getText().toString();
				String address = dlg.edit_address.getText().toString();
				String phone = dlg.edit_phone.getText().toString();
				// The checks run in order and stop at the first failure, with one toast each:
				// name, then address, then a phone that must be non-empty and pass
				// Validator.isMobile.
				if (TextUtils.isEmpty(name))
				{
					toast(getString(R.string.inputname));
				} else if (TextUtils.isEmpty(address))
				{
					toast(getString(R.string.inputaddress));
				} else if (TextUtils.isEmpty(phone) || !Validator.isMobile(phone))
				{
					toast(getString(R.string.inputphone));

				} else
				{
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("point_gift_id", gift.getIntValue("id"));
					params.put("name", dlg.edit_name.getText().toString());
					params.put("contact", dlg.edit_phone.getText().toString());
					params.put("address", dlg.edit_address.getText().toString());
					post(ApiDir.member, ApiCode.getGift, params);
				}

			}
		}).show();

	}

	@OnClick(R.id.rl_head)
	void goEditInfo()
	{
		if (menber != null)
		{
			startActivity(new Intent(mContext, EditinfoActivity.class).putExtra("menber", menber.toJSONString()));
		}
	}

	/**
	 * Sent with an empty parameter map; onResponseData handles the reply under ApiCode.home.
	 */
	private void refreshHome()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		post(ApiDir.member, ApiCode.home, params);
	}

	@OnClick(R.id.linear_level)
	public void goLevelIntroduce()
	{
		Bundle bundle = new Bundle();
		// The URL is the public member/group path plus the stored mid; for example, mid 42 gives
		// ROOT + "public/member/group/42".
		bundle.putString("url", ApiCode.getPublicMenberPointUrl(getSpString("mid")));
		bundle.putString("title", getString(R.string.updatatitle));
		startActivity(WebViewActivity.class, bundle);

	}

	@Override
	protected void onResponseData(JSONObject result, String apiname)
	{
		super.onResponseData(result, apiname);
		if (apiname.equals(ApiCode.home.toString()))
		{
			menber = result.getJSONObject("member");
			gift = result.getJSONObject("gift");
			// 获取个人信息
			if (tvNickname != null)
			{
				tvNickname.setText(menber.getString("nickname"));
				putSpData("nickname", menber.getString("nickname"));
				putSpData("face", menber.getString("face"));
				ImageUtil.display(menber.getString("face"), img_head, 200, 200, -1);

				// A sex of 1 picks the blue background and ic_nan. Any other value, including a
				// missing one read as 0, picks red and ic_nv.
				if (menber.getIntValue("sex") == 1)
				{
					imgSex.setBackgroundResource(R.drawable.bg_rounded_rectangle_blue);
					imgSex.setImageResource(R.drawable.ic_nan);
				} else
				{
					imgSex.setBackgroundResource(R.drawable.bg_rounded_rectangle_red);
					imgSex.setImageResource(R.drawable.ic_nv);
				}
			}
			
			// The counts are read even when the views are gone; only the view updates are guarded.
			related_count = result.getIntValue("related_count");
			release_raiders = result.getIntValue("release_raiders");
			release_activity = result.getIntValue("release_activity");
			release_travel = result.getIntValue("release_travel");
			// The level label is built from the point total as "Lv." + level + a space + name.
			LeavelBean lb = M.getLevelName(menber.getInteger("point"));
			// The views are null once the fragment's view is gone, and a reply can still arrive.
			if (tvLevel != null)
			{
				tvLevel.setText("Lv." + lb.getLeavel() + " " + lb.getName());
			}
			
			((IndexActivity) mContext).refeshBadgeView(related_count);
			// 领奖励
			if (imgPrize != null && gift != null && gift.getIntValue("status") == 1)
			{
				// The button is shown only when the reply has a gift whose status is 1; otherwise
				// it is hidden.
				imgPrize.setVisibility(View.VISIBLE);
			} else if (imgPrize != null)
			{
				imgPrize.setVisibility(View.GONE);
			}
		} else if (apiname.equals(ApiCode.getGift.toString()))
		{
			toast(getString(R.string.getgiftsuccess));
			// Reloads home, so the prize button and counts show the state after the claim.
			refreshHome();
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Posting home on every resume reloads the page each time it returns to the front.
		refreshHome();
		// This page start pairs with onPageEnd in onPause under the same name.
		MobclickAgent.onPageStart("centerFragment"); //统计页面
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("centerFragment"); 
	}
}
