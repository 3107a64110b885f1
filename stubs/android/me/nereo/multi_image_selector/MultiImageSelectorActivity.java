/* Stand-in for the multi-image-selector library's picker activity: lists the image files
 * (jpg, jpeg, png) under the shared Pictures and DCIM folders, newest first, lets the user tick up
 * to "max_select_count" of them (starting from "default_list"), and "完成" returns their paths as
 * the string-list extra "select_result" with RESULT_OK; back returns RESULT_CANCELED.
 * "select_count_mode" 0 allows a single image; "show_camera" is not offered here. Views are built
 * in code, so the activity needs no resources. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * onCreate reads the extras, fills images through loadImages and builds the screen in code.
 * ImageAdapter draws each row from images and the shared selected list. A row tap goes through
 * toggle, which edits selected and refreshes the list and the count in the title.
 */
public class MultiImageSelectorActivity extends Activity {

	private final List<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int maxCount;
	private TextView titleView;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		maxCount = intent.getIntExtra("max_select_count", 9);
		if (intent.getIntExtra("select_count_mode", 1) == 0) {
			maxCount = 1;
		}
		ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
		if (defaults != null) {
			selected.addAll(defaults);
		}
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(this);
		titleView.setTextSize(18);
		titleView.setPadding(24, 0, 0, 0);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("select_result", selected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		bar.addView(done);
		root.addView(bar);

		ListView list = new ListView(this);
		adapter = new ImageAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(images.get(position));
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		if (images.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText("没有找到图片");
			empty.setGravity(Gravity.CENTER);
			root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			list.setEmptyView(empty);
		}
		setContentView(root);
		refreshTitle();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void toggle(String path) {
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (maxCount == 1) {
			selected.clear();
			selected.add(path);
		} else if (selected.size() >= maxCount) {
			Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		refreshTitle();
	}

	private void refreshTitle() {
		titleView.setText("选择图片 (" + selected.size() + "/" + maxCount + ")");
	}

	private void loadImages() {
		List<File> files = new ArrayList<File>();
		// Files are found by walking these two folders, not by a MediaStore query as in the
		// library, so images stored elsewhere are not listed.
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File f : files) {
			images.add(f.getAbsolutePath());
		}
		// A preselected file outside these folders stays listed, so it can still be unticked.
		for (int i = selected.size() - 1; i >= 0; i--) {
			if (!images.contains(selected.get(i))) {
				images.add(0, selected.get(i));
			}
		}
	}

	private static void collect(File dir, List<File> out) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File f : children) {
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				collect(f, out);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				out.add(f);
			}
		}
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(MultiImageSelectorActivity.this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(24, 24, 24, 24);
				CheckBox box = new CheckBox(MultiImageSelectorActivity.this);
				// The row handles the tap, so the box only shows the state.
				box.setClickable(false);
				box.setFocusable(false);
				row.addView(box);
				TextView name = new TextView(MultiImageSelectorActivity.this);
				name.setPadding(16, 0, 0, 0);
				row.addView(name);
			}
			String path = images.get(position);
			((CheckBox) row.getChildAt(0)).setChecked(selected.contains(path));
			((TextView) row.getChildAt(1)).setText(new File(path).getName());
			return row;
		}
	}
}
