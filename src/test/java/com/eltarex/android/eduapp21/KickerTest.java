/*
 * Checks the AdMob banner and interstitial and the calls the game makes through Kicker and the
 * activity, by reading what the AdMob, Firebase, Analytics, SuruPass and UnityPlayer classes log.
 * Each test seeds an ad order with AppHost.storeOrder, so the launch uses that order, and then
 * makes the game's calls on a thread of their own through AppHost.fromGame. That helper idles the
 * main looper afterwards, so posted work has run before the asserts. ShadowLog.clear is called
 * where only the logs of a later step are compared.
 */
package com.eltarex.android.eduapp21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The AdMob banner, and the calls that the game makes through Kicker and the activity. */
@RunWith(RobolectricTestRunner.class)
public class KickerTest {
	/**
	 * JUnit makes a new test instance for each test method, so each test has its own Kicker.
	 */
	private final Kicker kicker = new Kicker();

	@Test
	public void admobBannerShowsItsUnitAndLogsAnOpenedBanner() {
		AppHost.storeOrder("3600\nMOB\t1");
		UnityPlayerActivity activity = AppHost.launch();
		AdView banner = (AdView) AppHost.ads(activity).getChildAt(0);
		// MOB first makes the area's first child an AdView, which loads the EN banner unit.
		assertTrue(AppHost.logs("AdMob").containsAll(
				Arrays.asList("AdMob loadAd YOUR_ADMOB_BANNER_UNIT_ID_EN", "AdMob loaded YOUR_ADMOB_BANNER_UNIT_ID_EN")));
		// The click opens the ad, and the test expects exactly one Firebase event for it, a Banner
		// ecommerce_purchase of 10.0 JPY.
		banner.performClick();
		assertEquals(Arrays.asList("Firebase ecommerce_purchase currency=JPY item_name=Banner value=10.0"), AppHost.logs("Firebase"));
	}

	@Test
	public void admobBannerThatFailsToLoadIsRemoved() {
		AppHost.storeOrder("3600\nMOB\t1");
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
		FrameLayout ads = AppHost.ads(controller.get());
		assertTrue(ads.getChildAt(0) instanceof AdView);
		// With create() only, the load's answer is still queued on the main looper, and AdRequest
		// checks the network only when that answer runs. Taking the network down before idling
		// therefore turns the answer into a failure, after which the app removes the AdView.
		AppHost.networkDown();
		ShadowLooper.idleMainLooper();
		assertEquals(0, ads.getChildCount());
	}

	@Test
	public void splashShowsTheAdmobInterstitialAndTellsTheGame() throws Exception {
		AppHost.storeOrder("3600\nSUR\t1");
		final UnityPlayerActivity activity = AppHost.launch();
		ShadowLog.clear();
		AppHost.fromGame(() -> kicker.kickSplash(activity));
		// The expected order is load, loaded, Loaded sent to the game, show, the Interstitial
		// Firebase event, and then Closed, since show opens the ad and closes it at once.
		assertEquals(Arrays.asList("AdMob loadAd YOUR_ADMOB_INTERSTITIAL_UNIT_ID_EN", "AdMob loaded YOUR_ADMOB_INTERSTITIAL_UNIT_ID_EN",
				"UnityPlayer UnitySendMessage AdmobListener.AdmobInterstitialLoaded",
				"AdMob show YOUR_ADMOB_INTERSTITIAL_UNIT_ID_EN",
				"Firebase ecommerce_purchase currency=JPY item_name=Interstitial value=10.0",
				"UnityPlayer UnitySendMessage AdmobListener.AdmobInterstitialClosed"), AppHost.logs("UnityPlayer", "AdMob", "Firebase"));

		ShadowLog.clear();
		AppHost.networkDown();
		AppHost.fromGame(() -> kicker.kickSplash(activity));
		// Without a network the load fails, and the game hears only Failed.
		assertEquals(Arrays.asList("UnityPlayer UnitySendMessage AdmobListener.AdmobInterstitialFailed"), AppHost.logs("UnityPlayer"));
	}

	@Test
	public void moreAppsOpensTheVendorPageWhileTheAdsLive() throws Exception {
		AppHost.storeOrder("3600\nSUR\t1");
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		final UnityPlayerActivity activity = controller.get();
		AppHost.fromGame(() -> kicker.kickMoreApps(activity));
		// While the activity lives, the game's call opens a view of EltarexAdBannerUrlE.
		assertEquals(EltarexAdDefUnity.EltarexAdBannerUrlE, shadowOf(activity).getNextStartedActivity().getDataString());

		controller.pause().stop().destroy();
		AppHost.fromGame(() -> kicker.kickMoreApps(activity));
		// After destroy, the same call starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rateDialogButtonsAnswerTheGame() throws Exception {
		AppHost.storeOrder("3600\nSUR\t1");
		final UnityPlayerActivity activity = AppHost.launch();
		int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
		// Each click closes its dialog, so the loop asks again before every click, trying
		// positive, neutral and negative in that order.
		for (int button : buttons) {
			AppHost.fromGame(() -> kicker.kickPlease(activity));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Rate Alphabet monsters", shadowOf(dialog).getTitle());
			dialog.getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		// The first activity started is the positive button's store page for the app's package.
		assertEquals("market://details?id=com.eltarex.android.eduapp21", shadowOf(activity).getNextStartedActivity().getDataString());
		List<String> answers = AppHost.logs("UnityPlayer");
		// The last three messages must be Now, Rater and Never, matching the buttons in the order
		// clicked.
		assertEquals(Arrays.asList("UnityPlayer UnitySendMessage PleaseListener.PleaseNow", "UnityPlayer UnitySendMessage PleaseListener.PleaseRater",
				"UnityPlayer UnitySendMessage PleaseListener.PleaseNever"), answers.subList(answers.size() - 3, answers.size()));
	}

	@Test
	public void rateWithNoStoreAppStillAnswersTheGame() throws Exception {
		AppHost.storeOrder("3600\nSUR\t1");
		final UnityPlayerActivity activity = AppHost.launch();
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, as
		// on a device with no store app; the game must still hear PleaseNow.
		shadowOf(activity.getApplication()).checkActivities(true);
		AppHost.fromGame(() -> kicker.kickPlease(activity));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(AppHost.logs("UnityPlayer").contains("UnityPlayer UnitySendMessage PleaseListener.PleaseNow"));
	}

	@Test
	@Config(qualifiers = "ja")
	public void rateDialogIsJapaneseOnAJapaneseDevice() throws Exception {
		AppHost.storeOrder("3600\nSUR\t1");
		final UnityPlayerActivity activity = AppHost.launch();
		AppHost.fromGame(() -> kicker.kickPlease(activity));
		// The ja qualifier selects the Japanese resources for the dialog title.
		assertEquals("コロコロンの評価のお願い", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void analyticsEventSuruPassInterstitialAndRateInterval() throws Exception {
		AppHost.storeOrder("3600\nSUR\t1");
		final UnityPlayerActivity activity = AppHost.launch();
		AppHost.fromGame(() -> Kicker.postAnalyticsEvent(activity, "Game", "Clear", "Stage1"));
		// Index 1 holds the event, after the launch's screenview at index 0; Tracker sorts the
		// hit's keys, so the map prints in this fixed order.
		assertEquals("Analytics send UA-XXXXXXXX-X screen=Main {&ea=Clear, &ec=Game, &el=Stage1, &t=event}",
				AppHost.logs("Analytics").get(1));

		activity.eltarexAd.showSuruPassInterstitial();
		// Index 1 follows the launch's banner 569 log, and the interstitial logs 570.
		assertEquals("SuruPass interstitial 570", AppHost.logs("SuruPass").get(1));

		// The rate interval the game reads is expected to be 1200.
		assertEquals(1200, kicker.getPleaseRateInterval(activity));
	}
}
