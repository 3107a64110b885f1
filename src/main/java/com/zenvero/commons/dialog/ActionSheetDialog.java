/*
 * Builds a bottom sheet entirely in code. builder() creates the dialog with an empty rounded item
 * panel and a separate cancel button, addSheetItem() appends rows to that panel, and show()
 * displays it. builder() must run first, since addSheetItem() and show() use the llContent and
 * dialog fields it creates. Item numbers come from itemCount, which only grows, so every item
 * added to one builder gets a different number.
 */
package com.zenvero.commons.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvero.commons.utils.DisplayUtil;
import com.lanletix.shan.R;

/**
 * A sheet of items at the bottom of the screen with a cancel button under them. Tapping an item
 * closes the sheet and calls its listener with the item's 1-based position.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout llContent;
	/**
	 * Number of items added so far; it decides whether a divider goes before the next item and
	 * supplies that item's number.
	 */
	private int itemCount = 0;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		// 8dp converted to pixels serves as both the outer padding and the gap above the cancel
		// button.
		int margin = DisplayUtil.dp2px(context, 8);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(margin, margin, margin, margin);

		llContent = new LinearLayout(context);
		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setBackground(roundedWhite());
		root.addView(llContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView txtCancel = makeItem(context.getString(R.string.dialog_sheet_cancel), Color.parseColor("#333333"));
		txtCancel.setBackground(roundedWhite());
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the sheet; no item listener is called.
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, 48));
		lp.topMargin = margin;
		root.addView(txtCancel, lp);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// A transparent window background lets the two rounded white panels stand apart, with the
		// screen showing in the gap between them.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		// Full screen width at the bottom; the height follows the number of items.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	/**
	 * Adds an item below the earlier ones; its listener gets the item's 1-based position.
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
		// A 1-pixel divider goes between items, never above the first one.
		if (itemCount > 0) {
			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#DDDDDD"));
			llContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		itemCount++;
		// Copied into a final local so each listener keeps its own number: the third item reports
		// 3 even after more items are added.
		final int which = itemCount;
		TextView item = makeItem(strItem, Color.parseColor(color.getName()));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is dismissed first, then the caller's listener runs.
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		llContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, 48)));
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView makeItem(String text, int textColor) {
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		item.setTextColor(textColor);
		item.setGravity(Gravity.CENTER);
		return item;
	}

	private GradientDrawable roundedWhite() {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(DisplayUtil.dp2px(context, 8));
		return bg;
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		/**
		 * These hex strings are parsed with Color.parseColor in addSheetItem.
		 */
		Blue("#037BFF"), Red("#FD4A2E");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

}
