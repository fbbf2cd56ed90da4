package com.eltarex.android.eduapp21;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Kicker {

	/**
	 * Returns 1200 whatever activity is passed; the parameter is never read.
	 */
	public int getPleaseRateInterval(final Activity acc) {
		return 1200;
	}

	/**
	 * Every kick method casts the activity to UnityPlayerActivity, so passing any other Activity
	 * throws ClassCastException on the UI thread.
	 */
	public void	kickSplash(final Activity acc)
	{
		Log.d("eduapp", "kickSplash");
		// The ad is shown on the UI thread because callers may run on another thread.
		acc.runOnUiThread (new Runnable()
		{
			public void run()
			{
				UnityPlayerActivity a2 = (UnityPlayerActivity)acc;
				if (a2.eltarexAd != null) a2 .eltarexAd.showAdmobInterstitial();
			}
		});
	}
	public void kickMoreApps(final Activity acc)
	{
		Log.d("eduapp", "kickMoreApps");
		acc.runOnUiThread (new Runnable()
		{
			public void run()
			{
				final UnityPlayerActivity a2 = (UnityPlayerActivity)acc;
				if (a2.eltarexAd != null) {
					// Japanese-locale devices get the J URL and all others the E URL. Nothing
					// opens when eltarexAd is null.
					boolean isJp = a2.getResources().getConfiguration().locale.getLanguage().equals("ja");
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse((isJp) ? EltarexAdDefUnity.EltarexAdBannerUrlJ : EltarexAdDefUnity.EltarexAdBannerUrlE));
					a2.startActivity(it);
				}
			}
		});
	}
	/**
	 * Unlike the other kicks, this does not check eltarexAd before showing the dialog.
	 */
	public void kickPlease(final Activity acc)
	{
		acc.runOnUiThread (new Runnable()
		{
			public void run()
			{
				final UnityPlayerActivity a2 = (UnityPlayerActivity)acc;
				a2.showRateDialog();
			}
		});
	}

	/**
	 * Static, so it can be called without a Kicker instance; it still needs a UnityPlayerActivity.
	 */
	public static void postAnalyticsEvent(final Activity acc, final String category, final String action, final String label) {
		acc.runOnUiThread (new Runnable() {
			public void run() {
				final UnityPlayerActivity a2 = (UnityPlayerActivity)acc;
				a2.postAnalyticsEvent(category, action, label);
			}
		}
		);
	}
}
