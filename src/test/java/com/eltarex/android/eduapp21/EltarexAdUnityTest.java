/*
 * Checks the ad settings fetch, the ad rotation and the house banner against a VendorServer on
 * local port 80, whose requests list records each request's path and query in the order they
 * arrive. Each test either lets the app fetch its settings or seeds a reply with
 * AppHost.storeOrder, then launches the activity and reports network failures through
 * AppHost.fail. It then asserts on the children of the ads area, on the stored preferences, on the
 * logs and on the requests the server saw.
 */
package com.eltarex.android.eduapp21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import example.vendor.VendorServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The ad settings, the banner rotation and the house banner, against the vendor's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EltarexAdUnityTest {
	/**
	 * Path and start of the query of every house banner request; the tests append the placement
	 * and the lang, c and t values they expect.
	 */
	private static final String BANNER = "/and/banner/bnr.php?mp=";
	private VendorServer server;

	@Before
	public void startServer() throws Exception {
		// A new server for each test, so requests starts empty; it binds port 80 on loopback, so
		// stopServer must close it before the next test can bind again.
		server = new VendorServer();
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	@Test
	public void settingsAreFetchedByLocaleStoredAndOrderTheAds() throws Exception {
		FrameLayout ads = AppHost.ads(AppHost.launch());
		// Waits for the EltarexAdNetWork banner and for two requests, the settings fetch at index
		// 0 and then the banner fetch.
		AppHost.idleUntil(() -> ads.getChildAt(0) instanceof EltarexAdNetWork && server.requests.size() == 2);
		SharedPreferences prefs = AppHost.prefs();
		String userId = prefs.getString("EltarexAdUserId", "");
		// The generated user id must be AAI, then 14 digits, then 6 letters or digits; the id
		// itself is the failure message.
		assertTrue(userId, userId.matches("AAI\\d{14}[0-9a-zA-Z]{6}"));
		// With the default locale the settings are asked on the EN path, with the user id and then
		// the country US after the ampersand.
		assertEquals("/apps_settings/and/ad/EduApp21EN?" + userId + "&US", server.requests.get(0));
		// The stored reply must equal the served file, read as UTF-8 text.
		assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/EduApp21.txt").toPath()), "UTF-8"),
				prefs.getString("EltarexAdNetRet", ""));
		// The interval stored with the reply is 3600, and the access time must fall within the
		// last minute.
		assertEquals(3600, prefs.getLong("EltarexAdNextAccess", 0));
		assertTrue(System.currentTimeMillis() - prefs.getLong("EltarexAdLastAccess", 0) < 60000);

		// Once the time is up, a Japanese device asks again on the JP path, under the same user id.
		prefs.edit().putLong("EltarexAdLastAccess", 0).commit();
		// A last access of 0 makes the stored reply count as expired, and the ja-rJP qualifiers
		// give the second launch a Japanese locale and the JP country.
		RuntimeEnvironment.setQualifiers("ja-rJP");
		AppHost.launch();
		// The second launch adds a settings request and a banner request, so the JP settings
		// request is at index 2.
		AppHost.idleUntil(() -> server.requests.size() == 4);
		assertEquals("/apps_settings/and/ad/EduApp21JP?" + userId + "&JP", server.requests.get(2));
		// The refetch keeps the user id rather than making a new one.
		assertEquals(userId, prefs.getString("EltarexAdUserId", ""));
	}

	@Test
	public void storedOrderIsUsedUntilItsTimeAndAnEmptySlotShowsNothing() {
		// A fresh stored order means no settings fetch; SUR comes first and MOB is listed with 0.
		AppHost.storeOrder("3600\nSUR\t1\nMOB\t0");
		UnityPlayerActivity activity = AppHost.launch();
		FrameLayout ads = AppHost.ads(activity);
		assertEquals(1, ads.getChildCount());
		// The SUR banner is the only child, and the SuruPass log shows banner 569.
		assertEquals("[SuruPass banner 569]", AppHost.logs("SuruPass").toString());

		// After SUR fails, the test expects MOB, listed with 0, not to be shown, which leaves the
		// area empty, and the server never to have been asked.
		AppHost.fail(activity, "SUR");
		assertEquals(0, ads.getChildCount());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void badReplyGivesTheFixedOrderThatFailuresRotateThrough() throws Exception {
		// The first line is not a number, so the test expects the reply to be dropped in favour of
		// a fixed order: ATC, MOB, SUR, then ATC again.
		AppHost.storeOrder("soon\nATC\t1");
		UnityPlayerActivity activity = AppHost.launch();
		FrameLayout ads = AppHost.ads(activity);
		assertTrue(ads.getChildAt(0) instanceof EltarexAdNetWork);
		AppHost.fail(activity, "ATC");
		// The ATC failure hands the slot to MOB, the AdMob banner.
		assertTrue(ads.getChildAt(0) instanceof AdView);
		AppHost.fail(activity, "MOB");
		assertEquals("[SuruPass banner 569]", AppHost.logs("SuruPass").toString());
		AppHost.fail(activity, "SUR");
		// The SUR failure wraps the rotation back to ATC, with the old view replaced rather than
		// kept.
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof EltarexAdNetWork);
	}

	@Test
	public void noNetworkStartsNoAd() {
		// With no active network at launch, the test expects neither an ad view nor any request.
		AppHost.networkDown();
		assertEquals(0, AppHost.ads(AppHost.launch()).getChildCount());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void houseBannerIsDrawnAndReloadsInTypeCOnceTheDateHasChanged() throws Exception {
		// A failure in type c was stored today, so the banner asks in type a.
		AppHost.prefs().edit().putLong("PreferATCADNWccheckTime", System.currentTimeMillis()).commit();
		AppHost.storeOrder("3600\nATC\t1");
		FrameLayout ads = AppHost.ads(AppHost.launch());
		EltarexAdNetWork banner = (EltarexAdNetWork) ads.getChildAt(0);
		float density = banner.getResources().getDisplayMetrics().density;
		// Pixels are dp times density rounded to the nearest whole pixel; at density 1.0 the
		// banner is 320 by 50, and at 1.5 it would be 480 by 75.
		assertEquals((int) (320 * density + 0.5f), banner.getLayoutParams().width);
		assertEquals((int) (50 * density + 0.5f), banner.getLayoutParams().height);
		// Polling the centre pixel waits until the downloaded image is drawn, with the colour the
		// test expects at the centre of ea21's image.
		AppHost.idleUntil(() -> pixel(banner) == 0xffff8f00);
		// The failure stored today makes the first request ask in type a with count 1.
		assertEquals(BANNER + "ea21&lang=en&c=1&t=a", server.requests.get(0));

		// Moving the stored failure back 86400000 ms, one day, makes its date differ from today's.
		AppHost.prefs().edit().putLong("PreferATCADNWccheckTime", System.currentTimeMillis() - 86400000L).commit();
		// Advancing the main looper by RELOAD_SECONDS, the value the server sends as X-SECOND,
		// runs the scheduled reload.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(VendorServer.RELOAD_SECONDS));
		AppHost.idleUntil(() -> server.requests.size() == 2);
		// The reload asks in type c with the count raised to 2.
		assertEquals(BANNER + "ea21&lang=en&c=2&t=c", server.requests.get(1));
	}

	@Test
	@Config(qualifiers = "w800dp-h600dp")
	public void tabletGetsTheWideBanner() throws Exception {
		AppHost.storeOrder("3600\nATC\t1");
		EltarexAdNetWork banner = (EltarexAdNetWork) AppHost.ads(AppHost.launch()).getChildAt(0);
		float density = banner.getResources().getDisplayMetrics().density;
		// The w800dp-h600dp qualifier makes the app pick the 728 by 90 banner and the ea21tab
		// placement; with no failure stored, this test asks in type c.
		assertEquals((int) (728 * density + 0.5f), banner.getLayoutParams().width);
		assertEquals((int) (90 * density + 0.5f), banner.getLayoutParams().height);
		AppHost.idleUntil(() -> pixel(banner) == 0xff8e24aa);
		assertEquals(BANNER + "ea21tab&lang=en&c=1&t=c", server.requests.get(0));
	}

	@Test
	public void failuresInTypeCThenAStoreTheDateAndHandTheRotationOn() throws Exception {
		// Closing the server first makes both the settings fetch and every banner request fail.
		server.close();
		// Building with create() alone lets the listener be attached before start and resume, so
		// every child ever added is recorded, including the ATC banner that is removed before the
		// assertions run.
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
		UnityPlayerActivity activity = controller.get();
		FrameLayout ads = AppHost.ads(activity);
		final List<View> shown = new ArrayList<View>();
		ads.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				shown.add(child);
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		controller.start().postCreate(null).resume().visible();
		// No settings came, so the fixed order is used: ATC, then MOB.
		AppHost.idleUntil(() -> ads.getChildAt(0) instanceof AdView);
		// The AdView has taken the place of the first view shown, the EltarexAdNetWork.
		assertEquals(1, ads.getChildCount());
		assertTrue(shown.get(0) instanceof EltarexAdNetWork);
		// A failed fetch stores an empty reply, so the null default is not what comes back.
		assertEquals("", AppHost.prefs().getString("EltarexAdNetRet", null));
		// Only the calendar days are compared, in the default time zone, so the exact stored time
		// does not matter.
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		assertEquals(day.format(new Date()), day.format(new Date(AppHost.prefs().getLong("PreferATCADNWccheckTime", 0))));

		// A tap opens the redirect with the values of the banner's last request: the retry in type a, count 1.
		long now = SystemClock.uptimeMillis();
		// The tap goes to the recorded view, which is no longer in the area; the redirect it opens
		// carries the values of the banner's last request.
		shown.get(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("http://bnr.vendor.example/and/redirect/redirect.php?mp=ea21&lang=en&c=1&t=a",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Draws the view into an ARGB bitmap of the view's own size and reads the centre pixel as
	 * 0xAARRGGBB; the view must be laid out first, since createBitmap throws for a width or height
	 * of 0.
	 */
	private static int pixel(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}
}
