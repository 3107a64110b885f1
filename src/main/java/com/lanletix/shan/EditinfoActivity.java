/*
 * Shows a member's profile (avatar, nickname, age, city, sex, signature) from the JSON passed in
 * the "menber" intent extra, and sends each edited field to the server separately. init fills the
 * views from that JSON. onClickItem routes a row tap to InputActivity or CitySelectActivity for a
 * result, to a sex action sheet, or to a birthday wheel picker. Nickname, signature, sex and
 * birthday changes update their view and call refreshInfo, which posts a one-entry map to the
 * member editInfo API. The avatar goes through the base class's photo flow: selectImgback previews
 * and uploads the chosen image, and uploadComplete posts the returned hash as "face".
 */
package com.lanletix.shan;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gghl.view.wheelview.DataPickAlertDialog;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.zenvero.commons.dialog.ActionSheetDialog;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.utils.UnixTime;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.AbsSelectPhotoActivity;

import java.util.Calendar;
import java.util.HashMap;

public class EditinfoActivity extends AbsSelectPhotoActivity implements
		ActionSheetDialog.OnSheetItemClickListener {

	@InjectView(R.id.rimg_head)
	RoundImageView rimgHead;
	@InjectView(R.id.text_nickname)
	TextView tvNickname;
	@InjectView(R.id.text_age)
	TextView tvAge;
	@InjectView(R.id.text_city)
	TextView tvCity;
	@InjectView(R.id.text_sex)
	TextView tvSex;
	@InjectView(R.id.text_sign)
	TextView tvSign;
	@InjectView(R.id.my_progress)
	ProgressBar progressBar;

	/**
	 * Request codes tell onActivityResult which screen is answering, so the three values must stay
	 * distinct.
	 */
	private static final int REQUEST_NICKNAME = 113;
	private static final int REQUEST_SIGN = 114;
	private static final int REQUEST_CITY = 115;
	/**
	 * Kept as a field because the picker's save listener reads the chosen date from it after
	 * showTimePick has returned.
	 */
	WheelMain wheelMain;
	JSONObject menber;

	@Override
	protected void init() {
		super.init();
		// Precondition: the launching screen must pass the member JSON as the "menber" string
		// extra, because every view below reads from it.
		menber = JSON.parseObject(getIntent().getStringExtra("menber"));
		ImageUtil.display(menber.getString("face"), rimgHead, 200, 200,
				R.drawable.ic_morentpuxiang);
		tvNickname.setText(menber.getString("nickname"));
		// A sex of 1 shows as man, and any other number shows as woman.
		tvSex.setText(menber.getInteger("sex") == 1 ? getString(R.string.sex_man)
				: getString(R.string.sex_woman));
		String province = menber.getString("area_province_name");
		String city = menber.getString("area_city_name");
		// A missing province or city becomes empty text but the two-space separator stays, so a
		// null province and city "X" shows as "  X".
		tvCity.setText((province == null ? "" : province) + "  "
				+ (city == null ? "" : city));
		tvAge.setText(menber.getString("age") + getString(R.string.sui));
		tvSign.setText(menber.getString("signature"));

		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A progress strictly between 0 and 100 is treated as an avatar upload still
				// running, so leaving shows a toast instead. At 0 or 100, back proceeds.
				if (progressBar.getProgress() > 0
						&& progressBar.getProgress() < 100) {
					toast(getString(R.string.uploadpicwaite));
				} else {
					onBackPressed();
				}
			}
		});
	}

	private void showTimePick() {
		View timepickerview = LayoutInflater.from(mContext).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// END_YEAR is static, so setting it to the current year before initDateTimePicker affects
		// every WheelMain.
		WheelMain.END_YEAR = year;
		// Calendar.MONTH is zero-based (0 is January) and is passed on unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// The picker opens at the current date and time.
		wheelMain.initDateTimePicker(year, month, day, hours, minute);
		DataPickAlertDialog dialog = new DataPickAlertDialog(mContext)
				.builder()
				.setTitle(getString(R.string.brithday))
				.setView(timepickerview)
				.setNegativeButton(getString(R.string.canle),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
		dialog.setPositiveButton(getString(R.string.save),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Age counts only years, current year minus the picked year. A year 30
						// below the current one shows 30 even if that birthday has not yet come
						// this year.
						tvAge.setText(Integer.parseInt(UnixTime
								.getStrCurrentSimleTime("yyyy"))
								- wheelMain.getYear() + getString(R.string.sui));
						// The birthday is sent as Unix time, converted from the picker's
						// yyyy-MM-dd text and then to a string.
						refreshInfo("birth",
								UnixTime.simpleTime2Unix(
										wheelMain.getYMDTime(), "yyyy-MM-dd")
										+ "");
					}
				});
		dialog.show();
	}

	/**
	 * One intent is built up front, but only the nickname and signature cases use it. The sex and
	 * age cases open dialogs, and city uses its own intent.
	 */
	public void onClickItem(View v) {
		Intent intent = new Intent(mContext, InputActivity.class);
		switch (v.getId()) {
		case R.id.rl_editnick:
			intent.putExtra("title", getString(R.string.nickname));
			intent.putExtra("content", menber.getString("nickname"));
			startActivityForResult(intent, REQUEST_NICKNAME);
			break;
		case R.id.rl_selectsex:
			// This activity is the sheet listener, so the chosen item arrives in onClick(which).
			new ActionSheetDialog(mContext).builder()
					.addSheetItem(getString(R.string.sex_man),
							ActionSheetDialog.SheetItemColor.Blue, this)
					.addSheetItem(getString(R.string.sex_woman),
							ActionSheetDialog.SheetItemColor.Red, this).show();
			break;
		case R.id.rl_selectcity:
			startActivityForResult(new Intent(mContext, CitySelectActivity.class), REQUEST_CITY);
			break;
		case R.id.rl_selectage:
			showTimePick();
			break;
		case R.id.rl_editsign:
			intent.putExtra("title", getString(R.string.signature));
			intent.putExtra("content", menber.getString("signature"));
			startActivityForResult(intent, REQUEST_SIGN);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_NICKNAME) {
			tvNickname.setText(data.getStringExtra("content"));
			refreshInfo("nickname", data.getStringExtra("content"));
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_SIGN) {
			tvSign.setText(data.getStringExtra("content"));
			refreshInfo("signature", data.getStringExtra("content"));
		}
		else if (resultCode == RESULT_OK && requestCode == REQUEST_CITY) {
			tvCity.setText(data.getStringExtra("province") + "  "+data.getStringExtra("city"));
		}
	}

	@Override
	public void onClick(int which) {
		// A which of 1 maps to man, matching the sex == 1 check in init, and the same number is
		// posted as the sex value.
		if (which == 1) {
			tvSex.setText(getString(R.string.sex_man));
		} else {
			tvSex.setText(getString(R.string.sex_woman));
		}
		refreshInfo("sex", which + "");
	}

	@Override
	protected int setMaxImageSelect() {
		// Only one image can be picked, and it becomes the avatar.
		return 1;
	}

	@Override
	protected int setSelectType() {
		return 5;
	}

	@Override
	protected void uploadComplete(int index, String hash) {
		// hash is what the upload returned, and it becomes the new "face" value.
		refreshInfo("face", hash);
	}

	/**
	 * Each call sends exactly one field. For example, refreshInfo("sex", "2") posts {sex: "2"} to
	 * ApiCode.editInfo under ApiDir.member.
	 */
	private void refreshInfo(String field, String content) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put(field, content);
		post(ApiDir.member, ApiCode.editInfo, param);
	}

	@Override
	protected void selectImgback() {
		// An empty selection does nothing. Otherwise the first path is previewed and uploaded with
		// index 0, with progress shown on the bar that the back button checks.
		if (mSelectPath.size() > 0) {
			ImageUtil.displaylocal(mSelectPath.get(0), rimgHead, 2,
					R.drawable.ic_morentpuxiang);
			uploadImage(0, progressBar, null);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_big_profile;
	}
}
