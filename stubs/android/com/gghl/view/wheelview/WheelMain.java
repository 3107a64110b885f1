/* Stand-in for the gghl wheel-view date picker library: fills the given view (a LinearLayout) with
 * year, month and day wheels, using the platform's NumberPicker. The year wheel runs from 1900 to
 * END_YEAR; the day wheel follows the length of the picked month. */
package com.gghl.view.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WheelMain {

	private static final int START_YEAR = 1900;
	/** Last year on the year wheel; the current year unless the caller sets it. */
	public static int END_YEAR = Calendar.getInstance().get(Calendar.YEAR);

	/** Screen height in pixels, set by the caller before initDateTimePicker; a quarter of it is the wheels' height (0: their own height). */
	public int screenheight;

	private final View view;
	private NumberPicker yearWheel;
	private NumberPicker monthWheel;
	private NumberPicker dayWheel;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * Shows the wheels at the given date. month is 0-based (Calendar.MONTH); hour and minute are
	 * not shown, the wheels pick a date only.
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		ViewGroup parent = (ViewGroup) view;
		yearWheel = addWheel(parent, START_YEAR, END_YEAR);
		yearWheel.setWrapSelectorWheel(false);
		monthWheel = addWheel(parent, 1, 12);
		dayWheel = addWheel(parent, 1, 31);
		yearWheel.setValue(Math.max(START_YEAR, Math.min(END_YEAR, year)));
		monthWheel.setValue(month + 1);
		updateDayRange();
		dayWheel.setValue(day);
		NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		yearWheel.setOnValueChangedListener(onChange);
		monthWheel.setOnValueChangedListener(onChange);
	}

	public int getYear() {
		return yearWheel.getValue();
	}

	/** The picked date as "yyyy-MM-dd". */
	public String getYMDTime() {
		int day = Math.min(dayWheel.getValue(), daysInMonth());
		return String.format(Locale.US, "%04d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(), day);
	}

	private NumberPicker addWheel(ViewGroup parent, int min, int max) {
		NumberPicker wheel = new NumberPicker(view.getContext());
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		int height = screenheight > 0 ? screenheight / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
		parent.addView(wheel, new LinearLayout.LayoutParams(0, height, 1));
		return wheel;
	}

	private void updateDayRange() {
		dayWheel.setMaxValue(daysInMonth());
	}

	private int daysInMonth() {
		return new GregorianCalendar(yearWheel.getValue(), monthWheel.getValue() - 1, 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
