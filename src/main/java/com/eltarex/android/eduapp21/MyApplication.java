/*
 * Lazily creates one Google Analytics tracker for a fixed property ID and hands the same instance
 * to every caller.
 */
package com.eltarex.android.eduapp21;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {
	Tracker mTracker;
	
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	/**
	 * Synchronized so that concurrent first calls create only one tracker.
	 */
	synchronized Tracker getTracker() {
		if (mTracker == null) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
			mTracker = ga.newTracker(PROPERTY_ID);
		}
		return mTracker;
	}
}
