package com.lanletix.util;

import java.util.regex.Pattern;

public class Validator {

	/**
	 * Mainland mobile numbers: 11 digits, starting with 1 and then 3 to 9.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobile(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}

}
