/*
 * Draws one month as a seven-column grid of day numbers starting on Sunday. Days before today are
 * grey, today, tomorrow and the day after are labelled, the Sunday and Saturday columns are red,
 * and the selected start and end days are circled. Taps go through a GestureDetector to onDown,
 * which maps the touch point to a day and records it as a new start or an end, depending on
 * mIsFirst and the current start. It then reports the choice to the OnCellClickListener. drawMonth
 * sets mCellW and mStartDayWeek, which onDown reads, so taps map to days only after the view has
 * drawn once.
 */
package com.lanletix.calenda;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateView extends View {
	
	private Calendar mCalendar;
	/** 今天 **/
	private Date mToday;
	/** 明天 **/
	private Date mTomorrow;
	/** 后天 **/
	private Date mAfterTomorrow;
	
	private Paint mCellFramePaint;
	private Paint mCellBgPaint;
	
	private Resources mResources;
	private static final int CELL_COUNT = 7;
	private static final int BACKGROUND_MARGIN = 2;
	private int mWidth;
	private int mHeight;
	/** 起始日期 **/
	private Date mDate;
	/**
	 * Column of the month's 1st, 0 for Sunday to 6 for Saturday; set in drawMonth and used by
	 * onDown to turn a cell index into a day number.
	 */
	private int mStartDayWeek;
	
	private OnCellClickListener mCellClickListener;
	/** 宽度 **/
	private int mCellW;
	/** 高度 **/
	private int mCellH = 80;
	private Paint mDayPaint;
	private Paint mTxtPaint;
	private int selectBgColor = Color.argb(255, 37, 169, 254);
	private int selectTxtColor = Color.WHITE;
	private int curTxtColor = Color.RED;
	/**
	 * Set when this month last drew a circled start or end day, and cleared at each tap in it.
	 * CalendarPickerView redraws a month after a new start only when this is true.
	 */
	public boolean isNeedRefesh = false;
	/** 距离表格顶部距离 **/
	private int mOriginalY;
	private Context mContext;
	/** 时区 **/
	public static final String mTimeZone = "GMT+08:00";
	
	/**
	 * Number of week rows the month spans, which fixes mHeight.
	 */
	private int mCurMonthWeeks;
	
	private final SimpleDateFormat compareFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	// 选中的开始和结束日期
	private Date mSelectStartDate;
	private Date mSelectEndDate;
	
	private GestureDetector mGestureDetector;

	/**
	 * True until this month has taken a start tap or CalendarPickerView clears it; while it is
	 * true every valid tap is treated as a start.
	 */
	private boolean mIsFirst = true;
	
	private int mCount;
	/**
	 * Screen density; it stays 0 until init reads it.
	 */
	private float mScale = 0;

	public DateView(Context context, AttributeSet attrs, int defStyle, Date startDate, boolean isSelect, int count, Date selectStartDate, Date selectEndDate) {
		super(context, attrs, defStyle);
		init(context, startDate, isSelect, count, selectStartDate, selectEndDate);
	}
	
	public DateView(Context context, AttributeSet attrs, Date startDate, boolean isSelect, int count, Date selectStartDate, Date selectEndDate) {
		super(context, attrs);
		init(context, startDate, isSelect, count, selectStartDate, selectEndDate);
	}
	
	public DateView(Context context, Date startDate, boolean isSelect, int count, Date selectStartDate, Date selectEndDate) {
		super(context);
		init(context, startDate, isSelect, count, selectStartDate, selectEndDate);
	}
	
	/**
	 * 获取选中的开始日期
	 * @return 开始日期
	 */
	public Date getmSelectStartDate() {
		return mSelectStartDate;
	}

	/***
	 * 设置选择的开始日期
	 * @param mSelectStartDate 开始日期
	 */
	public void setmSelectStartDate(Date mSelectStartDate) {
		this.mSelectStartDate = mSelectStartDate;
	}

	/**
	 * 获取选中的结束日期
	 * @return 结束日期
	 */
	public Date getmSelectEndDate() {
		return mSelectEndDate;
	}

	/**
	 * 设置选中的结束日期
	 * @param mSelectEndDate 结束日期
	 */
	public void setmSelectEndDate(Date mSelectEndDate) {
		this.mSelectEndDate = mSelectEndDate;
	}

	/***************
	 *  判断是否是第一次点击
	 * @return
	 ***************/
	public boolean ismIsFirst() {
		return mIsFirst;
	}

	/****************
	 *  设置是否是第一次点击
	 * @param mIsFirst
	 *****************/
	public void setmIsFirst(boolean mIsFirst) {
		this.mIsFirst = mIsFirst;
	}
	
	/**
	 * 
	 * @param context
	 * @param startDate
	 * @param isSelect
	 * @param count
	 * @param selectStartDate 独立 Calendar 选中出发时间
	 * @param selectEndDate 独立 Calendar 选中返回时间
	 */
	private void init(final Context context, final Date startDate, boolean isSelect, int count, Date selectStartDate, Date selectEndDate) {
		this.mContext = context;
		mDate = startDate;
		mCount = count;
		mSelectStartDate = selectStartDate;
		mSelectEndDate = selectEndDate;
		mResources = mContext.getResources();
		// Locale.US counts weeks from Sunday with a first week of one day, as the grid draws them.
		mCalendar = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone), Locale.US);
		// temp first snapshots the current instant for today, then steps one day at a time for
		// tomorrow and the day after, and is then reused to count this month's weeks.
		Calendar temp = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone), Locale.US);
		mToday = new Date(temp.getTimeInMillis());
		temp.add(Calendar.DATE, 1);
		mTomorrow = new Date(temp.getTimeInMillis());
		temp.add(Calendar.DATE, 1);
		mAfterTomorrow = new Date(temp.getTimeInMillis());
		// Example: a 31-day month whose 1st is a Saturday ends on a Monday in week 6, so six rows
		// are reserved.
		temp.setTime(mDate);
		// 重置到当前月的1
		temp.set(Calendar.DAY_OF_MONTH, 1);
		// 加1月
		temp.add(Calendar.MONTH, 1);
		// 减1天，得到当前月的最后一天
		temp.add(Calendar.DATE, -1);
		// 获取当前月的周数
		this.mCurMonthWeeks = temp.get(Calendar.WEEK_OF_MONTH);
		mGestureDetector = new GestureDetector(context, new CalendarGestureDetoreListener());
		int cellHeaderHeight = 8;
		// mScale starts at 0, so this always runs here. mOriginalY and mCellW are still 0 at this
		// point, so only mCellH changes, for example 80 becomes 240 at density 3.
		if (mScale == 0) {
			mScale = mResources.getDisplayMetrics().density;
			if (mScale != 1) {
				mOriginalY = (int) (mOriginalY * mScale);
				mCellW = (int) (mCellW * mScale);
				mCellH = (int) (mCellH * mScale);
			}
		}
		// height
		this.mHeight = (mCellH * mCurMonthWeeks + cellHeaderHeight);
		mDayPaint = new Paint();
		mDayPaint.setAntiAlias(true);
		// Text sizes are raw pixels and are not scaled by density.
		mDayPaint.setTextSize(35);
		mDayPaint.setStyle(Paint.Style.FILL);
		mDayPaint.setTextAlign(Paint.Align.CENTER);
		
		mTxtPaint = new Paint();
		mTxtPaint.setAntiAlias(true);
		mTxtPaint.setTextSize(35);
		mTxtPaint.setStyle(Paint.Style.FILL);
		mTxtPaint.setColor(selectBgColor);
		mTxtPaint.setTextAlign(Paint.Align.CENTER);
		
		mCellFramePaint = new Paint();
		mCellFramePaint.setColor(Color.GRAY);
		mCellFramePaint.setStrokeWidth(0.5F);
		mCellFramePaint.setAntiAlias(true);
		mCellFramePaint.setStyle(Paint.Style.STROKE);
		
		mCellBgPaint = new Paint();
		mCellBgPaint.setAntiAlias(true);
		mCellBgPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is always the full screen width and the height is the precomputed mHeight,
		// whatever the parent asks for.
		mWidth = mResources.getDisplayMetrics().widthPixels;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		drawMonth(canvas);
		super.onDraw(canvas);
	}
	
	 /**
		 * 画月份生成日期
		 * @param canvas 畫布
		 */
		private void drawMonth(Canvas canvas) {
			// The remainder of the integer division goes to the last column, which stretches to
			// mWidth below. For example, 1080 / 7 gives 154, so the last column spans 924 to 1080.
			mCellW = mWidth / CELL_COUNT;
			// mCalendar is reused as the drawing cursor. After the steps below it sits on the 1st
			// and moves forward one day per drawn cell, while curMonth holds the following month's
			// number so the walk stops when the cursor rolls over.
			mCalendar.setTime(mDate);
			// 把日期设置为当月第一天
			mCalendar.set(Calendar.DAY_OF_MONTH, 1);
			// 加1月
			mCalendar.add(Calendar.MONTH, 1);
			// 获取下个月的月份
			int curMonth = mCalendar.get(Calendar.MONTH);
			// 当前月的最后一天
			mCalendar.add(Calendar.DATE, -1);
			// 获取当前月有几周
			int curMonthWeeks = mCalendar.get(Calendar.WEEK_OF_MONTH);
			// 把日期设置为当前月的1号
			mCalendar.set(Calendar.DAY_OF_MONTH, 1);
			// 获取当前月的1号为星期几(0~6)
			mStartDayWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			// 计算出当月格子的具体渲染信息，格子范围和日期号
			for (int i=0; i<curMonthWeeks; i++) {
				int left = 0;
				int top = mOriginalY + mCellH * i;
				int right;
				int bottom = mOriginalY + (i+1) * mCellH;
				// 真正画日数的Y坐标
				int dayFloatY = top + (mCellH / 3) + 10;
				int rectBottom = bottom - 20;
				// 画横线
				canvas.drawLine(left, top, left+mWidth, top, mCellFramePaint);
				for (int k=0; k<CELL_COUNT; k++) {
					left = mCellW * k;
					right = left + mCellW;
					// 如果是最后一列，则使用整个宽度
					if (k == CELL_COUNT - 1) {
						right = mWidth;
					}
					// 真正画日数x坐标
					int dayFloatX = left + (mCellW * 2 / 3) - 15;
					int rectRight = right - 25;
					int circleX = left + (mCellW * 2 / 3) - 15;
					int circleY = top + (mCellH / 3);
					// 第一周，并且起始日期不为0时，则前0~mStartDayWeek格子为空
					if ((i == 0 && k < mStartDayWeek)) {	
						continue;
					}
					// 如果当前月超过指定月份，则退出
					if (mCalendar.get(Calendar.MONTH) == curMonth) {
						// Once the cursor has rolled into the next month, the rest of the row is
						// left blank.
						break;
					}
					// 当前天在本月(即当前画布上)的号数
					int day = mCalendar.get(Calendar.DAY_OF_MONTH);
					// 大于 0 表示该日期在今天之前
					int todayCompare = compateDate(mToday, mCalendar.getTime());
					boolean dayDrawn = false;
					// Past days are never circled or labelled. They get grey text, except in the
					// Sunday and Saturday columns, which stay red.
					if (todayCompare > 0) {
						mDayPaint.setColor(Color.GRAY);
						if (k==0 || k== 6) {
							mDayPaint.setColor(curTxtColor);
						}
						canvas.drawText(day + "", dayFloatX, dayFloatY, mDayPaint);
						dayDrawn = true;
					} else {
						// 当前日期
						Date curDate = mCalendar.getTime();
						// 默认文字颜色为黑色
						mDayPaint.setColor(Color.BLACK);
						// Today, tomorrow and the day after are red, as are the weekend columns;
						// all other days are black.
						if (compateDate(mToday, curDate) == 0 || compateDate(mTomorrow, curDate) == 0
								|| compateDate(mAfterTomorrow, curDate) == 0) {
							mDayPaint.setColor(curTxtColor);
						}
						if (k==0 || k== 6) {
							mDayPaint.setColor(curTxtColor);
						}
						// 设置选中
						if ((mSelectStartDate != null && compateDate(mSelectStartDate, curDate) == 0)
								|| (mSelectEndDate != null && compateDate(mSelectEndDate, curDate) == 0 && (mSelectStartDate == null || compateDate(mSelectEndDate, mSelectStartDate) > 0))) {
							mCellBgPaint.setColor(selectBgColor);
							canvas.drawCircle(circleX, circleY, mCellW / 3, mCellBgPaint);
							mDayPaint.setColor(selectTxtColor);
							isNeedRefesh = true;
							if (mSelectStartDate != null && compateDate(mSelectStartDate, curDate) == 0) {
								// Both labels are drawn at the same spot below the circle, in the
								// highlight colour.
								canvas.drawText("出发", dayFloatX, (mCellH / 2) + top + (mCellH / 3), mTxtPaint);
							}
							if (mSelectEndDate != null && compateDate(mSelectEndDate, curDate) == 0) {
								canvas.drawText("回家", dayFloatX, (mCellH / 2) + top + (mCellH / 3), mTxtPaint);
							}
						}
						
						String showDay = day + "";
						if (compateDate(curDate, mToday) == 0) {
							showDay = "今天";
						} else if (compateDate(curDate, mTomorrow) == 0) {
							showDay = "明天";
						} else if (compateDate(curDate, mAfterTomorrow) == 0) {
							showDay = "后天";
						} else {
							showDay = day + "";
						}
						canvas.drawText(showDay, dayFloatX, dayFloatY, mDayPaint);
						dayDrawn = true;
					}
					
					// Moving forward one day per drawn cell keeps the cursor aligned with the
					// grid; the skipped leading blanks do not move it.
					if (dayDrawn) {
						// 让日期号自动加1
						mCalendar.add(Calendar.DATE, 1);
					}
				}
			}
		}
	
	/**
	 * 手势操作
	 */
	class CalendarGestureDetoreListener extends GestureDetector.SimpleOnGestureListener {
		
		/**
		 * Only a confirmed single tap selects a day, not a double tap or a scroll.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// 单击确认
			DateView.this.onDown(e);
			return true;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view so the detector can confirm a single tap.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mGestureDetector.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			mGestureDetector.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			mGestureDetector.onTouchEvent(event);
			break;
		}
		return true;
	}

	private void onDown(MotionEvent e) {
		// Cells are counted from 1, so ceil maps x in (0, mCellW] to column 1. Example: with
		// mCellW 154 and mCellH 160, a touch at (400, 250) gives column 3, row 2 and index 10;
		// with a Wednesday 1st (mStartDayWeek 3) that is day 7.
		int column = (int) Math.ceil(e.getX() / mCellW);
		int row = (int) Math.ceil(e.getY() / mCellH);
		// 点击格子的序号
		int clickItemIndex = ((row - 1) * CELL_COUNT) + column;
		// Only mDate's month matters here; the day is overwritten, and getActualMaximum gives the
		// month's length, for example 30 for April.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone));
		calendar.setTime(mDate);
		int clickDay = clickItemIndex - mStartDayWeek;
		// Blank cells before the 1st and after the last day select nothing.
		if (clickDay < 1 || clickDay > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return;
		}
		calendar.set(Calendar.DAY_OF_MONTH, clickDay);
		Date clickDate = calendar.getTime();
		// 不早于今天才可点击
		if (compateDate(mToday, clickDate) <= 0) {
			DateBean data = null;
			isNeedRefesh = false;
			// A tap counts as an end only once some month has taken a start, and only when there
			// is no start or the tapped day falls after it. Any other tap, including one on or
			// before the current start, becomes a new start.
			if (mIsFirst == false && (mSelectStartDate == null || compateDate(mSelectStartDate, clickDate) < 0)) {
				data = new DateBean();
				// bottom and left record the tapped cell's bottom edge and left edge in view
				// pixels.
				data.setBottom(mCellH * row);
				data.setLeft((column - 1) * mCellW);
				data.setDateView(this);
				mSelectEndDate = clickDate;
				data.setSelcetEndDate(clickDate);
				mCellClickListener.OnCellEndClick(data);
			} else {
				mIsFirst = false;
				data = new DateBean();
				data.setBottom(mCellH * row);
				data.setLeft((column - 1) * mCellW);
				data.setDateView(this);
				data.setSelectStartDate(clickDate);
				mSelectStartDate = clickDate;
				// An end on or before the new start can no longer form a range, so it is dropped
				// in this month.
				if (mSelectEndDate != null && compateDate(mSelectEndDate, clickDate) <= 0) {
						mSelectEndDate = null;
				}
				mCellClickListener.OnCellsStartClick(data);
			}
			// This view redraws itself; the listener handles redrawing the other months.
			invalidate();
		}
	}

	/**
	 * 
	 * @param cur
	 * @param oCur
	 * @return < 0 表示cur在oCur之前
	 * 		      = 0 表示同一天
	 * 		      > 0 表示cur在oCur之后
	 */
	private int compateDate(Date cur, Date oCur) {
		// Formatting both dates as yyyyMMdd and comparing the strings orders them by calendar day
		// and ignores the time. For example, "20231231" sorts before "20240105", and two times on
		// the same day give 0.
		return compareFormat.format(cur).compareTo(compareFormat.format(oCur));
	}
	
	/**
	 * A linear scan using the day-level comparison; an empty list gives false.
	 */
	public boolean listContainDate(List<Date> list, Date date) {
		boolean res = false;
		for (Date item : list) {
			if (compateDate(item, date) == 0) {
				res = true;
				break;
			}
		}
		return res;
	}
	
	public void setOnCellClickListener(OnCellClickListener onCellClickListener) {
		mCellClickListener = onCellClickListener;
	}
	
	/**
	 * CalendarPickerView implements all three; DateView itself never calls OnCellClick.
	 */
	public interface OnCellClickListener {
		void OnCellsStartClick(DateBean data);
		void OnCellEndClick(DateBean data);
		void OnCellClick(DateBean data);
	}
	
	public Date getmDate() {
		return mDate;
	}

}
