/*
 * Stacks a vertical list of month grids, each a header plus a DateView, starting at the month of
 * the given date and moving forward one month per grid. All grids share one start/end selection. A
 * start tap in any month is copied into every DateView. An end tap is copied into every DateView
 * and then reported through OnItemClickListener with the shared DateBean. DateView decides whether
 * a tap is a start or an end; this class only fans that result out and keeps mSelectBean in step.
 */
package com.lanletix.calenda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.shan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarPickerView extends LinearLayout {
	
	/**
	 * Header text for each month grid, showing year and month only.
	 */
	private static final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
	/** 时区 **/
	public static final String mTimeZone = "GMT+08:00";
	
	/**
	 * Single bean holding the current start and end across all months; the same instance goes to
	 * the listener on every end tap.
	 */
	private DateBean mSelectBean;
	
	/**
	 * One DateView per month in display order, used to broadcast selection changes to every grid.
	 */
	private List<DateView> mDateViewList;

	/**
	 * Receives the finished range; it is called only from an end tap.
	 */
	private OnItemClickListener mOnItemClick;
	
	public interface OnItemClickListener {
		void OnItemClick(DateBean dateBean);
	}
	
	public void setOnItemClick(OnItemClickListener event) {
		this.mOnItemClick = event;
	}
	
	private Context mContext;
	
	public CalendarPickerView(Context context, Date curDate, int monthCount,
			int count, Date selectStartDate, Date selectEndDate) {
		super(context);
		init(context, curDate, monthCount, count, selectStartDate, selectEndDate);
	}

	public CalendarPickerView(Context context, AttributeSet attrs,
			Date curDate, int monthCount, int count, Date selectStartDate, Date selectEndDate) {
		super(context, attrs);
		init(context, curDate, monthCount, count, selectStartDate, selectEndDate);
	}
	
	@SuppressLint("NewApi") public CalendarPickerView(Context context,
			AttributeSet attrs, int defStyle, Date curDate, int monthCount, int count, Date selectStartDate, Date selectEndDate) {
		super(context, attrs, defStyle);
		init(context, curDate, monthCount, count, selectStartDate, selectEndDate);
	}

	private void init(Context context, Date date, int monthCount, int count, Date selectStartDate, Date selectEndDate) {
		this.mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		mDateViewList = new ArrayList<DateView>();
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone));
		calendar.setTime(date);
		mSelectBean = new DateBean();
		mSelectBean.setSelectStartDate(selectStartDate);
		mSelectBean.setSelcetEndDate(selectEndDate);
		// Each pass adds one month. Adding a month keeps the month correct even when the day is
		// clamped: a Jan 31 start becomes the last day of February and then stays near there. This
		// is harmless because DateView uses only the month and resets the day to 1.
		for (int i=0; i<monthCount; i++) {
			boolean isSelect = false;
			LinearLayout viewLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.calendar_picker_view_layout, null);
			TextView header = (TextView) viewLayout.findViewById(R.id.simple_date_header);
			header.setText(formatDate.format(calendar.getTime()));
			// The start and end given to the constructor pre-select days in every month, so a
			// range spanning two months is marked in both.
			DateView dateView = new DateView(context, calendar.getTime(), isSelect, count, selectStartDate, selectEndDate);
			dateView.setOnCellClickListener(new CellClickedListener());
			viewLayout.addView(dateView);
			addView(viewLayout);
			mDateViewList.add(dateView);
			calendar.add(Calendar.MONTH, 1);
		}
	}

	private class CellClickedListener implements DateView.OnCellClickListener {
		@Override
		public void OnCellsStartClick(DateBean data) {
			// Clearing mIsFirst in every month lets the next tap in any month count as an end.
			// Only months that drew a circled day last time are redrawn, which removes their old
			// circles; the tapped month redraws itself.
			for (int i=0; i<mDateViewList.size(); i++) {
				mDateViewList.get(i).setmSelectStartDate(data.getSelectStartDate());
				mDateViewList.get(i).setmIsFirst(false);
				if (mDateViewList.get(i).isNeedRefesh) {
					mDateViewList.get(i).invalidate();
				}
			}
			// mSelectBean keeps the start so that the later end report carries both dates.
			mSelectBean.setSelectStartDate(data.getSelectStartDate());
		}

		@Override
		public void OnCellEndClick(DateBean data) {
			if (data != null) {
				// The start comes from the last start tap or the constructor, so start and end are
				// reported together here. Every month gets the new end and draws it.
				for (DateView month : mDateViewList) {
					month.setmSelectEndDate(data.getSelcetEndDate());
					month.invalidate();
				}
				mSelectBean.setSelcetEndDate(data.getSelcetEndDate());
				mOnItemClick.OnItemClick(mSelectBean);
			}
		}

		@Override
		public void OnCellClick(DateBean data) {
		}
	}
}
