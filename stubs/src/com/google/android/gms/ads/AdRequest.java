// Stand-in for the AdMob SDK's ad request. Like the real service, a load answers later on the
// main thread: loaded while the device has an active network, else failed with code 2 (network).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRequest {
	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	void answer(final Context context, final String unitId, final AdListener listener, final Runnable loaded) {
		Log.i("AdMob", "loadAd " + unitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Only the network state decides here, whereas the real SDK fetches an ad from its
				// servers.
				if (cm.getActiveNetworkInfo() == null) {
					Log.i("AdMob", "failed " + unitId);
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				} else {
					Log.i("AdMob", "loaded " + unitId);
					loaded.run();
					listener.onAdLoaded();
				}
			}
		});
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
