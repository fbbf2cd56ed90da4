// Stand-in for Firebase Analytics: logging an event logs its name and its bundle's values.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder line = new StringBuilder(name);
		for (String key : new TreeSet<String>(params.keySet())) {
			line.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i("Firebase", line.toString());
	}
}
