/* Stand-in for the AMap location SDK: a fix, made from the platform LocationManager's Location. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final AMapLocationException error;

	public AMapLocation(Location location) {
		super(location);
		error = new AMapLocationException(0, null);
	}

	/** The fix's error state; error code 0 for every fix the platform delivers. */
	public AMapLocationException getAMapException() {
		return error;
	}
}
