package com.lanletix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanletix.shan.R;
import com.lanletix.shan.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The host's start (README): launches the manifest's launcher, SplashActivity under MyApplication,
 * against the backend at -Dapi.root, follows its routing, prints the screen it reached and saves a
 * screenshot of it under target/. The device's preferences are kept in target/device between
 * starts (delete it for a fresh install). With -Dstart.signup=<mobile> a new user signs up from
 * the welcome screen, reading the SMS code from the backend replacement's inbox, and lands on home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	static final File DEVICE = new File("target/device");

	@Test
	public void start() throws Exception {
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
		copy(DEVICE, prefs);
		Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
		String mobile = System.getProperty("start.signup");
		if (mobile != null && screen.findViewById(R.id.bt_regiest) != null) {
			screen = follow(click(screen, R.id.bt_regiest));
			type(screen, R.id.edit_regiestnick, "山友");
			screen = follow(click(screen, R.id.bt_nextstep));
			type(screen, R.id.edit_phone, mobile);
			click(screen, R.id.bt_getvervify);
			type(screen, R.id.edit_vervify, inbox(mobile));
			screen = follow(click(screen, R.id.bt_nextstep));
			screen = follow(click(screen, R.id.bt_skip));
		}
		System.out.println("Reached: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/start-" + screen.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		copy(prefs, DEVICE);
	}

	/** Waits up to 5 s for the screen to open the next one and opens it; else returns the screen. */
	static Activity follow(Activity from) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return follow(Robolectric.buildActivity(activityClass(next), next).setup().get());
			}
			Thread.sleep(20);
		}
		return from;
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static Activity click(Activity screen, int id) throws InterruptedException {
		screen.findViewById(id).performClick();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return screen;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String inbox(String mobile) throws Exception {
		try (InputStream in = new URL(System.getProperty("api.root") + "sms/" + mobile).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static void copy(File from, File to) throws Exception {
		File[] files = from.listFiles();
		if (files == null) return;
		to.mkdirs();
		for (File f : files) {
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
