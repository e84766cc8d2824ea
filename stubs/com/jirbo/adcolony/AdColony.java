// Stand-in for the AdColony ad SDK: no ad service here; calls are logged and nothing is served.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public class AdColony {
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		Log.d("AdColony", "configure " + clientOptions);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		Log.d("AdColony", "addV4VCListener " + listener.getClass().getName());
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		Log.d("AdColony", "addAdAvailabilityListener " + listener.getClass().getName());
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
