/*
 * Shows the about screen, titled with the app name, with the installed version shown as "V"
 * followed by the package's versionName.
 */
package com.lanletix.shan;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.InjectView;

import com.lanletix.util.MyBaseActivity;

public class AboutActivity extends MyBaseActivity {
	@InjectView(R.id.text_version)
	TextView tvVersion;
	@InjectView(R.id.text_content)
	TextView tvContent;

	@Override
	protected void init() {
		super.init();
		setTitle(getString(R.string.app_name));
		try {
			PackageManager pm = this.getApplicationContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
			tvVersion.setText("V" + pi.versionName);
		} catch (Exception e) {
			// If the package lookup fails, the version text keeps what the layout gave it, and
			// only a stack trace is printed.
			e.printStackTrace();
		}

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_about;
	}

}
