package com.zenvero.commons.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Unix times in seconds, and their text in SimpleDateFormat patterns of the default time zone.
 */
public class UnixTime {

	public static int getIntCurrentUnixTime() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static String getStrCurrentUnixTime() {
		return String.valueOf(getIntCurrentUnixTime());
	}

	/**
	 * The current time in pattern, e.g. "yyyy-MM-dd".
	 */
	public static String getStrCurrentSimleTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * The Unix time (seconds) in pattern.
	 */
	public static String unixTime2Simplese(long unixTime, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(unixTime * 1000));
	}

	/**
	 * The Unix time (seconds) of text read with pattern.
	 */
	public static long simpleTime2Unix(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(time).getTime() / 1000;
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
