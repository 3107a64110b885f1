/* Stand-in for the AMap location SDK: hands location requests on to the platform's LocationManager
 * ("lbs" = the network provider, or GPS after setGpsEnable(true)); fixes reach the listener as
 * AMapLocation. Needs the app's location permission when used (the app never calls it). */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationManagerProxy {

	private final LocationManager manager;
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		String platformProvider = provider;
		if ("lbs".equals(provider)) {
			platformProvider = gpsEnable ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		}
		manager.requestLocationUpdates(platformProvider, minTime, minDistance, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		});
	}

	/** Applies to later requestLocationData calls. */
	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}
}
