package com.eltarex.android.eduapp21;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share in playing the host, the game and the ad networks around the app. */
final class AppHost {
	/**
	 * The app writes its ad settings and user id to these default preferences, where the tests
	 * read them back.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Stores a settings reply as if it was fetched just now, so that the next start uses its order. */
	static void storeOrder(String reply) {
		// commit writes before it returns, so the next launch reads these values. LastAccess set
		// to now keeps the reply in use; setting it to 0 makes the next start fetch again.
		prefs().edit().putString("EltarexAdNetRet", reply).putLong("EltarexAdLastAccess", System.currentTimeMillis())
				.putLong("EltarexAdNextAccess", 3600).commit();
	}

	/** Leaves the device with no active network. */
	static void networkDown() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, every AdMob load fails with code 2, and a launch shows no
		// ad.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static UnityPlayerActivity launch() {
		// setup runs create through visible, so ads placed in any of those steps are already in
		// the layout.
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	static FrameLayout ads(UnityPlayerActivity activity) {
		return activity.findViewById(R.id.ads);
	}

	/** Runs the main looper while the app's worker threads answer, until done holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about 10 s. The sleep lets worker threads answer, and the
		// idle runs what they posted.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		// Checked once more so that a timeout fails the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	/** Reports a failure of the named network the way the networks do, through hanError. */
	static void fail(UnityPlayerActivity activity, String network) {
		Message msg = new Message();
		// The network's tag as a string, e.g. "SUR".
		msg.obj = network;
		activity.eltarexAd.hanError.sendMessage(msg);
		ShadowLooper.idleMainLooper();
	}

	/** Makes a call as the game's scripts do, from a thread of their own. */
	static void fromGame(Runnable call) throws InterruptedException {
		// join before idling, so that everything the call posted is already queued for the main
		// looper.
		Thread game = new Thread(call);
		game.start();
		game.join();
		ShadowLooper.idleMainLooper();
	}

	/** What the stand-ins with these tags logged, in order, each as "tag message". */
	static List<String> logs(String... tags) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Keeps the log order. Lines of other tags are dropped.
			if (Arrays.asList(tags).contains(item.tag)) lines.add(item.tag + " " + item.msg);
		}
		return lines;
	}
}
