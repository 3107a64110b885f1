/* Stand-in for the AMap location SDK: the error state of a fix (AMapLocation.getAMapException()). */
package com.amap.api.location;

public class AMapLocationException extends Exception {

	private final int errorCode;

	/** errorCode 0 means no error. */
	public AMapLocationException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
