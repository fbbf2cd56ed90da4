/*
 * Checks what a launch builds and how the activity hands lifecycle changes and input to
 * mUnityPlayer, by reading the view tree, the window flags and the UnityPlayer, AdMob and
 * Analytics logs. Each test seeds an ad order first, so the launch shows an ad without a settings
 * fetch.
 */
package com.eltarex.android.eduapp21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The launch, and the player's lifecycle and input. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
	@Test
	public void launchFillsTheScreenWithThePlayerStartsTheAdsAndSendsTheMainView() {
		AppHost.storeOrder("3600\nSUR\t1");
		UnityPlayerActivity activity = AppHost.launch();

		// The application must be MyApplication, and the window must have no title and be full
		// screen.
		assertTrue(activity.getApplication() instanceof MyApplication);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The player is the first child of id_ll and is laid out to its full width and height.
		LinearLayout ll = (LinearLayout) activity.findViewById(R.id.id_ll);
		assertSame(activity.mUnityPlayer, ll.getChildAt(0));
		assertEquals(ll.getWidth(), activity.mUnityPlayer.getWidth());
		assertEquals(ll.getHeight(), activity.mUnityPlayer.getHeight());
		assertEquals(1, AppHost.ads(activity).getChildCount());
		// The launch shows exactly one ad and sends exactly one screenview, on screen Main.
		assertEquals(Arrays.asList("Analytics send UA-XXXXXXXX-X screen=Main {&t=screenview}"), AppHost.logs("Analytics"));
	}

	@Test
	public void lifecycleAndInputGoToThePlayerAroundTheAds() {
		// MOB first makes the banner an AdView, whose pause and resume are logged as well.
		AppHost.storeOrder("3600\nMOB\t1");
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		ShadowLog.clear();

		controller.pause().resume();
		// Pause reaches the banner before the player, and resume reaches the player before the
		// banner.
		assertEquals(Arrays.asList("AdMob pause YOUR_ADMOB_BANNER_UNIT_ID_EN", "UnityPlayer pause",
				"UnityPlayer resume", "AdMob resume YOUR_ADMOB_BANNER_UNIT_ID_EN"), AppHost.logs("AdMob", "UnityPlayer"));

		ShadowLog.clear();
		// A landscape copy of the current configuration, so the player's log must contain land.
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.windowFocusChanged(false);
		long now = SystemClock.uptimeMillis();
		// KEYCODE_A is 29 in the logs, and a KeyEvent built from a time and the text ab is an
		// ACTION_MULTIPLE event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 5, 5, 0);
		// A joystick source makes the scroll a generic motion event for dispatchGenericMotionEvent
		// to pass on.
		scroll.setSource(InputDevice.SOURCE_JOYSTICK);
		activity.dispatchGenericMotionEvent(scroll);
		List<String> events = AppHost.logs("UnityPlayer");
		String[] expected = {"configurationChanged {", "windowFocusChanged false", "injectEvent KeyEvent { action=ACTION_DOWN, keyCode=29",
				"injectEvent KeyEvent { action=ACTION_UP, keyCode=29", "injectEvent KeyEvent { action=ACTION_MULTIPLE",
				"injectEvent MotionEvent { action=ACTION_DOWN", "injectEvent MotionEvent { action=ACTION_SCROLL"};
		// Exactly seven entries, each starting with the expected text in the order sent; the whole
		// list is the failure message.
		assertEquals(events.toString(), expected.length, events.size());
		for (int i = 0; i < expected.length; i++) {
			assertTrue(events.get(i), events.get(i).startsWith("UnityPlayer " + expected[i]));
		}
		assertTrue(events.get(0), events.get(0).contains(" land "));

		ShadowLog.clear();
		// Destroying the activity quits the player and clears eltarexAd.
		controller.pause().stop().destroy();
		assertTrue(AppHost.logs("UnityPlayer").contains("UnityPlayer quit"));
		assertNull(activity.eltarexAd);
	}
}
