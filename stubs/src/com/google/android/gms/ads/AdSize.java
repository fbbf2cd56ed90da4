// Stand-in for the AdMob SDK's banner size: the full width of the screen and a height in dp.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Fixed at 50 dp here. A real smart banner is 32, 50 or 90 dp high, by screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
