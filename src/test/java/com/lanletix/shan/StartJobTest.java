/*
 * Checks where SplashActivity goes: to the welcome screen when no one is signed in, and to
 * IndexActivity once signIn has stored a member.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartJobTest extends AppTest {
	@Test
	public void splashWithoutSessionOpensWelcome() {
		SplashActivity splash = launch(SplashActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void splashWithSessionOpensHome() {
		signIn("山友");
		SplashActivity splash = launch(SplashActivity.class);
		assertEquals(IndexActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}
}
