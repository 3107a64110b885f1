/*
 * Shows one text field, prefilled from the launching intent's "content" extra and titled by its
 * "title" extra. Tapping the finish label returns the entered text to the caller as the "content"
 * extra with RESULT_OK.
 */
package com.lanletix.shan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.lanletix.util.MyBaseActivity;

public class InputActivity extends MyBaseActivity
{
	@InjectView(R.id.edit_input)
	EditText etInput;
	@InjectView(R.id.text_righttext)
	TextView tvRighttext;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_input;
	}

	@Override
	protected void init()
	{
		super.init();

		setTitle(getIntent().getStringExtra("title"));

		etInput.setText(getIntent().getStringExtra("content"));
		tvRighttext.setText(getString(R.string.finish));
		tvRighttext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String content = etInput.getText().toString();
				// Only an exact empty string is rejected, so input made only of spaces is returned
				// as it is.
				if (content.equals(""))
				{
					toast(getString(R.string.inputcontent));
					return;
				} else
				{
					Intent intent = new Intent();
					intent.putExtra("content", content);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});

	}
}
