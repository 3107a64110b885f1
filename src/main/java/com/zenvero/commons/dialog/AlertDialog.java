/*
 * Builds the dialog's views in code, without a layout file. Each builder variant first calls
 * build(), which creates the rounded root, a hidden title, an empty body panel, a divider and a
 * button row whose two buttons start hidden; the variant then fills the body. The setters reveal
 * only the parts they fill, and show() decides whether the divider between the buttons is drawn. A
 * builder must run before any setter or show(), since these use views that build() creates, and
 * setMsg works only after builder(), the one variant that makes txtMsg.
 */
package com.zenvero.commons.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvero.commons.utils.DisplayUtil;
import com.lanletix.shan.R;

/**
 * A centred dialog with a title, a body and up to two buttons. builder() gives a message body,
 * builderInput() two inputs and builderPrize() the name, address and phone inputs. A button runs
 * its listener and closes the dialog; the dialog can be shown again.
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout llBody;
	private TextView txtTitle;
	private TextView txtMsg;
	private Button btnNeg;
	private Button btnPos;
	private View lineButtons;

	/**
	 * Made by builderInput() and null until it runs; public so callers can read the typed text.
	 */
	public EditText edit_msg;
	public EditText edit_msg2;

	/**
	 * Made by builderPrize() and null until it runs.
	 */
	public EditText edit_name;
	public EditText edit_address;
	public EditText edit_phone;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Title, message and buttons.
	 */
	public AlertDialog builder() {
		build();
		txtMsg = new TextView(context);
		txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txtMsg.setTextColor(Color.parseColor("#333333"));
		txtMsg.setGravity(Gravity.CENTER);
		// Hidden until setMsg, so a dialog without a message shows no empty text line.
		txtMsg.setVisibility(View.GONE);
		llBody.addView(txtMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	/**
	 * Title, two inputs (edit_msg, edit_msg2) and buttons.
	 */
	public AlertDialog builderInput() {
		build();
		// Neither input gets a hint.
		edit_msg = addEdit(null);
		edit_msg2 = addEdit(null);
		return this;
	}

	/**
	 * Title, the prize inputs (edit_name, edit_address, edit_phone) and buttons.
	 */
	public AlertDialog builderPrize() {
		build();
		edit_name = addEdit(context.getString(R.string.dialog_prize_name));
		edit_address = addEdit(context.getString(R.string.dialog_prize_address));
		edit_phone = addEdit(context.getString(R.string.dialog_prize_phone));
		// Brings up the phone keypad; the typed text is not checked here.
		edit_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txtTitle.setText(title);
		// build() leaves the title GONE, so only a dialog given a title shows one.
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		txtMsg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(btnPos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btnNeg, text, listener);
		return this;
	}

	public void show() {
		// The divider only separates two buttons.
		boolean both = btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE;
		lineButtons.setVisibility(both ? View.VISIBLE : View.GONE);
		// Visibility is read at show time, so buttons set after an earlier show still update the
		// divider.
		dialog.show();
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss comes first, then the caller's listener with the tapped button as v; a
				// null listener throws here, after the dialog has closed.
				dialog.dismiss();
				listener.onClick(v);
			}
		});
	}

	private void build() {
		// 16dp in pixels pads the body on every side and the title on all but its bottom, where
		// the body's top padding makes the gap.
		int pad = DisplayUtil.dp2px(context, 16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(DisplayUtil.dp2px(context, 8));
		root.setBackground(bg);

		txtTitle = new TextView(context);
		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txtTitle.setTextColor(Color.parseColor("#333333"));
		txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setPadding(pad, pad, pad, 0);
		txtTitle.setVisibility(View.GONE);
		root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		llBody = new LinearLayout(context);
		llBody.setOrientation(LinearLayout.VERTICAL);
		llBody.setPadding(pad, pad, pad, pad);
		root.addView(llBody, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// 1-pixel rule between the body and the button row, shown even when no button is set.
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout llButtons = new LinearLayout(context);
		llButtons.setOrientation(LinearLayout.HORIZONTAL);
		btnNeg = makeButton(Color.parseColor("#888888"));
		lineButtons = new View(context);
		lineButtons.setBackgroundColor(Color.parseColor("#DDDDDD"));
		btnPos = makeButton(Color.parseColor("#037BFF"));
		// Width 0 with weight 1 gives each visible button half the row; a GONE button gives up its
		// share, so a single button spans the full width.
		llButtons.addView(btnNeg, new LinearLayout.LayoutParams(0, DisplayUtil.dp2px(context, 44), 1));
		// 1 pixel wide and as tall as the row.
		llButtons.addView(lineButtons, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		llButtons.addView(btnPos, new LinearLayout.LayoutParams(0, DisplayUtil.dp2px(context, 44), 1));
		root.addView(llButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 85% of the screen width, e.g. 1080 px gives 918 px; the height wraps the content.
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
		dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A transparent window lets the root's rounded corners show instead of a square window
		// edge.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private Button makeButton(int textColor) {
		Button button = new Button(context);
		// The transparent background removes the platform button frame, leaving only the text.
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(textColor);
		// Hidden until setPositiveButton or setNegativeButton shows it.
		button.setVisibility(View.GONE);
		return button;
	}

	private EditText addEdit(String hint) {
		EditText edit = new EditText(context);
		// Each input holds a single line.
		edit.setSingleLine(true);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		edit.setHint(hint);
		// Inputs stack in the order they are added, e.g. name, address, phone in builderPrize.
		llBody.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return edit;
	}

}
