/* Stand-in for the gghl wheel-view date picker library: a dialog showing a title, the picker view
 * and up to two buttons (negative left, positive right), used like the commons AlertDialog:
 * new DataPickAlertDialog(ctx).builder().setTitle(..).setView(..).setNegativeButton(..) ... show().
 * A button runs its listener and closes the dialog. Views are built in code. */
package com.gghl.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DataPickAlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView titleView;
	private FrameLayout content;
	private Button negativeButton;
	private Button positiveButton;

	public DataPickAlertDialog(Context context) {
		this.context = context;
	}

	public DataPickAlertDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(0, 24, 0, 0);

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		content = new FrameLayout(context);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = addButton(buttons, "#888888");
		positiveButton = addButton(buttons, "#2E9E5B");
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	public DataPickAlertDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public DataPickAlertDialog setView(View view) {
		content.removeAllViews();
		content.addView(view);
		return this;
	}

	public DataPickAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(negativeButton, text, listener);
		return this;
	}

	public DataPickAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		bind(positiveButton, text, listener);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private Button addButton(LinearLayout parent, String color) {
		Button button = new Button(context);
		button.setTextColor(Color.parseColor(color));
		button.setBackgroundColor(Color.WHITE);
		button.setVisibility(View.GONE);
		parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}
}
