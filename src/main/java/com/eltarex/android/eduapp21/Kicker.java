/*
 * Entry points that take the Unity activity, switch to the UI thread, and cast it to
 * UnityPlayerActivity. From there they show an AdMob interstitial, open the banner site, show the
 * rate dialog or forward an analytics event. A different activity type makes the cast throw
 * ClassCastException inside the posted Runnable.
 */
package com.eltarex.android.eduapp21;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Kicker {

	public int getPleaseRateInterval(final Activity activity) {
		// Returns a fixed 1200 whatever activity is passed.
		return 1200;
	}

	public void	kickSplash(final Activity activity)
	{
		Log.d("eduapp", "kickSplash");
		activity.runOnUiThread (new Runnable()
		{
			public void run()
			{
				UnityPlayerActivity unityActivity = (UnityPlayerActivity)activity;
				// Nothing is shown when the activity has no eltarexAd.
				if (unityActivity.eltarexAd != null) unityActivity.eltarexAd.showAdmobInterstitial();
			}
		});
	}
	public void kickMoreApps(final Activity activity)
	{
		Log.d("eduapp", "kickMoreApps");
		activity.runOnUiThread (new Runnable()
		{
			public void run()
			{
				final UnityPlayerActivity unityActivity = (UnityPlayerActivity)activity;
				if (unityActivity.eltarexAd != null) {
					// Japanese-locale devices get the J URL and all others the E URL. Nothing
					// opens when eltarexAd is null.
					boolean isJp = unityActivity.getResources().getConfiguration().locale.getLanguage().equals("ja");
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse((isJp) ? EltarexAdDefUnity.EltarexAdBannerUrlJ : EltarexAdDefUnity.EltarexAdBannerUrlE));
					unityActivity.startActivity(it);
				}
			}
		});
	}
	/**
	 * Unlike the other kicks, this does not check eltarexAd before showing the dialog.
	 */
	public void kickPlease(final Activity activity)
	{
		activity.runOnUiThread (new Runnable()
		{
			public void run()
			{
				final UnityPlayerActivity unityActivity = (UnityPlayerActivity)activity;
				unityActivity.showRateDialog();
			}
		});
	}

	/**
	 * Static, unlike the other entry points, so it can be called without a Kicker instance; the
	 * three strings are passed through unchanged.
	 */
	public static void postAnalyticsEvent(final Activity activity, final String category, final String action, final String label) {
		activity.runOnUiThread (new Runnable() {
			public void run() {
				final UnityPlayerActivity unityActivity = (UnityPlayerActivity)activity;
				unityActivity.postAnalyticsEvent(category, action, label);
			}
		}
		);
	}
}
