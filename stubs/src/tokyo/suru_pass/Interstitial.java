// Stand-in for the SuruPass SDK's interstitial: showing it logs its location.
package tokyo.suru_pass;

import android.util.Log;

public class Interstitial {
	private final int location;

	Interstitial(int location) {
		this.location = location;
	}

	public void show() {
		Log.i("SuruPass", "interstitial " + location);
	}
}
