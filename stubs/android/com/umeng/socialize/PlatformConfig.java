/* Stand-in for the Umeng social SDK: the platforms' app keys. Nothing here talks to the platforms,
 * so the keys are accepted and not kept. */
package com.umeng.socialize;

public final class PlatformConfig {

	private PlatformConfig() {
	}

	public static void setWeixin(String appId, String appSecret) {
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
	}

	public static void setQQZone(String appId, String appKey) {
	}
}
