// Stand-in for a Google Analytics tracker: sending a hit logs it with the tracker's id and screen.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", "send " + trackingId + " screen=" + screenName + " " + new TreeMap<String, String>(hit));
	}
}
