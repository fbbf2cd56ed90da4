// Stand-in for the AdMob SDK's banner view: one plain colour across the screen's width; a tap on
// it opens the ad, which the listener hears as onAdOpened.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	private String unitId;
	private AdListener listener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Log.i("AdMob", "opened " + unitId);
				listener.onAdOpened();
			}
		});
	}

	public void setAdSize(AdSize size) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (size.heightDp * getResources().getDisplayMetrics().density + 0.5f)));
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * No check here, whereas the real AdView throws if the size or unit id is unset.
	 */
	public void loadAd(AdRequest request) {
		request.answer(getContext(), unitId, listener, new Runnable() {
			public void run() {
			}
		});
	}

	public void pause() {
		Log.i("AdMob", "pause " + unitId);
	}

	public void resume() {
		Log.i("AdMob", "resume " + unitId);
	}

	public void destroy() {
		Log.i("AdMob", "destroy " + unitId);
	}
}
