// Stand-in for the SuruPass SDK's ad context: a banner is a view of one plain colour, 320x50 dp.
package tokyo.suru_pass;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdContext {
	public AdContext(Context context, String mediaKey, boolean test) {
	}

	public View createBanner(Context context, int location) {
		Log.i("SuruPass", "banner " + location);
		float density = context.getResources().getDisplayMetrics().density;
		View banner = new View(context);
		banner.setBackgroundColor(Color.rgb(0xc6, 0x28, 0x28));
		banner.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density + 0.5f), (int) (50 * density + 0.5f)));
		return banner;
	}

	public Interstitial createInterstitial(Context context, int location) {
		return new Interstitial(location);
	}
}
