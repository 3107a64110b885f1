package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	static stubserver.ApiServer server;
	static { try { server = stubserver.ApiServer.start(0); } catch (Exception e) { throw new RuntimeException(e); } System.setProperty("api.root", server.root()); }

	@Test
	public void splash() {
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int i = 0; i < 60 && shadowOf(a).peekNextStartedActivity() == null; i++) {
			try { Thread.sleep(100); } catch (InterruptedException e) { }
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("DBG before index");
		IndexActivity i = Robolectric.buildActivity(IndexActivity.class).setup().get();
		System.out.println("DBG after index");
	}
}
