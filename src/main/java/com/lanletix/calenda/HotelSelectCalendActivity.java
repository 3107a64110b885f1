/*
 * Lets the user pick a start and end date across five months from today and returns them to the
 * caller. The launching Intent must carry a DateBean under "bean", and its start and end
 * pre-select days. When the picker reports a completed range, the dates are sent back with
 * RESULT_OK and the activity closes.
 */
package com.lanletix.calenda;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.LinearLayout;

import com.lanletix.shan.R;
import com.lanletix.util.MyBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HotelSelectCalendActivity extends MyBaseActivity {

	private LinearLayout mLayout;
	
	private CalendarPickerView mCalendarPickerView;
	private static final SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	private DateBean mSelectBean;
	
	@Override
	protected void init() {
		super.init();
		this.setTitle("选择日期");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 mLayout = (LinearLayout) findViewById(R.id.more_simple_date_view_layout);
		 
		Intent i = this.getIntent();
		if (i != null) {
			mSelectBean = (DateBean) i.getSerializableExtra("bean");
		}
		 
		Date date = new Date();
		// Five months are shown starting from the current month, and count 0 is passed through to
		// each DateView.
		mCalendarPickerView = new CalendarPickerView(this, date, 5, 0, mSelectBean.getSelectStartDate(), mSelectBean.getSelcetEndDate());

		mLayout.addView(mCalendarPickerView);
		mCalendarPickerView.setOnItemClick(new CalendarPickerView.OnItemClickListener() {
			@Override
			public void OnItemClick(DateBean dateBean) {
				Intent i = new Intent();
				// Both dates go back as seconds since the epoch, in long extras named "start" and
				// "end".
				i.putExtra("start", dateBean.getSelectStartDate().getTime() / 1000);
				i.putExtra("end", dateBean.getSelcetEndDate().getTime() / 1000);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_hotel_calendar_select;
	}

}
