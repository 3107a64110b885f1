package com.lanletix.calenda;

import java.io.Serializable;
import java.util.Date;

/**
 * Carries a start/end selection through the Intent extra "bean" and the click callbacks, plus a
 * tapped cell's position.
 */
public class DateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Pixel offsets inside the DateView. DateView.onDown sets only left and bottom.
	 */
	private int left;
	
	private int right;
	
	private int top;
	
	private int bottom;
	
	/** 选择的日期 **/
	private Date selectDate;
	
	/** 第一次点击的日期 **/
	private Date selectStartDate;
	
	/** 第二次点击的日期 **/
	private Date selcetEndDate;
	
	/**
	 * View is not Serializable, so only a bean whose dateView is null can be written with Java
	 * serialization.
	 */
	private DateView dateView;
	
	/** 是否是第一次点击 **/
	private boolean isFirst;
	
	/** 当前月第一天 **/
	private Date firstDate;
	
	/** 获取当前月第一天 **/
	public Date getFirstDate() {
		return firstDate;
	}

	/** 设置当前月第一天 **/
	public void setFirstDate(Date firstDate) {
		this.firstDate = firstDate;
	}

	/** 获取第一次点击的日期 **/
	public Date getSelectStartDate() {
		return selectStartDate;
	}
	
	/** 设置第一次点击的日期 **/
	public void setSelectStartDate(Date selectStartDate) {
		this.selectStartDate = selectStartDate;
	}
	
	/** 获取第二次点击的日期 **/
	public  Date getSelcetEndDate() {
		return selcetEndDate;
	}

	/** 设置第二次点击的日期 **/
	public void setSelcetEndDate(Date selcetEndDate) {
		this.selcetEndDate = selcetEndDate;
	}

	/** 获取DateView **/
	public DateView getDateView() {
		return dateView;
	}
	
	/** 设置 DateView **/
	public void setDateView(DateView dateView) {
		this.dateView = dateView;
	}
	
	/** 获取相对于 DateView 左边距离 **/
	public int getLeft() {
		return left;
	}
	
	/** 设置相对于 DateView 左边距离 **/
	public void setLeft(int left) {
		this.left = left;
	}
	
	/** 获取相对于 DateView 右边距离 **/
	public int getRight() {
		return right;
	}
	
	/** 设置相对于 DateView 右边距离 **/
	public void setRight(int right) {
		this.right = right;
	}
	
	/** 获取相对于 DateView  顶部距离 **/
	public int getTop() {
		return top;
	}
	
	/** 设置相对于 DateView 顶部距离 **/
	public void setTop(int top) {
		this.top = top;
	}
	
	/** 获取相对于 DateView 底部距离 **/
	public int getBottom() {
		return bottom;
	}
	
	/** 设置相对于 DateView 底部距离 **/
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
	
	/** 获取选择日期 **/
	public Date getSelectDate() {
		return selectDate;
	}
	
	/** 设置选择日期 **/
	public void setSelectDate(Date selectDate) {
		this.selectDate = selectDate;
	}
	
	/** 是否是第一次点击 **/
	public boolean isFirst() {
		return isFirst;
	}
	
	/** 设置是否是第一次点击 **/
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
}
